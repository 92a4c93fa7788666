/*
 * Builds an AChartEngine line-chart Intent of precipitation over the records in
 * WeatherStatic.vector, one point per record at x equal to its index. Each point is labelled with
 * its raw getJangs text. The y limits are the data extremes padded by 0.1, and the view pans
 * sideways over a window of about twelve points.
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
public class AverageTemperatureChartJs extends AbstractDemoChart {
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
	  String[] titles = new String[] {"降水量" };
	  List<double[]> x = new ArrayList<double[]>();
	  
	  double[] date = null;
	  double[] gate = null;
	  
	  // titles has one entry, so this loop runs once. It fills item with indices 0..n-1 and copies
	  // each parsed getJangs into date for plotting and gate for sorting. A non-numeric getJangs
	  // throws NumberFormatException.
	  for (int i = 0; i < titles.length; i++) {
			double[] item = new double[WeatherStatic.vector.size()];
			date = new double[WeatherStatic.vector.size()];
			gate = new double[WeatherStatic.vector.size()];
			for (int j = 0; j < WeatherStatic.vector.size(); j++) {
				item[j] = j;
				double date_jangs = Double.parseDouble(WeatherStatic.vector.get(j).getJangs());
				date[j] = date_jangs;
				gate[j] = date_jangs;
				
			}
			x.add(item);
		}
	  // A padding of 0.1 suits small rainfall amounts: values 0, 0.2 and 1.5 give a y range of
	  // -0.1 to 1.6, so a zero reading sits just above the bottom edge. An empty vector makes
	  // gate[gate.length-1] throw, so at least one record is needed.
	  Arrays.sort(gate);
	  double max_date = gate[gate.length-1]+0.1;
	  double min_date = gate[0] - 0.1;
	  
	 /**
	  * 
	  * List<double[]> x 集合元素是double 数组
	  * double[] item　表示 x坐标轴 的点
	  * 
	  */

	  List<double[]> values = new ArrayList<double[]>();
	  values.add(date);
	  int[] colors = new int[] { Color.RED};
	  PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
	  XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
	  int length = renderer.getSeriesRendererCount();
	  
	  
	  for (int i = 0; i < length; i++) {
	      ((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
	    }
	  
	  setChartSettings(renderer, "降水量趋势图", "", "降水量（mm）", 0.5, 12.5,min_date, max_date, Color.LTGRAY, Color.LTGRAY);
	  

	  XYSeriesRenderer xySeriesRenderer = new XYSeriesRenderer();
	  xySeriesRenderer.setLineWidth(3);
	  xySeriesRenderer.setColor(Color.RED);
	  xySeriesRenderer.setPointStyle(PointStyle.CIRCLE);
	  xySeriesRenderer.setFillPoints(true);
	  // This renderer pairs with series 0, the single series built from titles and values, so its
	  // red line and filled circles style every point.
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
	  renderer.setZoomButtonsVisible(true);
	  // Panning is allowed along x only, so later records are reached by dragging sideways while
	  // the y range stays fixed.
	  renderer.setPanEnabled(true, false);
	  renderer.setZoomEnabled(false);
	  int integer = DimenTool.dip2px(context, 20);
	  int integer_left = DimenTool.dip2px(context, 30) ;
	  renderer.setMargins(new int[] { integer, integer_left, 0, 0 });//顶部、左部、底部以及右部的空白间距；
	  renderer.setLabelsTextSize(30);//设置刻度字体的大小
	  renderer.setLegendTextSize(25);//设手注释文字的大小
	  
	  
	  
	  XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);
	  XYSeries xySeries = dataset.getSeriesAt(0);
	  
	  // The label is the unparsed getJangs text, so it appears exactly as stored, such as 1.50
	  // rather than 1.5, while the point's height uses the parsed value. Annotations go on the
	  // series buildDataset created, so they must follow it.
	  for (int i = 0; i < WeatherStatic.vector.size(); i++) {
		
		  MeteorologicalDataBean meteorologicalDataBean = WeatherStatic.vector.get(i);
		  double date_jangs = Double.parseDouble(WeatherStatic.vector.get(i).getJangs());
		 
		  String jangs = meteorologicalDataBean.getJangs();
		  String get_date_item = meteorologicalDataBean.getDates();
		 int location_item = get_date_item.indexOf(" ");
		  String substring2 = get_date_item.substring(location_item, get_date_item.length()-3);
		 
		  xySeries.addAnnotation(jangs, i, date_jangs);
	  }

	  return ChartFactory.getLineChartIntent(context, dataset, renderer, null);
  }

}
