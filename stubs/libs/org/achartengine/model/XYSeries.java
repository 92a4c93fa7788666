// Stand-in for AChartEngine's XY series: a titled list of (x, y) points plus text annotations
// placed at given points. GraphicalActivity reads the fields.
package org.achartengine.model;

import java.io.Serializable;
import java.util.ArrayList;

public class XYSeries implements Serializable {
	public final String title;
	public final ArrayList<double[]> points = new ArrayList<double[]>();
	public final ArrayList<String> annotations = new ArrayList<String>();
	public final ArrayList<double[]> annotationPoints = new ArrayList<double[]>();

	public XYSeries(String title) {
		this.title = title;
	}

	public void add(double x, double y) {
		points.add(new double[] { x, y });
	}

	public void addAnnotation(String text, double x, double y) {
		annotations.add(text);
		annotationPoints.add(new double[] { x, y });
	}
}
