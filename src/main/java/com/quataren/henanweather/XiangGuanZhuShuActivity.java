/*
 * Plots the zhu value of each record in the shared WeatherStatic.vector as a MyChartView line
 * chart. initView skips records whose zhu is empty, gives each remaining value the next x position
 * and then configures the chart.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.quataren.henanweather.Bean.MeteorologicalDataBean;
import com.quataren.henanweather.util.WeatherStatic;
import com.quataren.henanweather.view.MyChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class XiangGuanZhuShuActivity extends Activity {
	private MyChartView myChartView;
	
	Vector<MeteorologicalDataBean> vector;
	HashMap<Double,Double> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_xiang_guan_zhu_shu);
		
		initView();
	}

	private void initView() {
		myChartView = (MyChartView)findViewById(R.id.page_xiangguanzhishu_myChartView1);
		
		ArrayList<String> arrayList = new ArrayList<String>();//日期
		vector = WeatherStatic.vector;
		map = new HashMap<Double, Double>();
		// With an empty vector the method returns before any chart setter runs.
		if(vector.size()==0){
			return;
		}
//		跳过空值，横坐标按20递增
			double x=0;
			for(int i=0;i<vector.size();i++){
				MeteorologicalDataBean meteorologicalDataBean=vector.get(i);
				String zhu=meteorologicalDataBean.getZhu();
				if(zhu.length()!=0){
					double zhuValue =Double.parseDouble(zhu);
					String get_date_item=meteorologicalDataBean.getDates();
					int location_item=get_date_item.indexOf(" ");
					// Takes the text from the first space up to the last three characters, so "abc
					// 12:30:45" yields " 12:30" with its leading space. Without a space, substring
					// throws.
					String get_result_item=get_date_item.substring(location_item, get_date_item.length()-3);
					arrayList.add(get_result_item);
					// Because x grows before each put, kept records land at 20, 40 and 60, even
					// when skipped records lie between them.
					x+=20;
					map.put(x, zhuValue);
				}
			}
			myChartView.setTotalvalue(1000);
			myChartView.setPjvalue(50);
			myChartView.setMap(map);
			myChartView.setMargint(20);
			myChartView.setMarginb(50);
			myChartView.setMstyle(MyChartView.Mstyle.Line);
	}
}
