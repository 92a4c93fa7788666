/*
 * Feeds a list of weather rows, one per WeatherWeatnerBean, to a list view through the standard
 * BaseAdapter contract. The adapter reads the caller's list on every call, so getCount and getView
 * follow whatever the list holds when the view asks. getView inflates main_weather_item only when
 * no recycled row is offered and caches its child views in a ViewHolder stored as the row's tag.
 * It then fills in the name, max, min and phenomenon text and an icon bitmap loaded from the app's
 * assets.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quataren.henanweather.Bean.AgriculturalPricesBean;
import com.quataren.henanweather.Bean.WeatherWeatnerBean;
import com.quataren.henanweather.R;
import com.quataren.henanweather.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WeatherWeatherAdapter extends BaseAdapter {
	private final Activity act;
	private final ArrayList<WeatherWeatnerBean> arrayList;
	private LayoutInflater mInflater;
	int itemlayout;
	AgriculturalPricesBean info;
	String id;
	private List<View> viewlist;
	String update_result;
	int pagePosition;
	Field field;
	int resId;

	public WeatherWeatherAdapter(Activity act,
			ArrayList<WeatherWeatnerBean> arrayList) {
		super();
		this.act = act;
		// The list is kept by reference, so after changing it the caller must call
		// notifyDataSetChanged for the view to redraw.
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
		// The row id is just the position, so ids do not stay with an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse; otherwise the holder saved
		// in its tag saves repeating the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(
					R.layout.main_weather_item, null);
			holder.icon_imageView = (ImageView) convertView
					.findViewById(R.id.main_weather_item_icon_icon_imageView1);
			holder.name_TextView = (TextView) convertView
					.findViewById(R.id.main_weather_item_name_textView);
			holder.max_TextView = (TextView) convertView
					.findViewById(R.id.main_weather_item_max_textView);
			holder.min_TextView = (TextView) convertView
					.findViewById(R.id.main_weather_item_min_textView);
			holder.phenomenon_TextView = (TextView) convertView
					.findViewById(R.id.main_weather_item_phenomenon_textView);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.main_weather_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags the layout with its row position so code that later reads the tag can find the
		// matching bean in arrayList.
		holder.layout.setTag(position);
		WeatherWeatnerBean info = arrayList.get(position);
		holder.name_TextView.setText(info.getName());
		String max = info.getMax();
		String min = info.getMin();
		// A max or min exactly equal to the string "999.9°C" is shown as "0"; any other string,
		// such as "28°C", is shown unchanged.
		if (max.equals("999.9°C")) {
			holder.max_TextView.setText("0");
		} else {
			holder.max_TextView.setText(max);
		}
		if (min.equals("999.9°C")) {
			holder.min_TextView.setText("0");
		} else {
			holder.min_TextView.setText(min);
		}

		holder.phenomenon_TextView.setText(info.getPhenomenon());

		String img = info.getImg();
		// The asset file name is the bean's img value plus ".png", so "abc" loads "abc.png"; the
		// bitmap is decoded again each time a row is bound.
		Bitmap bitmap =Util.getImageFromAssetsFile(act, img+".png");
		 holder.icon_imageView.setImageBitmap(bitmap);
		return convertView;
	}

	/**
	 * Holds a row's child views so their lookup happens once per inflated row.
	 */
	public static class ViewHolder {
		public ImageView icon_imageView;
		public TextView name_TextView;
		public TextView max_TextView;
		public TextView min_TextView;
		public TextView phenomenon_TextView;

		RelativeLayout layout;
	}

}
