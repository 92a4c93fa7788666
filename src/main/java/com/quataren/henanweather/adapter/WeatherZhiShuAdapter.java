/*
 * Turns a map from index category to per-day levels into a three-day table for a list view, with
 * one row per category plus a header row. The constructor walks the map in its insertion order and
 * fills four parallel lists: names, today's levels, tomorrow's levels and the day-after's levels.
 * Row 0 of these lists holds a fixed label and the three formatted dates. getView reads the same
 * index from every list, shows a category icon when the lookup succeeds and hides the icon
 * otherwise.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.WeatherzhishuBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean2Days;
import com.quataren.henanweather.R;
import com.quataren.henanweather.util.WeatherEarlingWarnRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class WeatherZhiShuAdapter extends BaseAdapter {
	private final Activity act;
	private final List<String> name = new ArrayList<String>();
	private final List<String> today = new ArrayList<String>();
	private final List<String> tomorow = new ArrayList<String>();
	private final List<String> houtian = new ArrayList<String>();
	WeatherzhishuBean info;

	public WeatherZhiShuAdapter(Activity act,
			LinkedHashMap<String, List<WeatherzhishuBean2Days>> map_zhishu_2_days) {
		super();
		this.act = act;
		try {
			Iterator<String> names = map_zhishu_2_days.keySet().iterator();
			// Dates use the "MM月dd日" pattern; the calendar rolls over month ends, so a today of
			// 01月31日 gives 02月01日 and 02月02日 for the next two columns.
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
			Date date_data = new Date();
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(date_data);
			cal.add(Calendar.DAY_OF_MONTH, 1);
			today.add(sdf.format(date_data));
			tomorow.add(sdf.format(cal.getTime()));
			cal.add(Calendar.DAY_OF_MONTH, 1);
			houtian.add(sdf.format(cal.getTime()));

			// Row 0 is a header: its name is this fixed label and its three values are the dates
			// added above.
			name.add("分类");
			while (names.hasNext()) {
				String key = names.next();
				name.add(key);
				List<WeatherzhishuBean2Days> days = map_zhishu_2_days.get(key);
				// Index 0 of each category's list is today's level, so each category needs at
				// least one entry.
				today.add(days.get(0).agtilevel());
				// The tomorrow and day-after lists only grow for categories that have those days,
				// so they can end up shorter than name; getView checks their sizes before reading.
				if (days.size() > 1)
					tomorow.add(days.get(1).agtilevel());
				if (days.size() > 2)
					houtian.add(days.get(2).agtilevel());

			}
			
		} catch (Exception e) {
			// Any exception stops the filling at that point and is only printed, leaving the lists
			// with whatever was added before it.
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// The count is the number of categories plus the header row.
		return name.size();
	}

	@Override
	public Object getItem(int position) {
		return name.get(position);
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
					R.layout.mian_zhishu_item, null);
			holder.ivClass = (ImageView) convertView
					.findViewById(R.id.ivClass);

			holder.name_TextView = (TextView) convertView
					.findViewById(R.id.main_zhishu_item_name_textView1);
			holder.dengji_TextView = (TextView) convertView
					.findViewById(R.id.main_zhishu_item_dengji_textView2);
			holder.zk_TextView = (TextView) convertView
					.findViewById(R.id.main_zhishu_item_zk_textView3);
			holder.zk_TextView2 = (TextView) convertView
					.findViewById(R.id.main_zhishu_item_zk_textView4);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The icon is chosen by the row's name, including the header label on row 0; if the
			// lookup throws, or returns null and unboxing into setImageResource throws, the icon
			// is hidden and the row is still bound.
			Integer img=WeatherEarlingWarnRes.getInstance().getImageRes(name.get(position)); 
			holder.ivClass.setImageResource(img);
			holder.ivClass.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			holder.ivClass.setVisibility(View.INVISIBLE);
		}
		holder.name_TextView.setText(this.name.get(position));
		holder.dengji_TextView.setText(today.get(position));
		// Rows past the end of the shorter lists leave these text views as they were.
		if ((tomorow != null) && (position < tomorow.size())) {
			holder.zk_TextView.setText(tomorow.get(position));
		}
		if ((houtian != null) && (position < houtian.size())) {
			holder.zk_TextView2.setText(houtian.get(position));
		}
		return convertView;
	}

	public static class ViewHolder {
		public ImageView ivClass;
		public TextView name_TextView;
		public TextView dengji_TextView;
		public TextView zk_TextView;
		public TextView zk_TextView2;
		public TextView newtime_TextView;
	}

}
