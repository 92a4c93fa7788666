// Stand-in for AChartEngine's chart activity: shows the line chart of the intent's dataset with
// its renderer (see ChartFactory). Each series is a line in its renderer's colour inside the X/Y
// ranges, with circle marks, annotations as text, axes, grid, labels, titles and a legend;
// dragging moves the X range when panning is on.
package org.achartengine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing title keeps the activity's default window title here, while AChartEngine's
		// GraphicalActivity hides the title bar when no title extra is passed.
		if (intent.getStringExtra(ChartFactory.TITLE) != null) {
			setTitle(intent.getStringExtra(ChartFactory.TITLE));
		}
		setContentView(new ChartView(this,
				(XYMultipleSeriesDataset) intent.getSerializableExtra(ChartFactory.DATASET),
				(XYMultipleSeriesRenderer) intent.getSerializableExtra(ChartFactory.RENDERER)));
	}

	static class ChartView extends View {
		private static final DecimalFormat FORMAT = new DecimalFormat("0.##");
		private final XYMultipleSeriesDataset dataset;
		private final XYMultipleSeriesRenderer r;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float left, top, right, bottom, lastX;

		ChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
			super(context);
			this.dataset = dataset;
			this.r = renderer;
		}

		/** Label values: multiples of a round step (1, 2 or 5 times a power of ten) in [min, max]. */
		static List<Double> labels(double min, double max, int count) {
			double raw = (max - min) / count;
			double pow = Math.pow(10, Math.floor(Math.log10(raw)));
			double m = raw / pow;
			double step = (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * pow;
			List<Double> values = new ArrayList<Double>();
			for (double v = Math.ceil(min / step) * step; step > 0 && v <= max + step / 1000; v += step) {
				values.add(v);
			}
			return values;
		}

		float px(double x) {
			return (float) (left + (x - r.xMin) / (r.xMax - r.xMin) * (right - left));
		}

		float py(double y) {
			return (float) (bottom - (y - r.yMin) / (r.yMax - r.yMin) * (bottom - top));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float text = r.labelsTextSize;
			canvas.drawColor(r.marginsColor);
			paint.setTextSize(text);
			List<Double> yValues = labels(r.yMin, r.yMax, r.yLabels);
			float widest = 0;
			for (double v : yValues) {
				widest = Math.max(widest, paint.measureText(FORMAT.format(v)));
			}
			left = r.margins[1] + widest + 8;
			top = r.margins[0] + text * 2;
			right = getWidth() - r.margins[3] - text;
			bottom = getHeight() - r.margins[2] - text * 3 - r.legendTextSize * 2;

			// titles: Y title at the top left, chart title centred, X title under the X labels
			paint.setColor(r.labelsColor);
			paint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(r.yTitle, r.margins[1], r.margins[0] + text, paint);
			paint.setTextAlign(Paint.Align.CENTER);
			if (r.chartTitle != null) {
				canvas.drawText(r.chartTitle, getWidth() / 2f, r.margins[0] + text, paint);
			}
			canvas.drawText(r.xTitle, (left + right) / 2, bottom + text * 2.6f, paint);

			// grid and labels
			paint.setStrokeWidth(1);
			for (double v : yValues) {
				if (r.showGrid) {
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(left, py(v), right, py(v), paint);
				}
				paint.setColor(r.yLabelsColor);
				paint.setTextAlign(r.yLabelsAlign);
				canvas.drawText(FORMAT.format(v), left - 4, py(v) + text / 3, paint);
			}
			for (double v : labels(r.xMin, r.xMax, r.xLabels)) {
				if (r.showGrid) {
					paint.setColor(Color.LTGRAY);
					canvas.drawLine(px(v), top, px(v), bottom, paint);
				}
				paint.setColor(r.xLabelsColor);
				paint.setTextAlign(r.xLabelsAlign);
				canvas.drawText(FORMAT.format(v), px(v), bottom + text * 1.2f, paint);
			}
			paint.setColor(r.axesColor);
			canvas.drawLine(left, top, left, bottom, paint);
			canvas.drawLine(left, bottom, right, bottom, paint);

			// series, clipped to the ranges (with room above for the annotations of the top points)
			canvas.save();
			canvas.clipRect(left, top - text, right, bottom);
			// Series and renderers are paired by index, up to the shorter of the two lists.
			// AChartEngine's ChartFactory instead throws IllegalArgumentException when the dataset
			// and the renderer have different series counts, so a mismatch that draws here fails
			// there.
			for (int i = 0; i < dataset.series.size() && i < r.renderers.size(); i++) {
				XYSeries series = dataset.series.get(i);
				XYSeriesRenderer sr = r.renderers.get(i);
				paint.setColor(sr.color);
				paint.setStrokeWidth(sr.lineWidth);
				paint.setStyle(Paint.Style.STROKE);
				Path path = new Path();
				for (int k = 0; k < series.points.size(); k++) {
					double[] p = series.points.get(k);
					if (k == 0) {
						path.moveTo(px(p[0]), py(p[1]));
					} else {
						path.lineTo(px(p[0]), py(p[1]));
					}
				}
				canvas.drawPath(path, paint);
				if (sr.pointStyle != null) {
					paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
					for (double[] p : series.points) {
						canvas.drawCircle(px(p[0]), py(p[1]), r.pointSize, paint);
					}
				}
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(r.labelsColor);
				paint.setTextAlign(Paint.Align.CENTER);
				for (int k = 0; k < series.annotations.size(); k++) {
					double[] p = series.annotationPoints.get(k);
					canvas.drawText(series.annotations.get(k), px(p[0]), py(p[1]) - r.pointSize - 4,
							paint);
				}
			}
			canvas.restore();

			// legend: a colour stroke and the title of each series
			paint.setTextSize(r.legendTextSize);
			paint.setTextAlign(Paint.Align.LEFT);
			float x = left;
			float y = getHeight() - r.margins[2] - r.legendTextSize / 2;
			for (int i = 0; i < dataset.series.size() && i < r.renderers.size(); i++) {
				paint.setColor(r.renderers.get(i).color);
				paint.setStrokeWidth(r.renderers.get(i).lineWidth);
				canvas.drawLine(x, y - r.legendTextSize / 3, x + r.legendTextSize, y - r.legendTextSize / 3, paint);
				x += r.legendTextSize * 1.5f;
				canvas.drawText(dataset.series.get(i).title, x, y, paint);
				x += paint.measureText(dataset.series.get(i).title) + r.legendTextSize;
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Only the X range follows a drag, and nothing zooms. AChartEngine's chart view also
			// pans the Y range when Y panning is enabled, and it zooms when zoom is enabled.
			if (event.getAction() == MotionEvent.ACTION_MOVE && r.panX) {
				double dx = (event.getX() - lastX) / (right - left) * (r.xMax - r.xMin);
				r.xMin -= dx;
				r.xMax -= dx;
				invalidate();
			}
			lastX = event.getX();
			return true;
		}
	}
}
