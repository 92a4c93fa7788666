/*
 * Shows a two-level list of crop growth stages and opens a detail screen for the stage picked. An
 * anonymous BaseExpandableListAdapter holds fixed arrays: three crop groups and their stage names,
 * eight, four and eight, twenty entries in all, with matching icon arrays. Group and child rows
 * are built in code as a horizontal icon plus text. A child tap joins the group title and stage
 * name and sends the result as the "item_result" extra to MeteorologicalCropIndexMessageActivity.
 * The back button and the back key both just finish.
 */
package com.quataren.henanweather;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.TextView;

import com.quataren.henanweather.Bean.KnowledgeBean;
import com.quataren.henanweather.Bean.KnowledgeItemBean;
import com.quataren.henanweather.util.DimenTool;

import java.util.List;

public class MeteorologicalCropIndexActivity extends Eb_BaseActivity
{
	private ExpandableListView expandableListView;
	List<KnowledgeBean> list;
	List<List<KnowledgeItemBean>> child;
	
	private Button back_Button; // 返回按钮
	private TextView title_TextView; // 标题文本框

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_knowledge);

		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText("作物气象指标");

		back_Button = (Button) findViewById(R.id.title_back_button1);
		back_Button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		final ExpandableListAdapter adapter = new BaseExpandableListAdapter()
		{
			// One icon per group; its length must stay equal to generalsTypes or getGroupView
			// indexes out of range.
			int[] logos = new int[] {
					R.drawable.level_one, R.drawable.level_one,
					R.drawable.level_one };
			private final String[] generalsTypes = new String[] {
					"小麦生长发育与气象指标", "玉米生长发育与气象指标",
					"水稻生长发育与气象指标" };
			// Row i lists the stages of group i; getChildrenCount reads each row's length, so rows
			// may differ in size.
			private final String[][] generals = new String[][] {
					new String[] { "播种-出苗期", "三叶-分蘖期",
							"越冬期", "返青-拔节", "拔节-抽穗",
							"开花-籽粒形成", "灌浆-乳熟", "乳熟-成熟" },
					new String[] { "播种出苗-拔节（苗期）", "拔节-抽穗",
							"抽穗-开花", "灌浆-成熟" },
					new String[] { "播种", "出苗", "三叶", "移栽-返青",
							"分蘖", "拔节-孕穗", "抽穗-开花", "乳熟-成熟" } };
			// Must mirror the shape of generals element by element, since getChildView indexes
			// both arrays with the same positions.
			public  int  [][]  generallogos  = {
					{ R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two },
					{ R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two },
					{ R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two,
							R.drawable.level_two }};

			// 创建列表项文本框
			TextView getTextView()
			{
				// Base row text, 64 px tall by these AbsListView params, though both callers
				// replace the params with their own.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 64);
				TextView textView = new TextView(MeteorologicalCropIndexActivity.this);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setPadding(10, 10, 0, 0);
				textView.setTextSize(15);
				textView.setTextColor(Color.BLACK);
				return textView;
			}

			@Override
			public int getGroupCount()
			{
				return generalsTypes.length;
			}

			@Override
			public Object getGroup(int groupPosition)
			{
				return generalsTypes[groupPosition];
			}

			@Override
			public long getGroupId(int groupPosition)
			{
				// Positions serve as ids; the arrays are fixed, so ids don't change while the
				// activity lives.
				return groupPosition;
			}

			// 子元素
			@Override
			public int getChildrenCount(int groupPosition)
			{
				return generals[groupPosition].length;
			}

			@Override
			public Object getChild(int groupPosition, int childPosition)
			{
				return generals[groupPosition][childPosition];
			}

			@Override
			public long getChildId(int groupPosition, int childPosition)
			{
				return childPosition;
			}

			@Override
			public boolean hasStableIds()
			{
				return true;
			}

			// 创建组视图
			@Override
			public View getGroupView(int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent)
			{
				// A new row is built on every call and convertView is not used, so no returned
				// view depends on an earlier one.
				LinearLayout ll = new LinearLayout(MeteorologicalCropIndexActivity.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				// One height is shared by icon and text so both centre on the same line.
				int h = DimenTool.dip2px(MeteorologicalCropIndexActivity.this, 50);
				ImageView logo = new ImageView(MeteorologicalCropIndexActivity.this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
				params.gravity=Gravity.CENTER_VERTICAL;
				logo.setLayoutParams(params);
				logo.setImageResource(logos[groupPosition]);
				// Group icons start 60 px from the left and child icons 100 px, which indents
				// stages under their crop.
				logo.setPadding(60, 30, 0, 20);
				ll.addView(logo);
				TextView textView = getTextView();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, h);
				lp.gravity = Gravity.CENTER_VERTICAL;
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(18);
				// The label comes through getGroup, so what is shown and what onChildClick reads
				// come from the same array.
				textView.setText(getGroup(groupPosition).toString());
				ll.addView(textView);
				return ll;
			}

			// 子视图
			@Override
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent)
			{
				LinearLayout ll = new LinearLayout(MeteorologicalCropIndexActivity.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				int h = DimenTool.dip2px(MeteorologicalCropIndexActivity.this, 50);
				ImageView generallogo = new ImageView(MeteorologicalCropIndexActivity.this);
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h);
				params.gravity=Gravity.CENTER_VERTICAL;
				generallogo.setLayoutParams(params);
				generallogo.setImageResource(generallogos[groupPosition][childPosition]);
				generallogo.setPadding(100, 20, 0, 20);
				ll.addView(generallogo);
				TextView textView = getTextView();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, h);
				lp.gravity = Gravity.CENTER_VERTICAL;
				textView.setLayoutParams(lp);
				textView.setText(getChild(groupPosition, childPosition)
						.toString());
				textView.setTextSize(15);
				ll.addView(textView);
				return ll;
			}

			@Override
			public boolean isChildSelectable(int groupPosition, int childPosition)
			{
				return true;
			}
		};

		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.knowledge_expandableListView1);
		expandableListView.setAdapter(adapter);
		expandableListView.setOnChildClickListener(new OnChildClickListener()
		{

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id)
			{
				// Example: group 0, child 2 gives 小麦生长发育与气象指标越冬期, the two titles joined with no
				// separator.
				String result = adapter.getGroup(groupPosition).toString();
				String item_result = adapter.getChild(groupPosition,
						childPosition).toString();
				Intent intent = new Intent();
				intent.putExtra("item_result", result + item_result);
				intent.setClass(MeteorologicalCropIndexActivity.this, MeteorologicalCropIndexMessageActivity.class);
				startActivity(intent);
				// Returning false leaves the click unconsumed for the list's own handling.
				return false;
			}
		});
	}
	
	//监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& (event.getAction()==KeyEvent.ACTION_DOWN))
		{
			finish();
		}
		// Any back key event counts as handled; finish is called once, on the down event.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);		
	}
}
