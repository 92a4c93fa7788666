/*
 * Builds the same index chart as MeteorologicalRelevantIndexPageActivity, but with its own layout
 * and with all the work done inside initView. It reads item by item the series in
 * WeatherStatic.vector_relevant_index whose name equals WeatherStatic.relevant_index_name. Dates
 * become x labels, agtilevel values become y points at x = 20, 40, 60 and so on, and the largest
 * level plus 3 sets the y-axis top.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.quataren.henanweather.Bean.RelevantIndexBean;
import com.quataren.henanweather.Bean.RelevantIndexItemBean;
import com.quataren.henanweather.util.Util;
import com.quataren.henanweather.util.WeatherStatic;
import com.quataren.henanweather.view.MyChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class MeteorologicalRelevantIndexPagePageActivity extends Activity{
	private TextView title_TextView;
	ArrayList<String> arrayList;
	private MyChartView myChartView;
	HashMap<Double, Double> map;
	ArrayList<RelevantIndexItemBean> arrayList_item;
	RelevantIndexItemBean relevantIndexItemBean;
	Vector<RelevantIndexBean>vector;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_relevant_index_page_page);
		// All loading and chart setup happens in this call, so it runs once per creation.
		initView();

		
	}

	private void initView() {
		title_TextView=(TextView)findViewById(R.id.meteorological_relevant_index_page_title_textView1);
		title_TextView.setText(WeatherStatic.relevant_index_name+"数据曲线图");
		myChartView = (MyChartView) findViewById(R.id.meteorological_relevant_index_page_myChartView1);
		arrayList = new ArrayList<String>();
		arrayList_item = new ArrayList<RelevantIndexItemBean>();
		vector=WeatherStatic.vector_relevant_index;
		// Same chart setup as the page activity, done here inside initView.
		double[] b=new double[vector.size()];
		if (vector.size() != 0) {

			map = new HashMap<Double, Double>();

			for (int i = 0; i < vector.size(); i++) {
				 if (vector.get(i).getDatename()
						 .equals(WeatherStatic.relevant_index_name)) {
					 // Later matches overwrite earlier ones; a null series from getArrayList skips
					 // the chart.
					 arrayList_item = vector.get(i).getArrayList();
				 }
			}
           System.out.println(
        		   arrayList_item==null
        		   );
			if (arrayList_item != null) {
				if (arrayList_item.size() != 0) {
					// One slot per point of the chosen series.
					b = new double[arrayList_item.size()];

					String get_date_item;// x轴值
					double d;// 因子值
					double Totalvalue;// 最大y轴值
					String agtilevel;// y轴值
					double f=0;
					// For a series of dates d1, d2 with levels "3" and "5", map becomes {20.0=3.0,
					// 40.0=5.0} and the labels become [d1, d2].
					for (int i = 0; i < arrayList_item.size(); i++) {
						relevantIndexItemBean = arrayList_item.get(i);
						get_date_item = relevantIndexItemBean.getDates();
						agtilevel = relevantIndexItemBean.getAgtilevel();
						System.out.println(get_date_item+"===get_date_item=====");
						arrayList.add(get_date_item);
						System.out.println(agtilevel+"===agtilevel=====");
						d = Double.valueOf(agtilevel);
						f=f+20;
						map.put(f, d);
						b[i] = d;
					}

					b = Util.bubbleSort(b);
					Totalvalue = b[b.length - 1];
					// Leaves headroom of 3 above the largest level, truncated to int: 5.0 gives 8.
					int get_Totalvalue = (int) Totalvalue + 3;
					myChartView.SetTuView(map, 50, 10, "x", "级", arrayList,
							false);
					myChartView.setTotalvalue( get_Totalvalue);
					myChartView.setPjvalue(get_Totalvalue / get_Totalvalue);
					myChartView.setMap(map);
					myChartView.setMargint(20);
					myChartView.setMarginb(50);
				}

			}
		}
	}
	

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
}
