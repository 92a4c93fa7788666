/*
 * Builds a fixed list of farming-activity tiles in the constructor and shows each as an image and
 * a title. For every key of the input map, in insertion order, it looks for each of the eight
 * activity names in params; the first key containing a name claims it, and later keys containing
 * the same name are skipped. Each claimed name becomes one Farming titled "name:level text", using
 * the first day's entry, with an image chosen by that name.
 */
package com.quataren.henanweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.WeatherzhishuBean2Days;
import com.quataren.henanweather.R;
import com.quataren.henanweather.util.WeatherEarlingWarnRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 农事习惯adapter
 */
public class FarmingAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final Context context;
	private final List<Farming> farmings;

	/**
	 * 接口返回数据的品种名字集合
	 */
	private final String[] params = { "机耕", "播种", "储藏", "灌溉", "施肥", "喷药", "收获",
			"晾晒" };

	public FarmingAdapter(Context context, LinkedHashMap<String, List<WeatherzhishuBean2Days>> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		farmings = new ArrayList<Farming>();
		// Parallel lists: index i pairs the matching map key with the activity name it contained.
		List<String> dataShowKeys = new ArrayList<String>();
		List<String> viewShowKeys = new ArrayList<String>();
		Iterator<String> keys = data.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			for (String param : params) {
				// One key can claim several names if it contains more than one; for example, a key
				// containing both 机耕 and 播种 adds two tiles.
				if (key.contains(param) && !viewShowKeys.contains(param)) {
					dataShowKeys.add(key);
					viewShowKeys.add(param);
				}
			}
		}
		for (int i = 0; i < dataShowKeys.size(); i++) {
			// The matched key's list must hold at least one entry, since get(0) reads the first
			// day only.
			Farming farming = new Farming(
					viewShowKeys.get(i) + ":"
							+ data.get(dataShowKeys.get(i)).get(0).agtilevel(),
					WeatherEarlingWarnRes.getInstance().getImageRes(
							viewShowKeys.get(i)));
			farmings.add(farming);
		}
	}

	/**
	 * 视图缓存
	 */
	class ViewHolder {
		public ImageView imageView;
		public TextView textView;
	}

	class Farming {
		private String title;
		private int imageId;

		public Farming(String title, int imageId) {
			super();
			this.title = title;
			this.imageId = imageId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getImageId() {
			return imageId;
		}

		public void setImageId(int imageId) {
			this.imageId = imageId;
		}
	}

	@Override
	public int getCount() {
		return farmings != null ? farmings.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return farmings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_farming_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_farming);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_farming);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Reads the prepared Farming directly, so binding does no lookups beyond the holder.
		viewHolder.imageView.setImageResource(farmings.get(position)
				.getImageId());
		viewHolder.textView.setText(farmings.get(position).getTitle());
		return convertView;
	}

}
