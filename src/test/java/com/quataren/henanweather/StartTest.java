/*
 * Starts the app through MainScreenTest.startApp, builds a labelled text dump of the main screen
 * and prints it, then asserts values that depend on the stub server's data. The dump covers the
 * header views, every list row and the last URL each web view loaded. rows turns each adapter row
 * into text with texts, which walks the row's views depth-first. Text views add their text, and
 * image views with a drawable add a marker.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;

/** The start command: opens the app as a user does and prints what the main screen shows. */
public class StartTest extends PhoneTestBase {

	@Test
	public void startShowsTheMainScreen() throws Exception {
		MainActivity main = MainScreenTest.startApp();

		StringBuilder out = new StringBuilder("\n======== 河南农业气象 主界面 ========\n");
		line(out, "站点", text(main, R.id.btn_city));
		line(out, "气温", text(main, R.id.main_wd_textView));
		line(out, "天气", text(main, R.id.tv_weather));
		line(out, "风", text(main, R.id.main_fl_textView));
		line(out, "湿度", text(main, R.id.main_sd_textView3));
		line(out, "实况时间", text(main, R.id.main_newtime_textView3));
		line(out, "农历/节气", text(main, R.id.main_datetime_textView3));
		// When the warning icon is visible, its line shows the warning text after a prefix;
		// otherwise it shows a fixed "none" word.
		line(out, "预警图标", main.findViewById(R.id.iv_weather_warn).getVisibility() == View.VISIBLE
				? "显示 " + text(main, R.id.main_top_warning_text) : "无");
		// Each section header is taken from its title view, and its rows follow it.
		out.append("-- ").append(text(main, R.id.main_weather_sq_textView1)).append(" (深度 田间持水量 土壤湿度) --\n")
				.append(rows(list(main, R.id.main_weather_sq_sq_listView1)));
		out.append("-- ").append(text(main, R.id.main_weather_zhishu_textView1)).append(" --\n")
				.append(rows(list(main, R.id.main_weather_zhishu_listView1)));
		out.append("-- 农事 --\n").append(rows(list(main, R.id.gridview)));
		out.append("-- ").append(text(main, R.id.main_weather_weather_textView1)).append(" --\n")
				.append(rows(list(main, R.id.main_weather_listView1)));
		// Only the URL the shadow recorded as last loaded is printed, not the rendered page.
		line(out, "墒情页", shadowOf((WebView) main.findViewById(R.id.wv_soil_moisture_status)).getLastLoadedUrl());
		line(out, "预报页", shadowOf((WebView) main.findViewById(R.id.wvTQYB)).getLastLoadedUrl());
		System.out.println(out);

		assertEquals("郑州", text(main, R.id.btn_city));
		assertEquals("15.8°C", text(main, R.id.main_wd_textView));
		assertEquals("农历九月初九 寒露", text(main, R.id.main_datetime_textView3));
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_weather_warn).getVisibility());
		assertEquals(3, list(main, R.id.main_weather_sq_sq_listView1).getAdapter().getCount());
		assertEquals(9, list(main, R.id.main_weather_zhishu_listView1).getAdapter().getCount());
		assertEquals(8, list(main, R.id.gridview).getAdapter().getCount());
		// Splitting with limit -1 keeps trailing empty pieces, so the piece count is the number of
		// image markers plus one. For example, "a [图] \nb [图] \n" gives 3 pieces and so 2 icons;
		// six forecast days give 6.
		assertEquals(6, rows(list(main, R.id.main_weather_listView1)).split("\\[图\\]", -1).length - 1);// 六天，每天有图标
		for (int id : new int[] { R.id.main_weather_sq_sq_listView1, R.id.gridview, R.id.main_weather_listView1 }) {
			// Matching child count and adapter count shows that every row was laid out, not just
			// the first few.
			assertEquals(list(main, id).getAdapter().getCount(), list(main, id).getChildCount());// 每一行都显示
		}
	}

	static void line(StringBuilder out, String label, String value) {
		out.append(label).append(": ").append(value).append('\n');
	}

	static AbsListView list(Activity activity, int id) {
		return (AbsListView) activity.findViewById(id);
	}

	/**
	 * Passing null as the recycled view makes the adapter build a fresh view for each row, with
	 * one output line per row.
	 */
	static String rows(AbsListView list) {
		StringBuilder b = new StringBuilder();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			b.append(texts(adapter.getView(i, null, list))).append('\n');
		}
		return b.toString();
	}

	static String texts(View view) {
		// An image view without a drawable adds nothing, so only rows that actually show an icon
		// count as markers.
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null ? "[图] " : "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		// A view that is neither image, text nor group adds an empty string.
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				b.append(texts(group.getChildAt(i)));
			}
		}
		return b.toString();
	}
}
