/*
 * Builds an AChartEngine line-chart Intent of temperature over the records in
 * WeatherStatic.vector, one point per record at x equal to its index. Each point is annotated with
 * its reading trimmed to one decimal and suffixed °C. The y limits are the data extremes padded by
 * 0.2, and the view pans sideways over a window of about twelve points.
 */
package com.quataren.henanweather.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import com.quataren.henanweather.Bean.MeteorologicalDataBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Average temperature demo chart.
 */
public class AverageTemperatureChartWenDu extends AbstractDemoChart {
  /**
   * Returns the chart name.
   * 
   * @return the chart name
   */
  @Override
  public String getName() {
    return "Average temperature";
  }

  /**
   * Returns the chart description.
   * 
   * @return the chart description
   */
  @Override
  public String getDesc() {
    return "The average temperature in 4 Greek islands (line chart)";
  }

  /**
   * Executes the chart demo.
   * 
   * @param context
   *            the context
   * @return the built intent
   */
  @Override
  public Intent execute(Context context) {
    
	  String[] titles = new String[] {"温度" };
	  List<double[]> x = new ArrayList<double[]>();
	  double[] date = null;
	  double[] wendu_gate = null;
	  
	  // titles has one entry, so this loop runs once. It fills item with indices 0..n-1 and copies
	  // each parsed getWd into date for plotting and wendu_gate for sorting. A getWd string that
	  // isn't a number throws NumberFormatException.
	  for (int i = 0; i < titles.length; i++) {
			double[] item = new double[WeatherStatic.vector.size()];
			date = new double[WeatherStatic.vector.size()];
			wendu_gate = new double[WeatherStatic.vector.size()];
			for (int j = 0; j < WeatherStatic.vector.size(); j++) {
				item[j] = j;
				String wendu = WeatherStatic.vector.get(j).getWd();
				double date_wedu = Double.parseDouble(wendu);
				date[j] = date_wedu;
				wendu_gate[j] = date_wedu;
				

			}
			x.add(item);
		}
	  // Sorting the copy gives the extremes without reordering the plotted data. Readings 12.5,
	  // 15.2 and 18.0 give a y range of 12.3 to 18.2. An empty vector leaves wendu_gate empty and
	  // the last-index read throws, so at least one record is required.
	  Arrays.sort(wendu_gate);
	  double max_date = wendu_gate[wendu_gate.length-1] + 0.2;
	  double min_date = wendu_gate[0] - 0.2;
 
	/**
	  List<double[]> x 集合元素是double 数组
	  double[] item　表示 x坐标轴 的点 */
	  
	  List<double[]> values = new ArrayList<double[]>();
	  values.add(date);
	  
	 
	  int[] colors = new int[] { Color.RED};
	  PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
	  XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	  int length = renderer.getSeriesRendererCount();
	  
	  for (int i = 0; i < length; i++) {
	      ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
	    }
	  setChartSettings(renderer, "温度趋势图", "", "温度(\u00b0C)", 0.5, 12.5, min_date, max_date, Color.LTGRAY, Color.LTGRAY);
	  XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
	  xySeriesRenderer.setLineWidth(3);
	  xySeriesRenderer.setPointStyle(PointStyle.CIRCLE);
	  xySeriesRenderer.setFillPoints(true);
	  xySeriesRenderer.setColor(Color.RED);
	  
	  // This renderer pairs with series 0, the only series handed to buildDataset, so its red line
	  // and filled circles style every point.
	  renderer.addSeriesRenderer(xySeriesRenderer);
	  renderer.setXLabels(12);
	  renderer.setYLabels(10);
	  renderer.setPointSize(5f);
	  // 背景色
      renderer.setShowGrid(true); 
      renderer.setMarginsColor(Color.WHITE);
      renderer.setAxesColor(Color.BLACK); 
      renderer.setXLabelsColor(Color.BLACK); 
      renderer.setYLabelsColor(0,Color.BLACK);
      renderer.setLabelsColor(Color.BLACK);
	  renderer.setXLabelsAlign(Paint.Align.RIGHT);
	  renderer.setYLabelsAlign(Paint.Align.RIGHT);
	  // Panning is allowed along x only, so later records are reached by dragging sideways while
	  // the y range stays fixed.
	  renderer.setPanEnabled(true, false);
	  renderer.setZoomButtonsVisible(true);
	  
	  int integer = DimenTool.dip2px(context, 20);
	  int integer_left = DimenTool.dip2px(context, 30) ;
	  renderer.setMargins(new int[] { integer, integer_left, 0, 0 });//顶部、左部、底部以及右部的空白间距；
	  renderer.setLabelsTextSize(30);//设置刻度字体的大小
	  renderer.setLegendTextSize(25);//设手注释文字的大小
	  
	  
	  XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);
	  XYSeries xySeries = dataset.getSeriesAt(0);
	  // Annotations attach to the series buildDataset created, so this loop must follow it. The
	  // point's height comes from the parsed getWd value, while its label is built from the same
	  // reading's text.
	  for (int i = 0; i < WeatherStatic.vector.size(); i++) {
			
		  	MeteorologicalDataBean meteorologicalDataBean = WeatherStatic.vector.get(i);
			
			double date_wd = Double.parseDouble(WeatherStatic.vector.get(i).getWd());
		    
			
			String wendu_text = meteorologicalDataBean.getWd();
			// Removes one leading zero, turning "05.3" into "5.3" but keeping "0.5"; an empty
			// getWd() string throws at this substring.
			String substring = wendu_text.substring(0, 1);
			if (substring.equals("0") && wendu_text.indexOf(".") != 1) {
				wendu_text = wendu_text.substring(1, wendu_text.length());
			}
			
			// Keeps one digit after the point, so "12.34" becomes "12.3°C"; "12" stays "12°C".
			String wendu_label = (wendu_text.indexOf(".") < 0 ? wendu_text : wendu_text.substring(0, wendu_text.indexOf(".")+2)).concat("\u00b0C");
			
			String get_date_item = meteorologicalDataBean.getDates();
			 int location_item = get_date_item.indexOf(" ");
			String substring2 = get_date_item.substring(location_item, get_date_item.length()-3);
			
			// Passing i and date_wd again places the label on the point already plotted for this
			// record.
			xySeries.addAnnotation(wendu_label, i, date_wd);
			
	  }
	  return ChartFactory.getLineChartIntent(context, dataset, renderer, null);
  }

}
