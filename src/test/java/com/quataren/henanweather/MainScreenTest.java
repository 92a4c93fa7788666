/*
 * Starts the app as a user does, FristActivity and then the MainActivity it starts, and checks the
 * main screen: an offline start from the saved copy, changing station by picking or by location,
 * the warning list and its pull to refresh, the update dialog and install, the crop and disaster
 * document downloads, the one-time device upload and the back key. startApp is the shared entry
 * and returns only once the main screen has its lists and date filled. openCity and returnTo drive
 * CityActivity and hand its result back to the main screen as the system would. KaifengGeocoder
 * answers any coordinates with the same fixed address.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.WarningBean;
import com.quataren.henanweather.adapter.WarningAdapter;
import com.quataren.henanweather.datebase.MyAppliction;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.expandable.ServiceDownloadCropFile;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MainScreenTest extends PhoneTestBase {

	/** The user opens the app: FristActivity, then the main screen it starts, filled. */
	static MainActivity startApp() throws Exception {
		// FristActivity loads what the main screen needs and finishes itself; the intent it starts
		// is the only way MainActivity is opened here.
		final FristActivity first = Robolectric.buildActivity(FristActivity.class).setup().get();
		waitFor(() -> first.isFinishing());
		Intent next = nextStarted(first);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Both adapters set and a non-empty date text mark the end of loading; checks made earlier
		// could see a half-filled screen.
		waitFor(() -> ((ListView) main.findViewById(R.id.main_weather_listView1)).getAdapter() != null
				&& ((GridView) main.findViewById(R.id.gridview)).getAdapter() != null
				&& text(main, R.id.main_datetime_textView3).length() > 0);
		return main;
	}

	@Test
	public void offlineStartsFromTheSavedCopyOrSaysSo() throws Exception {
		setOnline(false);
		// With no network the first screen only shows a toast and starts nothing.
		FristActivity first = Robolectric.buildActivity(FristActivity.class).setup().get();
		assertEquals("网络不可用,请检查设备的网络连接!", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(first));

		setOnline(true);
		// An online start first, so the main screen's data is saved and a later offline start has
		// a copy to show.
		MainActivity online = startApp();
		String soil = shadowOf((WebView) online.findViewById(R.id.wv_soil_moisture_status)).getLastLoadedUrl();
		assertEquals(UrlManager.getSoilMoistureStatus("57083", "郑州"), soil);
		setOnline(false);
		// Offline, the main screen is filled from the copy saved by the online start, so the
		// temperature and row counts below are that copy's values.
		MainActivity offline = startApp();
		assertEquals("郑州", text(offline, R.id.btn_city));
		assertEquals("15.8°C", text(offline, R.id.main_wd_textView));
		assertEquals(6, ((ListView) offline.findViewById(R.id.main_weather_listView1)).getCount());
		assertEquals(9, ((ListView) offline.findViewById(R.id.main_weather_zhishu_listView1)).getCount());
	}

	/** The phone's geocoder knows where Kaifeng is. */
	@Implements(Geocoder.class)
	public static class KaifengGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Ignores the coordinates and maxResults and always returns one address, so the
			// located city is the same on every run.
			Address address = new Address(Locale.CHINA);
			address.setAdminArea("河南省");
			address.setLocality("开封市");
			address.setSubLocality("鼓楼区");
			address.setAddressLine(0, "河南省开封市鼓楼区");
			return Collections.singletonList(address);
		}
	}

	@Test
	@Config(shadows = KaifengGeocoder.class)
	public void changeStationByPickOrLocation() throws Exception {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(34.8);
		fix.setLongitude(114.3);
		fix.setTime(System.currentTimeMillis());
		// Sets a last known GPS fix before the app starts, so the city screen can geocode it.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		final MainActivity main = startApp();
		// The default station 郑州 has a warning, so the icon starts visible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_weather_warn).getVisibility());

		// a pick from the list: 洛阳 has no warning
		CityActivity city = openCity(main);
		GridView grid = (GridView) city.findViewById(R.id.city_gridView1);
		assertEquals("洛阳", ((com.quataren.henanweather.Bean.StationBean) grid.getAdapter().getItem(2)).getStationName());
		// Picks 洛阳, index 2 in the station grid.
		grid.performItemClick(null, 2, 2);
		returnTo(main, city);
		waitFor(() -> text(main, R.id.main_wd_textView).equals("14.1°C"));
		assertEquals("洛阳", text(main, R.id.btn_city));
		// INVISIBLE rather than GONE, so the icon keeps its place in the layout.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.iv_weather_warn).getVisibility());

		// the located city
		city = openCity(main);
		// The label joins the geocoder's sub-locality and locality in that order.
		assertEquals("鼓楼区开封市,点击加载该城市最近的站点信息", text(city, R.id.tv_cityactivity_location_city));
		click(city, R.id.tv_cityactivity_location_city);
		returnTo(main, city);
		waitFor(() -> text(main, R.id.main_wd_textView).equals("15.2°C"));
		assertEquals("开封", text(main, R.id.btn_city));
		// The agriculture index is fetched by the fix's longitude and latitude and saved under the
		// hash of that URL.
		assertTrue(saved(UrlManager.getAgricultureExponentWithLocation("114.3", "34.8")).exists());
	}

	static CityActivity openCity(MainActivity main) throws Exception {
		click(main, R.id.btn_city);
		final CityActivity city = Robolectric.buildActivity(CityActivity.class, nextStarted(main)).setup().get();
		// Three cities in the grid means the station list has loaded.
		waitFor(() -> ((GridView) city.findViewById(R.id.city_gridView1)).getAdapter().getCount() == 3);
		return city;
	}

	static void returnTo(MainActivity main, CityActivity city) {
		assertTrue(city.isFinishing());
		// The result is delivered for the intent CityActivity.createIntent builds, so it must
		// match the request the main screen made for the result to reach its handler.
		shadowOf(main).receiveResult(CityActivity.createIntent(main), shadowOf(city).getResultCode(),
				shadowOf(city).getResultIntent());
	}

	static File saved(String url) {
		// Saved copies are named by the MD5 of their URL, so a URL maps to one file and the test
		// can find it without reading the app's cache index.
		return new File(Environment.getExternalStorageDirectory(), "henanweather/" + MD5Util.getMD5(url));
	}

	static WarningBean warning(String title, String dj) {
		WarningBean bean = new WarningBean();
		bean.setTitle(title);
		bean.setDj(dj);
		// Every warning built here has the type 预警; only title and level differ.
		bean.setType("预警");
		return bean;
	}

	@Test
	public void warningIconOpensTheWarningsAndPullRefreshes() throws Exception {
		MainActivity main = startApp();
		click(main, R.id.iv_weather_warn);
		final WarningActivity warning = Robolectric.buildActivity(WarningActivity.class, nextStarted(main)).setup().get();
		final ListView list = (ListView) warning.findViewById(R.id.warning_xListView);
		waitFor(() -> list.getAdapter() != null);
		final ListAdapter first = list.getAdapter();
		assertEquals(3, first.getCount());// 头部、一条预警、尾部
		// Position 1 is the only warning row, between the header and footer counted above.
		assertTrue(StartTest.texts(first.getView(1, null, list)).contains("大风蓝色预警"));
		// 没有图标的预警隐藏图标；复用它的行显示下一条预警的图标
		WarningAdapter icons = new WarningAdapter(warning, new ArrayList<WarningBean>(Arrays.asList(warning("未知", "灰色"), warning("大风", "蓝色"))));
		View row = icons.getView(0, null, list);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.warning_item_imageView1).getVisibility());
		assertEquals(View.VISIBLE, icons.getView(1, row, list).findViewById(R.id.warning_item_imageView1).getVisibility());

		long t = System.currentTimeMillis();
		// A downward drag of 390 pixels over 200 ms is long enough to trigger a pull to refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
		// The refresh installs a new adapter object, so waiting on identity shows a reload
		// happened; the count is the same since the server has one warning.
		waitFor(() -> list.getAdapter() != first);
		assertEquals(3, list.getAdapter().getCount());
	}

	@Test
	public void newerVersionOffersTheUpdateAndInstallsIt() throws Exception {
		// Lowers the installed version name and runs the application's onCreate again, so this
		// start behaves as an older install.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "0.9";
		((MyAppliction) context).onCreate();// 旧版本的应用启动
		ServiceController<DownloadServiceMain> download = Robolectric.buildService(DownloadServiceMain.class).create();
		// Registers the service's binder for binds to DownloadServiceMain, so the main screen's
		// bindService reaches this service without a real service host.
		shadowOf((android.app.Application) context).setComponentNameAndServiceForBindService(
				new ComponentName(context, DownloadServiceMain.class), download.get().onBind(null));

		final MainActivity main = startApp();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本,请升级后再使用", shadowOf(dialog).getTitle().toString());
		// Confirming the update starts the download, finishes the main screen and then starts the
		// package installer on the saved file.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> main.isFinishing());
		Intent install = shadowOf((android.app.Application) context).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// The progress dialog must end at 100%, after the whole file was written.
		assertEquals("更新进度：100%", ((TextView) main.focusUpdateDialog.getMsgView()).getText().toString());
	}

	@Test
	public void cropAndDisasterDocumentsAreFetchedWhenTheirVersionChanges() throws Exception {
		startApp();
		waitFor(() -> shadowOf((android.app.Application) context).peekNextStartedService() != null);
		// Two service starts are queued, one per document; each is run here with its own intent,
		// since started services are only recorded and not run by themselves.
		for (int i = 0; i < 2; i++) {
			Intent intent = shadowOf((android.app.Application) context).getNextStartedService();
			Robolectric.buildService(ServiceDownloadCropFile.class, intent).create().startCommand(0, 1);
		}
		final PerferenceManager prefs = new PerferenceManager(context);
		// Both versions reaching "1" means both documents were downloaded and their versions
		// recorded.
		waitFor(() -> prefs.getCropVersion().equals("1") && prefs.getDistVersion().equals("1"));
		File hnny = new File(Environment.getExternalStorageDirectory(), "hnny");
		assertTrue(new File(hnny, "cropdoc.xml").length() > 0);
		assertTrue(new File(hnny, "distdoc.xml").length() > 0);

		prefs.setDistVersion("0");// 灾害文档已旧，作物文档未变
		startApp();
		// Only the disaster version is older than the server's, so exactly one service start is
		// expected, and none after it.
		waitFor(() -> shadowOf((android.app.Application) context).peekNextStartedService() != null);
		Intent intent = shadowOf((android.app.Application) context).getNextStartedService();
		assertEquals("1", intent.getStringExtra("remoteDistVersion"));
		assertNull(shadowOf((android.app.Application) context).getNextStartedService());
	}

	static int installs() throws Exception {
		String rows = HttpUrl.Ksopa("querySeek:select count(*) as n from t_AppInstall");
		// Strips every non-digit from the reply and parses what remains; a reply such as
		// [{"n":"5"}] gives 5.
		return Integer.parseInt(rows.replaceAll("\\D", ""));
	}

	@Test
	public void firstStartUploadsTheDeviceOnce() throws Exception {
		int before = installs();
		startApp();
		// isFirstOpen turning false marks the end of the first start's device upload.
		waitFor(() -> !context.getSharedPreferences("henanWeather_config", Context.MODE_PRIVATE).getBoolean("isFirstOpen", true));
		assertEquals(before + 1, installs());
		// A second start finds the flag already cleared and uploads nothing, so the count stays at
		// before + 1.
		startApp();
		assertEquals(before + 1, installs());
	}

	@Test
	public void backOnceAsksToPressAgain() throws Exception {
		MainActivity main = startApp();
		// The first press only shows a toast and does not finish the activity.
		main.onBackPressed();
		assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 两秒内不再按就不退出 (第二次按会 System.exit，结束测试的 JVM，所以不在这里按)
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		ShadowToast.reset();
		main.onBackPressed();
		assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		// 退出时保存的站点，下次启动时取用
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("mycity", "开封,57091").commit();
		assertEquals("开封", text(startApp(), R.id.btn_city));
	}
}
