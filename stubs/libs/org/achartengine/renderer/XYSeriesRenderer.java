// Stand-in for AChartEngine's series renderer: how one series is drawn (colour, line width, point
// marks). GraphicalActivity reads the fields.
package org.achartengine.renderer;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

import android.graphics.Color;

public class XYSeriesRenderer implements Serializable {
	public int color = Color.BLUE;
	public float lineWidth = 1;
	/**
	 * Null by default, so points get no marks; AChartEngine defaults to POINT.
	 */
	public PointStyle pointStyle;
	public boolean fillPoints;

	public void setColor(int color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public void setFillPoints(boolean fillPoints) {
		this.fillPoints = fillPoints;
	}
}
