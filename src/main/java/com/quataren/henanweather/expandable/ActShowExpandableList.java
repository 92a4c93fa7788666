/*
 * Shows one of two stored documents as a two-level list. The title extra picks cropdoc.xml when it
 * equals "作物气象指标" and distdoc.xml otherwise. XmlParseUtil turns that file into crops, and each
 * crop becomes a group whose children are its content titles. Tapping a child opens a dialog with
 * that content's trimmed text. If the file is missing or fails to parse, the list is empty.
 */
package com.quataren.henanweather.expandable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.quataren.henanweather.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作物气象指标 / 农气灾害防御：按作物分组列出文档的各条内容，点一条显示正文
 */
public class ActShowExpandableList extends Activity {
	private TextView title_TextView;
	private Button back_Button;
	private ExpandableListView listView;
	private List<XmlParseUtil.Crop> crops;

	/**
	 * Only the title is passed; it both labels the header and chooses which document to read.
	 */
	public static Intent createIntent(Context ctx, String title) {
		Intent intent = new Intent(ctx, ActShowExpandableList.class);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_show_expandablelist);
		String title = getIntent().getStringExtra("title");
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(title);
		back_Button = (Button) findViewById(R.id.title_back_button1);
		listView = (ExpandableListView) findViewById(R.id.expandablelist);

		back_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 文档由ServiceDownloadCropFile在首页启动时下载
		File file = ServiceDownloadCropFile.docFile("作物气象指标".equals(title) ? "cropdoc.xml" : "distdoc.xml");
		try {
			FileInputStream fis = new FileInputStream(file);
			crops = new XmlParseUtil().ParseXml(fis);
			fis.close();
		} catch (Exception e) {
			// Any read or parse error, including a missing file, falls back to an empty list, so
			// the adapter and the click handler still get a non-null list.
			crops = new ArrayList<XmlParseUtil.Crop>();
		}
		// SimpleExpandableListAdapter needs maps. Each group map and child map has a single
		// "title" key, which is bound to text1 of the built-in layouts.
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		for (XmlParseUtil.Crop crop : crops) {
			Map<String, String> group = new HashMap<String, String>();
			group.put("title", crop.title);
			groups.add(group);
			List<Map<String, String>> items = new ArrayList<Map<String, String>>();
			for (String contentTitle : crop.contentTitles) {
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", contentTitle);
				items.add(item);
			}
			children.add(items);
		}
		listView.setAdapter(new SimpleExpandableListAdapter(this,
				groups, android.R.layout.simple_expandable_list_item_1, new String[] { "title" }, new int[] { android.R.id.text1 },
				children, android.R.layout.simple_list_item_1, new String[] { "title" }, new int[] { android.R.id.text1 }));
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Positions map straight back to crops, and then to contentTitles and contents,
				// which XmlParseUtil fills in step. Child index 2 of a group is therefore its
				// third content's title and text.
				XmlParseUtil.Crop crop = crops.get(groupPosition);
				new AlertDialog.Builder(ActShowExpandableList.this)
						.setTitle(crop.contentTitles.get(childPosition))
						.setMessage(crop.contents.get(childPosition).trim())
						.setPositiveButton(R.string.sure, null)
						.show();
				return true;
			}
		});
	}
}
