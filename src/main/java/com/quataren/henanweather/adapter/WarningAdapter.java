/*
 * Feeds a ListView from a list of WarningBean, one row per warning, showing its content, an icon
 * and a colored type label. The icon comes from WeatherEarlingWarnRes, keyed by the warning's
 * title joined directly to its dj value. The type label is set only for the two type values the
 * code checks: red for 预警 and green for 解除.
 */
package com.quataren.henanweather.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.WarningBean;
import com.quataren.henanweather.R;
import com.quataren.henanweather.util.WeatherEarlingWarnRes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class WarningAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the caller; count and items are read from it on each call.
	 */
	private final ArrayList<WarningBean> arrayList;
	private final Activity act;
	private List<View> viewlist;

	int itemlayout;
	int resId;
	Field field;

	WarningBean info;// 实体类
	String update_result, id;

	public WarningAdapter(Activity act, ArrayList<WarningBean> arrayList) {
		this.act = act;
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

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(act).inflate(R.layout.warning_item, null);

			holder.content_TextView = (TextView) convertView.findViewById(R.id.warning_item_content_m_textView3);
			holder.icon_ImageView = (ImageView) convertView.findViewById(R.id.warning_item_imageView1);
			holder.type_TextView = (TextView) convertView.findViewById(R.id.warning_item_type_textView1);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// 刷新数据
		WarningBean info = arrayList.get(position);
		holder.content_TextView.setText(info.getContent());
		
		try{
			// Plain concatenation with no separator, so the resource table must use the same
			// joined form for its keys.
			String key= info.getTitle()+info.getDj();

			// Any failure here, including a null id being unboxed, hides the icon; the success
			// path shows it again on a recycled view.
			Integer id = WeatherEarlingWarnRes.getInstance().getImageRes(key);
			
			holder.icon_ImageView
					.setImageResource(id);
			holder.icon_ImageView.setVisibility(View.VISIBLE);

		}catch(Exception e){
			e.printStackTrace();
			holder.icon_ImageView.setVisibility(View.INVISIBLE);
		}

		// type must not be null, since equals is called on it directly.
		String type = info.getType();
		
		
		// Writes each bound row's type to standard output.
		System.out.println(type+"====预警========");
		// Exact string matches only; the two checks are independent, and at most one can match.
		if (type.equals("预警")) {
			holder.type_TextView.setTextColor(act.getResources().getColor(R.color.red));
			holder.type_TextView.setText(info.getType());
		} 
		if (type.equals("解除")) {
			holder.type_TextView.setTextColor(act.getResources().getColor(R.color.green));
			holder.type_TextView.setText(info.getType());
		} 

		return convertView;
	}

	public static class ViewHolder {

		public TextView type_TextView;//预警类型
		public TextView content_TextView;
		public ImageView icon_ImageView;
	}

	

}
