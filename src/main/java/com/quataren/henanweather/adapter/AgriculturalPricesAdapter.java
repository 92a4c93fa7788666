/*
 * Feeds a ListView from a Vector of AgriculturalPricesBean, one row per product, showing its icon,
 * name, price, city and market. Each row also carries a line chart of the product's price history,
 * built on every bind from the bean's list of PricesBean and hidden until the row's toggle is
 * checked or the row is touched. The icon is found by reflection: the name is mapped by
 * Date.getGreensName to a field name on R.drawable, and that field's resource id is used.
 */
package com.quataren.henanweather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quataren.henanweather.Bean.AgriculturalPricesBean;
import com.quataren.henanweather.Bean.PricesBean;
import com.quataren.henanweather.R;
import com.quataren.henanweather.util.Date;
import com.quataren.henanweather.view.MyChartView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class AgriculturalPricesAdapter extends BaseAdapter {

	private final Vector<AgriculturalPricesBean> vector;
	private final Activity act;
	private List<View> viewlist;

	int itemlayout;
	String id;
	/**
	 * A field rather than a local, so getView resets it to 0 before each lookup; otherwise a
	 * failed lookup would reuse the previous row's icon.
	 */
	int resId = 0;
	Field field;
	AgriculturalPricesBean info;// 实体类
	String update_result;
	/**
	 * Replaced with a new map on every bind, so it always refers to the map of the row bound most
	 * recently; each chart keeps its own map.
	 */
	HashMap<Double, Double> map;// 表格信息图像

	public AgriculturalPricesAdapter(Activity act,
			Vector<AgriculturalPricesBean> vector) {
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

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(act).inflate(
					R.layout.agricultural_prices_item, null);

			holder.icon_imageView = (ImageView) convertView
					.findViewById(R.id.agricultural_prices_item_icon_imageView2);
			holder.name_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_prices_item_product_name_textView3);
			holder.prices_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_prices_item_product_prices_textView4);
			holder.city_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_prices_item_product_city_textView4);

			holder.address_TextView = (TextView) convertView
					.findViewById(R.id.agricultural_prices_item_product_address_textView4);
			holder.query_trend_ToggleButton = (ToggleButton) convertView
					.findViewById(R.id.agricultural_prices_item_product_query_trend_toggleButton1);
			holder.mycharview = (MyChartView) convertView
					.findViewById(R.id.agricultural_prices_item_myChartView);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// 刷新数据
		AgriculturalPricesBean info = vector.get(position);
		String name = info.getName();
		String get_name = Date.getGreensName(name);
		// 按名称反射查找对应的图标资源
		R.drawable drawables = new R.drawable();
		resId = 0;
		try {
			// Looks up the drawable by field name. If it fails, resId stays 0 and the row shows no
			// icon.
			field = R.drawable.class.getField(get_name);
			resId = (Integer) field.get(drawables);
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.name_TextView.setText(name);
		holder.icon_imageView.setImageResource(resId);
		holder.prices_TextView.setText(info.getPrice() + "  元/kg");
		holder.city_TextView.setText(info.getCity());
		holder.address_TextView.setText(info.getMarket());
		holder.query_trend_ToggleButton.setTag(position);

		// The chart starts hidden on every bind, with its toggle off.
		holder.mycharview.setVisibility(View.GONE);
		// Runs before the new listener is attached below, so a change here fires the listener set
		// by an earlier bind, which acts on this same holder.
		holder.query_trend_ToggleButton.setChecked(false);

		ArrayList<String> arrayList = new ArrayList<String>();
		map = new HashMap<Double, Double>();
		// Chart x positions: each history entry is placed 20 units after the previous one, so
		// three entries get x keys 20.0, 40.0 and 60.0, with their prices as y values.
		double add = 0;
		for (int i = 0; i < info.getArrayList().size(); i++) {

			PricesBean pricesBean = info.getArrayList().get(i);
			// The price string must parse as a double, or Double.parseDouble throws
			// NumberFormatException and the row fails to bind.
			double price = Double.parseDouble(info.getArrayList().get(i)
					.getPrice());
			String date_item = info.getArrayList().get(i).getDate();
			// Keeps the text before the first space as the x label; a date with no space gives
			// index -1, and substring then throws StringIndexOutOfBoundsException.
			int location_item = date_item.indexOf(" ");
			date_item = date_item.substring(0, location_item);// 截取空格前的日期部分
			arrayList.add(date_item);
			add += 20;
			map.put(add, price);

		}

		// 刷新数据
		holder.mycharview.SetTuView(map, 50, 10, "x", "  元/kg", arrayList, false);
		// All chart setup repeats on every bind because the chart view may be recycled from
		// another product.
		holder.mycharview.setTotalvalue(12);
		holder.mycharview.setPjvalue(2);

		holder.mycharview.setMap(map);
		holder.mycharview.setMargint(40);
		holder.mycharview.setMarginb(50);// 偏移
		holder.mycharview.setMstyle(MyChartView.Mstyle.Line);

		// 设置监听，切换按钮时显示或隐藏走势图
		holder.query_trend_ToggleButton
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// 当toggleButton被选中后运行到这里
						if (isChecked) {

							holder.mycharview.setVisibility(View.VISIBLE);
						}
						// 当toggleButton取消选择后ToggleButton运行到这里
						else if (!isChecked) {

							holder.mycharview.setVisibility(View.GONE);
						}

					}
				});

		// This handler returns false, so the touch goes on to normal click handling. Each
		// ACTION_DOWN flips this row's chart and sets the toggle, which also runs the checked
		// listener above.
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					// Decides from the chart's current visibility rather than from the toggle
					// state, and sets both, so the two stay in step.
					if (holder.mycharview.getVisibility() != View.VISIBLE) {
						holder.query_trend_ToggleButton.setChecked(true);
						holder.mycharview.setVisibility(View.VISIBLE);
					} else {
						holder.query_trend_ToggleButton.setChecked(false);
						holder.mycharview.setVisibility(View.GONE);
					}

				}
				return false;
			}
		});

		return convertView;
	}

	public static class ViewHolder {

		public ImageView icon_imageView;
		public TextView name_TextView;
		public TextView prices_TextView;
		public TextView city_TextView;
		public TextView address_TextView;
		public MyChartView mycharview;
		public ToggleButton query_trend_ToggleButton;

	}

}
