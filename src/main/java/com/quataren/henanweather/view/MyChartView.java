package com.quataren.henanweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 折线图：y轴从0到totalvalue，每pjvalue一格；x轴为map的键，按键的大小排开
 */
public class MyChartView extends View {

	public enum Mstyle {
		Line
	}

	private HashMap<Double, Double> map;
	private int totalvalue;// y轴最大值
	private int pjvalue;// y轴每格的值
	private String xstr = "";// x轴名称
	private String ystr = "";// y轴单位
	private ArrayList<String> dlk = new ArrayList<String>();// x轴各点的文字
	private boolean isylineshow;// 是否画横向格线
	private int margint;// 上边距
	private int marginb;// 下边距
	private int marginl = 60;// 左边距，放y轴文字
	private int marginr = 40;// 右边距
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
	}

	public void SetTuView(HashMap<Double, Double> map, int totalvalue, int pjvalue,
			String xstr, String ystr, ArrayList<String> dlk, boolean isylineshow) {
		this.map = map;
		this.totalvalue = totalvalue;
		this.pjvalue = pjvalue;
		this.xstr = xstr;
		this.ystr = ystr;
		this.dlk = dlk;
		this.isylineshow = isylineshow;
		invalidate();
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
	}

	public void setMap(HashMap<Double, Double> map) {
		this.map = map;
		invalidate();
	}

	public void setMargint(int margint) {
		this.margint = margint;
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

	public void setMstyle(Mstyle mstyle) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (map == null) {
			return;
		}
		int w = getWidth();
		int h = getHeight();
		int bottom = h - marginb;
		float chartH = bottom - margint;
		float chartW = w - marginl - marginr;
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(2);
		// 坐标轴和轴名
		canvas.drawLine(marginl, margint, marginl, bottom, paint);
		canvas.drawLine(marginl, bottom, w - marginr, bottom, paint);
		canvas.drawText(ystr, marginl, margint - 4 + paint.getTextSize() / 2, paint);
		canvas.drawText(xstr, w - marginr + 4, bottom, paint);
		// y轴刻度
		for (int v = 0; v <= totalvalue; v += pjvalue) {
			float y = bottom - chartH * v / totalvalue;
			canvas.drawText(String.valueOf(v), 4, y + paint.getTextSize() / 3, paint);
			if (isylineshow) {
				canvas.drawLine(marginl, y, w - marginr, y, paint);
			}
		}
		List<Double> keys = new ArrayList<Double>(map.keySet());
		if (keys.isEmpty()) {
			return;
		}
		Collections.sort(keys);
		double maxKey = keys.get(keys.size() - 1);
		float lastX = 0, lastY = 0;
		for (int i = 0; i < keys.size(); i++) {
			float x = marginl + (float) (chartW * keys.get(i) / maxKey);
			float y = (float) (bottom - chartH * map.get(keys.get(i)) / totalvalue);
			// x轴文字
			if (dlk != null && i < dlk.size()) {
				paint.setColor(Color.BLACK);
				String s = dlk.get(i);
				canvas.drawText(s, x - paint.measureText(s) / 2, bottom + paint.getTextSize() + 4, paint);
			}
			paint.setColor(Color.BLUE);
			if (i > 0) {
				canvas.drawLine(lastX, lastY, x, y, paint);
			}
			canvas.drawCircle(x, y, 4, paint);
			lastX = x;
			lastY = y;
		}
	}
}
