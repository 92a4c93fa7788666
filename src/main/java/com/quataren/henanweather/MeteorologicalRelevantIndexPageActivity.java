/*
 * Draws a line chart for the index named in WeatherStatic.relevant_index_name, using the series
 * stored in WeatherStatic.vector_relevant_index. onCreate picks the matching series and turns each
 * item's date into an x label and its agtilevel into a y value keyed at x = 20, 40, 60 and so on.
 * It then sets the y-axis top from the largest level plus 3 and hands everything to MyChartView.
 * With an empty vector or series, the chart is left unconfigured.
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

public class MeteorologicalRelevantIndexPageActivity extends Activity {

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
		setContentView(R.layout.activity_meteorological_knowledge_page);
		// initView must run first: it supplies vector, the label list and a non-null empty
		// arrayList_item.
		initView();
		double[] b=new double[vector.size()];

		if (vector.size() != 0) {

			map = new HashMap<Double, Double>();

			for (int i = 0; i < vector.size(); i++) {
				 // The loop has no break, so if several entries share the name, the last one wins.
				 if (vector.get(i).getDatename()
						 .equals(WeatherStatic.relevant_index_name)) {
					 arrayList_item = vector.get(i).getArrayList();
				 }
			}

			if (arrayList_item != null) {
				if (arrayList_item.size() != 0) {
					// One slot per point of the chosen series.
					b = new double[arrayList_item.size()];

					String get_date_item;// x轴值
					double d;// 因子值
					double Totalvalue;// 最大y轴值
					String agtilevel;// y轴值
					double f=0;
					for (int i = 0; i < arrayList_item.size(); i++) {
						relevantIndexItemBean = arrayList_item.get(i);
						get_date_item = relevantIndexItemBean.getDates();
						agtilevel = relevantIndexItemBean.getAgtilevel();
						System.out.println(get_date_item+"===get_date_item=====");
						arrayList.add(get_date_item);
						System.out.println(agtilevel+"===agtilevel=====");
						// Throws NumberFormatException when agtilevel is not numeric.
						d = Double.valueOf(agtilevel);
						f=f+20;
						map.put(f, d);
						b[i] = d;
					}

					// E.g. levels 1, 4, 2 sort to 1, 2, 4; the last value, 4, gives an axis top of
					// 7.
					b = Util.bubbleSort(b);
					Totalvalue = b[b.length - 1];
					int get_Totalvalue = (int) Totalvalue + 3;
					myChartView.SetTuView(map, 50, 10, "x", "级", arrayList,
							false);
					myChartView.setTotalvalue( get_Totalvalue);
					// Integer division of the total by itself passes 1 for any nonzero total.
					myChartView.setPjvalue(get_Totalvalue / get_Totalvalue);
					myChartView.setMap(map);
					myChartView.setMargint(20);
					myChartView.setMarginb(50);
				}

			}
		}

	}

	private void initView() {
		title_TextView=(TextView)findViewById(R.id.meteorological_relevant_index_page_title_textView1);
		title_TextView.setText(WeatherStatic.relevant_index_name+"数据曲线图");
		myChartView = (MyChartView) findViewById(R.id.meteorological_relevant_index_page_myChartView1);
		arrayList = new ArrayList<String>();
		arrayList_item = new ArrayList<RelevantIndexItemBean>();
		vector=WeatherStatic.vector_relevant_index;
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	
}
