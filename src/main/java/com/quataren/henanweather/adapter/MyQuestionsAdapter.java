/*
 * Feeds a ListView from a Vector of QuestionsBean, one row per question, showing its title,
 * content and creation date as plain text. Rows are recycled through a ViewHolder kept in the
 * view's tag, and no click or edit handling is attached.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quataren.henanweather.Bean.QuestionsBean;
import com.quataren.henanweather.R;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MyQuestionsAdapter extends BaseAdapter {

	/**
	 * Shared with the caller; count and items are read live from it, so changes need
	 * notifyDataSetChanged to show.
	 */
	private final Vector<QuestionsBean> vector;
	private final Activity act;
	private List<View> viewlist;

	int itemlayout;

	QuestionsBean info;// 实体类
	String update_result, id;
	HashMap<Double, Double> map;

	public MyQuestionsAdapter(Activity act, Vector<QuestionsBean> vector) {
		this.act = act;
		this.vector = vector;
	}

	@Override
	public int getCount() {
		return vector.size();
	}

	@Override
	public Object getItem(int position) {
		return vector.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable across insertions or removals.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;

		// Inflates the row and looks up the three text views only for a new row; recycled rows
		// reuse the holder from their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(
					R.layout.myquestions_item, null);

			holder.title_TextView = (TextView) convertView
					.findViewById(R.id.myquestions_item_title_textView2);
			holder.content_TextView = (TextView) convertView
					.findViewById(R.id.myquestions_item_content_textView2);
			holder.time_TextView = (TextView) convertView
					.findViewById(R.id.myquestions_item_time_textView2);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// 刷新数据
		QuestionsBean info = vector.get(position);

		holder.title_TextView.setText(info.getQuestiontitle());
		holder.content_TextView.setText(info.getQuestioncontent());
		holder.time_TextView.setText(info.getCreatedate());

		return convertView;
	}

	public static class ViewHolder {

		public TextView title_TextView;

		public TextView content_TextView;

		public TextView time_TextView;

	}

}
