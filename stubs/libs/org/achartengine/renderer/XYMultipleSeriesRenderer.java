// Stand-in for AChartEngine's chart renderer: the series renderers (one per series, same order)
// and the chart's settings. GraphicalActivity reads the fields; zoom settings are accepted and
// not used (the chart does not zoom).
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;

import android.graphics.Color;
import android.graphics.Paint;

public class XYMultipleSeriesRenderer implements Serializable {
	public final ArrayList<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	public String chartTitle;
	public String xTitle = "";
	public String yTitle = "";
	public double xMin;
	public double xMax;
	public double yMin;
	public double yMax;
	public int xLabels = 5;
	public int yLabels = 5;
	public float pointSize = 3;
	public boolean showGrid;
	public int marginsColor = Color.BLACK;
	public int axesColor = Color.LTGRAY;
	public int labelsColor = Color.LTGRAY;
	public int xLabelsColor = Color.LTGRAY;
	public int yLabelsColor = Color.LTGRAY;
	public Paint.Align xLabelsAlign = Paint.Align.CENTER;
	public Paint.Align yLabelsAlign = Paint.Align.CENTER;
	public boolean panX = true;
	/** top, left, bottom, right */
	public int[] margins = new int[] { 20, 30, 10, 20 };
	public float labelsTextSize = 10;
	public float legendTextSize = 12;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setXAxisMin(double xMin) {
		this.xMin = xMin;
	}

	public void setXAxisMax(double xMax) {
		this.xMax = xMax;
	}

	public void setYAxisMin(double yMin) {
		this.yMin = yMin;
	}

	public void setYAxisMax(double yMax) {
		this.yMax = yMax;
	}

	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setPointSize(float pointSize) {
		this.pointSize = pointSize;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public void setMarginsColor(int marginsColor) {
		this.marginsColor = marginsColor;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void setXLabelsColor(int xLabelsColor) {
		this.xLabelsColor = xLabelsColor;
	}

	/** One Y axis only, so the scale is not used. */
	public void setYLabelsColor(int scale, int yLabelsColor) {
		this.yLabelsColor = yLabelsColor;
	}

	public void setXLabelsAlign(Paint.Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align yLabelsAlign) {
		this.yLabelsAlign = yLabelsAlign;
	}

	/** Dragging moves the X range; the chart never pans vertically. */
	public void setPanEnabled(boolean panX, boolean panY) {
		this.panX = panX;
	}

	/**
	 * This is ignored here, while AChartEngine shows zoom buttons on the chart when this is true.
	 */
	public void setZoomButtonsVisible(boolean visible) {
	}

	/**
	 * This is ignored here, while in AChartEngine this turns the chart's zooming on or off.
	 */
	public void setZoomEnabled(boolean enabled) {
	}

	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setLegendTextSize(float legendTextSize) {
		this.legendTextSize = legendTextSize;
	}
}
