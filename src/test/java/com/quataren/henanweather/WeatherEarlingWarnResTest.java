/*
 * Checks that the WeatherEarlingWarnRes singleton maps text keys to drawable ids: a warning key
 * and a farming key each give their specific drawable, and the warning drawable decodes as a
 * bitmap. An unknown warning key and the empty string both give null rather than a default icon.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.BitmapFactory;

import com.quataren.henanweather.util.WeatherEarlingWarnRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherEarlingWarnResTest {

	@Test
	public void warningAndFarmingKeysPickTheirIcons() {
		WeatherEarlingWarnRes res = WeatherEarlingWarnRes.getInstance();
		Integer icon = res.getImageRes("暴雨红色");
		assertEquals(Integer.valueOf(R.drawable.baoyu_red), icon);
		assertNotNull(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), icon));
		assertEquals(Integer.valueOf(R.drawable.bozhong), res.getImageRes("适宜播种"));
		assertNull(res.getImageRes("冰雹蓝色"));
		assertNull(res.getImageRes(""));
	}
}
