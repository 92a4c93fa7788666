/*
 * Shows WeathersqBean entries in a list view, one row per bean, through the standard BaseAdapter
 * methods. A row inflates mian_sq_item only when no recycled view is offered and keeps its four
 * text views and layout in a ViewHolder tag for reuse. Each bind copies the bean's g, tit, hl and
 * zk strings into those views.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quataren.henanweather.Bean.WeathersqBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean;
import com.quataren.henanweather.R;

import java.util.ArrayList;
import java.util.List;

public class WeathersqAdapter extends BaseAdapter {
	private final Activity act;
	private final ArrayList<WeathersqBean> arrayList;
	private LayoutInflater mInflater;
	WeatherzhishuBean info;
	String id;
	private List<View> viewlist;
	int pagePosition;

	public WeathersqAdapter(Activity act, ArrayList<WeathersqBean> arrayList) {
		super();
		this.act = act;
		// The list is kept by reference; call notifyDataSetChanged after changing it so the view
		// redraws.
		this.arrayList = arrayList;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(
					R.layout.mian_sq_item, null);
			holder.g_TextView = (TextView) convertView
					.findViewById(R.id.main_sq_item_g_textView1);
			holder.tit_TextView = (TextView) convertView
					.findViewById(R.id.main_sq_item_tit_textView2);
			holder.hl_TextView = (TextView) convertView
					.findViewById(R.id.main_sq_item_hl_textView3);
			holder.zk_TextView = (TextView) convertView
					.findViewById(R.id.main_sq_item_zk_textView3);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.main_sq_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stores the row position on the layout so code reading the tag later can map it back to
		// arrayList.
		holder.layout.setTag(position);
		WeathersqBean info = arrayList.get(position);

		holder.g_TextView.setText(info.getG());
		holder.tit_TextView.setText(info.getTit());
		holder.hl_TextView.setText(info.getHl());
		holder.zk_TextView.setText(info.getZk());
		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHolder {
		public TextView g_TextView;
		public TextView tit_TextView;
		public TextView hl_TextView;
		public TextView zk_TextView;

		RelativeLayout layout;
	}

}
