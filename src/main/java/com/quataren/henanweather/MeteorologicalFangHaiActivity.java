/*
 * Shows a two-level expandable list of farm weather hazards: eight hazard groups, each opening
 * into a fixed set of topic titles. The anonymous adapter built in onCreate reads parallel arrays:
 * group titles with group icons, and per-group topic titles with per-topic icons. It builds each
 * row in code from an icon and a TextView. Tapping a topic sends its title text as the
 * "item_result" extra to MeteorologicalFangHaiMessageActivity, which uses that exact text to find
 * the page to show. initView must run after setContentView so the title bar views exist before the
 * back listener is attached.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.quataren.henanweather.Bean.KnowledgeBean;
import com.quataren.henanweather.Bean.KnowledgeItemBean;
import com.quataren.henanweather.util.DimenTool;

import java.util.List;

/**
 * 农业气象灾害防范 类
 */
public class MeteorologicalFangHaiActivity extends Activity{
	 /**
	  * Title-bar back button; both its click and the system back key end in finish().
	  */
	 private Button back_Button;
	private TextView title_TextView;
	private ExpandableListView expandableListView;
	List<KnowledgeBean> list;
	List<List<KnowledgeItemBean>> child;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_fang_hai);
		initView();
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	
	// Adapter over static arrays: a group index selects an entry of generalsTypes and logos, and a
	// (group, child) pair indexes both generals and generallogos.
	final ExpandableListAdapter adapter=new BaseExpandableListAdapter(){

		 // One icon per group; it needs at least as many entries as generalsTypes (8 each here),
		 // or getGroupView throws for the groups without an icon.
		 int[] logos = new int[] { R.drawable.level_one, R.drawable.level_one,
		 R.drawable.level_one, R.drawable.level_one, R.drawable.level_one, 
		 R.drawable.level_one, R.drawable.level_one,R.drawable.level_one};

		private final String[] generalsTypes = new String[] {"干热风","旱灾","湿害",
				"洪涝灾害","冻害","霜冻","风害","农作物夏季常见病虫害防治",};

			 // Row g lists the topics of group g. These strings are sent as the intent extra and
			 // looked up by exact text in Date.title on the detail screen, so any edit here must
			 // match that table.
			 private final String[][] generals = new String[][] {
				{ "干热风的概念", "干热风危害的气象指标", "干热风的成因", "干热风的危害性",
				 "干热风防御措施" },
				 { "旱灾的概念", "旱灾的形成原因和表现",
				 "旱情及旱灾的表现", "干旱程度级别", "防旱与抗旱的措施", },
				 { "湿害的概念", "湿害的危害", "湿害的病因", "湿害的防御方法" },
			 { "洪涝灾害概述", "洪涝灾害形成必备条件", "洪涝灾害地理背景", "洪涝灾害类型", },
				 { "冻害定义", "冻害发生区域","冻害类型","冻害影响因素","冻害防御途径","冻害指标","冻害防御措施",},
				 { "霜冻定义", "霜冻对作物的危害","霜冻概念与类型","几种霜冻的区分","关于霜冻专家建议", },
				 { "风害定义", "风害详细介绍","风害危害","风害预防措施"},
				 { "农作物夏季常见病虫害防治-棉花",  "农作物夏季常见病虫害防治-向日葵",
				 "农作物夏季常见病虫害防治-大豆", "农作物夏季常见病虫害防治-花生",  "农作物夏季常见病虫害防治-玉米",
				 "农作物夏季常见病虫害防治-高粱", "农作物夏季常见病虫害防治-水稻",  } };

			 // Must mirror generals row by row. Row lengths here are 5, 5, 4, 4, 7, 5, 4, 7, the
			 // same as in generals, because getChildView indexes both arrays with the same pair.
			 public int[][] generallogos = new int[][] {
				{ R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
						R.drawable.level_two, R.drawable.level_two},
			 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
						R.drawable.level_two, R.drawable.level_two },
			 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
						R.drawable.level_two},
					 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
							R.drawable.level_two},
					 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
								R.drawable.level_two,R.drawable.level_two,R.drawable.level_two,R.drawable.level_two,},
					 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
									R.drawable.level_two,R.drawable.level_two},
					 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
										R.drawable.level_two},
									
				 { R.drawable.level_two, R.drawable.level_two, R.drawable.level_two,
					 R.drawable.level_two,R.drawable.level_two, R.drawable.level_two,
					R.drawable.level_two, } };

		// Base text cell. The callers replace the 64-pixel height set here with their own
		// LayoutParams, so only the padding and the size and colour defaults carry through.
		TextView getTextView() {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 64);
			TextView textView = new TextView(MeteorologicalFangHaiActivity.this);
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding(10, 10, 0, 0);
			textView.setTextSize(15);
			textView.setTextColor(Color.BLACK);
			return textView;
		}

		@Override
		public int getGroupCount() {
			return generalsTypes.length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return generalsTypes[groupPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are just positions in the fixed generalsTypes array.
			return groupPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return generals[groupPosition].length;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return generals[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
			LinearLayout ll = new LinearLayout(MeteorologicalFangHaiActivity.this);
			// Icon on the left, title filling the rest.
			ll.setOrientation(LinearLayout.HORIZONTAL);
			// Row height is 50 dp converted to pixels. The icon and the title share it, so both
			// centre on the same line.
			int h=DimenTool.dip2px(MeteorologicalFangHaiActivity.this, 50);
			ImageView logo = new ImageView(MeteorologicalFangHaiActivity.this);
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, h);
			params.gravity=Gravity.CENTER_VERTICAL;
			logo.setLayoutParams(params);
			logo.setImageResource(logos[groupPosition]);
			// Group icons are indented 60 px and child icons 100 px, so topics sit visibly under
			// their group.
			logo.setPadding(60, 0, 0, 0);
			ll.addView(logo);
			TextView textView = getTextView();
			LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, h);
			lp.gravity=Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL);

			textView.setTextColor(Color.BLACK);
			textView.setTextSize(18);
			// getGroup returns the generalsTypes entry as an Object, hence toString.
			textView.setText(getGroup(groupPosition).toString());
			ll.addView(textView); 
			return ll;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,	boolean isLastChild, View convertView, ViewGroup parent) {
			LinearLayout ll = new LinearLayout(MeteorologicalFangHaiActivity.this);
			ll.setOrientation(LinearLayout.HORIZONTAL);
			int h=DimenTool.dip2px(MeteorologicalFangHaiActivity.this, 50);
			ImageView generallogo = new ImageView(MeteorologicalFangHaiActivity.this);
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, h);
			params.gravity=Gravity.CENTER_VERTICAL;
			generallogo.setLayoutParams(params);
			generallogo.setImageResource(generallogos[groupPosition][childPosition]);
			generallogo.setPadding(100, 0, 0, 0);
			ll.addView(generallogo);
			TextView textView = getTextView();
			LinearLayout.LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, h);
			lp.gravity=Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(lp);
			textView.setText(getChild(groupPosition, childPosition).toString());
			textView.setTextSize(15);
			ll.addView(textView);
			return ll;
		}

		// 子节点均可被选中
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		};
		// The list view is looked up only after setContentView has run. The child listener reads
		// titles back through the same adapter, so the text sent matches what was shown.
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.knowledge_expandableListView1);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnChildClickListener(new OnChildClickListener() {
				public boolean onChildClick(ExpandableListView listView, View view,
						int groupPosition, int childPosition, long id) {
					// E.g. group 1, child 3 gives "干旱程度级别", which becomes the extra read by the
					// detail activity.
					String item_result=adapter.getChild(groupPosition, childPosition).toString();
					Intent intent=new Intent();	
					intent.putExtra("item_result", item_result);
					intent.setClass(MeteorologicalFangHaiActivity.this,MeteorologicalFangHaiMessageActivity.class);
					startActivity(intent);
				// Returning false reports the click as not consumed by this listener.
				return false; 
				}
		});
		
		
}
	/**
	 * Binds the shared title bar. It must run before onCreate attaches the back listener, since
	 * back_Button is null until then.
	 */
	private void initView() {
		title_TextView=(TextView)findViewById(R.id.title_textview);
		title_TextView.setText("农气灾害防御");
		back_Button=(Button)findViewById(R.id.title_back_button1);
		
		
	}
	@Override
	public void onBackPressed() {
		// Routes the system back key through the title-bar button, so both share one exit path.
		back_Button.performClick();
	}
}
