// Stand-in for AChartEngine's ChartFactory: a line chart intent for GraphicalActivity carrying the
// dataset, the renderer and the title as extras.
package org.achartengine;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import android.content.Context;
import android.content.Intent;

public class ChartFactory {
	static final String DATASET = "dataset";
	static final String RENDERER = "renderer";
	static final String TITLE = "title";

	public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String title) {
		// No check that the dataset and renderer are non-null with equal series counts, unlike
		// AChartEngine, which throws IllegalArgumentException.
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(DATASET, dataset);
		intent.putExtra(RENDERER, renderer);
		intent.putExtra(TITLE, title);
		return intent;
	}
}
