// Stand-in for AChartEngine's point styles: the chart marks each point of a series with a circle.
package org.achartengine.chart;

public enum PointStyle {
	/**
	 * Only CIRCLE here; AChartEngine also defines X, TRIANGLE, SQUARE, DIAMOND and POINT.
	 */
	CIRCLE
}
