/*
 * Drives the agricultural services screens end to end under Robolectric. openServices seeds the
 * shared station list and the selected station in WeatherStatic, then opens
 * AgriculturalServicesActivity. Each test follows one of its tiles to the screen that tile starts
 * and checks titles, loaded URLs, list rows, dialogs and toasts. Small static helpers fetch a page
 * as a WebView would, read a WebView's last URL, count list rows without header and footer views,
 * render a row to read its text, and change a spinner selection. failedTitleLoadSaysSo changes the
 * static UrlManager.SERVER and puts it back in a finally block, because other tests build their
 * expected URLs from it.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quataren.henanweather.Bean.EntityType;
import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.expandable.ActShowExpandableList;
import com.quataren.henanweather.expandable.ServiceDownloadCropFile;
import com.quataren.henanweather.releasequestion.ReleaseActivity;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.AsyncBitmapLoader;
import com.quataren.henanweather.util.WeatherStatic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Agricultural services screens, reached from AgriculturalServicesActivity, against the server replacement. */
public class AgriculturalServicesTest extends PhoneTestBase {

	/**
	 * The activity opened before every test; each test clicks one of its tiles and inspects the
	 * screen that click starts.
	 */
	AgriculturalServicesActivity services;

	/** The state FristActivity leaves: the station list and the selected station 郑州. */
	@Before
	public void openServices() throws Exception {
		// A new Vector, not a cleared one, so each test starts with exactly these three stations
		// in this order; the spinners and grids in later tests count 3 entries and index into this
		// order.
		WeatherStatic.vector_city = new Vector<StationBean>();
		WeatherStatic.vector_city.add(new StationBean("郑州", "57083"));
		WeatherStatic.vector_city.add(new StationBean("开封", "57091"));
		WeatherStatic.vector_city.add(new StationBean("洛阳", "57073"));
		// Number and name are set as a matching pair; the station pages are expected to carry
		// both, as in sno=57083&city=郑州.
		WeatherStatic.selectedStationNo = "57083";
		WeatherStatic.selectedStationName = "郑州";
		// Opened only after the statics are set, so the screens reached from it see station 57083.
		services = open(AgriculturalServicesActivity.class, null);
	}

	/** Loads a page as the WebView would (non-ASCII query text percent-encoded). */
	static String page(String url) throws Exception {
		URL u = new URL(url);
		// The five-argument URI constructor quotes characters that are illegal in each part, and
		// toASCIIString then percent-encodes non-ASCII characters as UTF-8, so a query such as
		// city=郑州 becomes bytes an HTTP request line can carry.
		String ascii = new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), null).toASCIIString();
		try (InputStream in = new URL(ascii).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	static String loaded(Activity activity, int webId) {
		// The URL the WebView shadow recorded for the last loadUrl call; it is null if the view
		// never loaded anything.
		return shadowOf((WebView) activity.findViewById(webId)).getLastLoadedUrl();
	}

	static int rows(ListView list) {
		// Once header or footer views are added, ListView.getAdapter returns a wrapper that counts
		// them too, so they are subtracted; for example 10 items plus one header and one footer
		// give 12 - 1 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String rowText(ListView list, int position, int textId) {
		// Builds a fresh row with no view to recycle; position is an adapter position, so it
		// counts any header views in front of the data rows.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	static void select(Spinner spinner, int position) throws Exception {
		spinner.setSelection(position);
		// waitFor is given a condition that is already true, so the call only serves for whatever
		// pending work waitFor processes before it checks, which lets the spinner's selection
		// callbacks run before the caller inspects the result.
		waitFor(() -> true);
	}

	// 逐时/逐日实况、土壤墒情：标题为磁贴名称，页面为当前站点；农产品价格打开其页面
	@Test
	public void tilesOpenStationPages() throws Exception {
		// The first tile's page is built for the station chosen in openServices, so the URL below
		// carries both its number and its name.
		WebActivity web = follow(services, R.id.agricultural_services_meteorological_data_imageView1, WebActivity.class);
		assertEquals("逐时实况查询", text(web, R.id.title_textview));
		assertEquals(UrlManager.SERVER + "/hnny/mobile/sk_hour.jsp?sno=57083&city=郑州", loaded(web, R.id.wv));
		WebActivity prices = follow(services, R.id.agricultural_services_agricultural_prices_imageView1, WebActivity.class);
		assertEquals("农产品价格", text(prices, R.id.title_textview));
		assertEquals(UrlManager.SERVER + "/hnny/mobile/vegprice.jsp", loaded(prices, R.id.wv));
	}

	// 气象常识：各栏目列出产品，加载更多直到服务端没有更多，点一条打开产品页
	@Test
	public void knowledgeTabsPageAndOpen() throws Exception {
		// Both the title and the tab names below come from the server's type list, not from the
		// layout.
		final ActivityGeneral general = follow(services, R.id.agricultural_services_basic_concept_imageView1, ActivityGeneral.class);
		assertEquals("农业气象知识", text(general, R.id.title_textview));
		LinearLayout tabs = (LinearLayout) general.findViewById(R.id.ll_titleContainer);
		assertEquals(2, tabs.getChildCount());
		assertEquals("基础知识", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("农业气象", ((TextView) tabs.getChildAt(1)).getText().toString());
		// This tile has no city selector; cityTabsReloadForCity expects it to be shown for the
		// tenday reports tile.
		assertEquals(View.GONE, general.findViewById(R.id.ll_city_select).getVisibility());

		final ListView list = currentList(general);
		// The first page fills 10 rows; clicking the footer asks for the next page, and 12 rows
		// means the second page added only 2.
		waitFor(() -> rows(list) == 10);
		View more = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> rows(list) == 12);
		// 第二页不足一页：没有更多了，加载更多隐藏
		assertEquals(View.GONE, more.getVisibility());
		// Position 1 is the row the tap below opens, and the detail screen must receive the same
		// title.
		assertEquals("什么是节气", rowText(list, 1, R.id.tv_title));

		// Taps adapter position 1 with id 1; the intent it starts must carry that row's title as
		// the "title" extra.
		list.performItemClick(null, 1, 1);
		Intent detail = nextStarted(general);
		assertEquals("什么是节气", detail.getStringExtra("title"));
		WebActivity web = open(WebActivity.class, detail);
		assertEquals("什么是节气", text(web, R.id.title_textview));

		// 第二个栏目
		tabs.getChildAt(1).performClick();
		// The pager now shows the second tab's fragment, whose list loads its own types
		// independently of the first.
		final ListView second = currentList(general);
		waitFor(() -> rows(second) == 2);
		// Two rows are fewer than a page, so the load-more footer stays hidden from the start.
		assertEquals(View.GONE, second.findViewById(R.id.xlistview_footer_content).getVisibility());
		// 回到第一个栏目：重新从第一页列出
		tabs.getChildAt(0).performClick();
		// Back on the first tab the list is reloaded from page one, so the count falls from 12
		// back to 10 and position 1 again holds the first-page title.
		waitFor(() -> rows(list) == 10 && "什么是节气".equals(rowText(list, 1, R.id.tv_title)));
	}

	// 标题取不到时给出提示
	@Test
	public void failedTitleLoadSaysSo() throws Exception {
		String server = UrlManager.SERVER;
		// A loopback address on port 1 is expected to refuse the connection, so every title
		// request fails.
		UrlManager.SERVER = "http://127.0.0.1:1";
		try {
			// Clearing toasts first means the wait below can only be satisfied by a toast shown
			// after this point.
			ShadowToast.reset();
			AgriculturalServicesActivity offline = open(AgriculturalServicesActivity.class, null);
			waitFor(() -> "获取标题失败".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
			// Clicking a tile whose titles failed to load repeats the toast and starts no screen.
			click(offline, R.id.agricultural_services_basic_concept_imageView1);
			waitFor(() -> "获取标题失败".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, nextStarted(offline));
		} finally {
			// SERVER is static; restoring it in finally keeps a failed assertion above from
			// leaving the next test pointed at a dead address.
			UrlManager.SERVER = server;
		}
		final List<Exception> failed = new ArrayList<Exception>();// 类型缺少 data 数组时报告失败
		// Called with the real server again; onSuccess does nothing, so only a report through
		// onFailed can satisfy the wait.
		new TaskGetType(server + "/hnny/mobile_service.jsp?uid=1", services, new TaskResultListener<List<EntityType>>() {
			public void onSuccess(List<EntityType> types) {
			}

			public void onFailed(Exception e) {
				failed.add(e);
			}
		}).execute();
		// Waiting for exactly one failure also shows the listener is told once, not on both paths.
		waitFor(() -> failed.size() == 1);
	}

	ListView currentList(ActivityGeneral general) {
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) general.findViewById(R.id.viewpager);
		// Asks the pager's adapter for the fragment at the page now shown and reads that
		// fragment's list field directly.
		FragmentItem item = (FragmentItem) ((MyFragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		return item.lvContent;
	}

	// 农业气象情报 / 农业遥感监测 / 专题农事服务：城市下拉框，换城市重新加载当前栏目
	@Test
	public void cityTabsReloadForCity() throws Exception {
		// 农业气象情报：旬报按城市
		final ActivityGeneral general = follow(services, R.id.agricultural_meteorological_tenday_reports, ActivityGeneral.class);
		assertEquals("农业气象情报", text(general, R.id.title_textview));
		final Spinner cities = (Spinner) general.findViewById(R.id.sp_city);
		// The spinner is filled from the three stations seeded in openServices.
		waitFor(() -> cities.getCount() == 3);
		assertEquals(View.VISIBLE, general.findViewById(R.id.ll_city_select).getVisibility());
		final ListView list = currentList(general);
		waitFor(() -> rows(list) == 2);
		// Entry 0 is 郑州, the station selected before the screen opened, so the list starts with
		// its two reports.
		assertEquals("郑州", rowText(cities, 0, R.id.tv_value));
		// Choosing entry 1 (开封) reloads the current tab, and the list shrinks to the single report
		// for that city.
		select(cities, 1);
		waitFor(() -> rows(list) == 1);
		assertTrue(rowText(list, 1, R.id.tv_title).contains("开封"));
	}

	static String rowText(Spinner spinner, int position, int textId) {
		// Same as the ListView overload, for a spinner's adapter rows.
		View row = spinner.getAdapter().getView(position, null, spinner);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	// 作物气象指标 / 农气灾害防御：首页下载的文档，点一条显示正文
	@Test
	public void cropDocumentShowsContents() throws Exception {
		// The file ServiceDownloadCropFile writes; the expandable list screen reads its groups and
		// texts from it.
		final File doc = new File(Environment.getExternalStorageDirectory(), "hnny/cropdoc.xml");
		Intent download = new Intent(context, ServiceDownloadCropFile.class);
		download.putExtra("downUrl", UrlManager.SERVER + "/hnny/resources/cropdoc.xml");
		download.putExtra("remoteCropVersion", "3");
		// The service is created and given a start command directly (flags 0, startId 1) with the
		// download URL and the version to record; the crop version preference becoming "3" marks
		// the download as finished.
		Robolectric.buildService(ServiceDownloadCropFile.class, download).create().startCommand(0, 1);
		waitFor(() -> "3".equals(new PerferenceManager(context).getCropVersion()));
		assertTrue(doc.exists());

		ActShowExpandableList crops = follow(services, R.id.agricultural_services_crop_index_imageView1, ActShowExpandableList.class);
		assertEquals("作物气象指标", text(crops, R.id.title_textview));
		ExpandableListView list = (ExpandableListView) crops.findViewById(R.id.expandablelist);
		// Group 0's header view uses the framework id text1, so its text is read from there.
		assertEquals("小麦", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(android.R.id.text1)).getText().toString());
		list.expandGroup(0);
		// After expanding group 0, flat position 1 is that group's first child, since position 0
		// is the group header.
		list.performItemClick(null, 1, 0);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("播种-出苗期", dialog.getTitle().toString());
		// The tapped child opens an alert dialog whose title is the stage name and whose message
		// is that stage's text from the document.
		assertTrue(dialog.getMessage().toString().startsWith("适宜播种的日平均气温为14～18℃"));

		// The disaster tile opens the same screen class with its own title.
		ActShowExpandableList dist = follow(services, R.id.agricultural_services_knowledge_imageView1, ActShowExpandableList.class);
		assertEquals("农气灾害防御", text(dist, R.id.title_textview));
	}

	// 病虫害：作物列表，选作物加载其病害，病害显示各项和图片，点图片看大图
	@Test
	public void plantDiseases() throws Exception {
		final PlantDiseasesKnowledgeActivity plant = follow(services,
				R.id.agricultural_services_meteorological_knowledge_imageView1, PlantDiseasesKnowledgeActivity.class);
		final Spinner crops = (Spinner) plant.findViewById(R.id.plant_diseases_knowledge_page_plant_spinner1);
		final Spinner diseases = (Spinner) plant.findViewById(R.id.plant_diseases_knowledge_page_diseases_spinner2);
		final ImageView picture = (ImageView) plant.findViewById(R.id.plant_diseases_knowledge_page_icon_imageView1);
		// Waits until both spinners hold two entries and the picture has been set, which means the
		// first disease has fully loaded.
		waitFor(() -> crops.getCount() == 2 && diseases.getCount() == 2 && picture.getDrawable() != null);
		// The crop order is not fixed, so the test finds the index of 小麦; with two crops, 1 -
		// wheat is the other one.
		int wheat = "小麦".equals(crops.getItemAtPosition(0)) ? 0 : 1;
		if (crops.getSelectedItemPosition() != wheat) {
			select(crops, wheat);
			waitFor(() -> "小麦条锈病".equals(diseases.getItemAtPosition(0)));
		}
		assertEquals("小麦条锈病", text(plant, R.id.plant_diseases_knowledge_page_disastername_textView2));
		assertEquals("黄疸病", text(plant, R.id.plant_diseases_knowledge_page_byname_textView2));
		assertTrue(text(plant, R.id.plant_diseases_knowledge_page_countermeasure_textView2).contains("三唑酮"));

		select(diseases, 1);
		waitFor(() -> "小麦赤霉病".equals(text(plant, R.id.plant_diseases_knowledge_page_disastername_textView2)));

		// Changing the crop reloads the disease spinner, whose first entry and the details shown
		// must both switch to that crop.
		select(crops, 1 - wheat);
		waitFor(() -> "玉米大斑病".equals(diseases.getItemAtPosition(0))
				&& "玉米大斑病".equals(text(plant, R.id.plant_diseases_knowledge_page_disastername_textView2)));

		// Tapping the picture opens a WebActivity on the full-size image under the station picture
		// path.
		WebActivity full = follow(plant, R.id.plant_diseases_knowledge_page_icon_imageView1, WebActivity.class);
		String url = loaded(full, R.id.wv);
		assertTrue(url, url.startsWith(UrlManager.SERVER + "/resource/weather/weather/station/pic/"));

		// 下载失败的图片不存进缓存，也不当作已加载交出
		final List<Bitmap> delivered = new ArrayList<Bitmap>();
		// none.png does not exist on the server, so the download fails.
		new AsyncBitmapLoader().loadBitmap(picture, UrlManager.SERVER + "/resource/weather/weather/station/pic/none.png",
				(view, bitmap) -> delivered.add(bitmap));
		// The sleep gives the background download time to end, and idling the main looper runs any
		// result it posted, so an empty list really means nothing was handed over.
		Thread.sleep(1000);
		ShadowLooper.idleMainLooper();
		assertTrue(delivered.isEmpty());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "henanweather/none.png").exists());

		// 作物的病害文件里没有病害时说加载失败
		plant.write("discropslist", "<crops><小麦 id=\"1\"/></crops>");
		plant.write("discrops_1", "<crops></crops>");
		setOnline(false);
		ShadowToast.reset();
		// A new screen opened offline reads the saved copies, finds no diseases and reports a
		// network error.
		open(PlantDiseasesKnowledgeActivity.class, null);
		waitFor(() -> "网络异常或无法连接服务请重试!".equals(ShadowToast.getTextOfLatestToast()));
	}

	// 专家在线：未登录去登录；登录后按类型看问题，点问题在第二个视图打开；发布问题后出现在列表和我的提问里
	@Test
	public void askAnExpert() throws Exception {
		click(services, R.id.agricultural_services_online_help_imageView1);
		ActivityController<OnlineHelpActivityYwj> helpScreen = Robolectric.buildActivity(OnlineHelpActivityYwj.class,
				nextStarted(services)).setup();
		final OnlineHelpActivityYwj online = helpScreen.get();
		final ListView types = (ListView) online.findViewById(R.id.lv_question_type);
		waitFor(() -> types.getCount() == 3);
		assertEquals("病虫害防治", rowText(types, 0, R.id.tv_value));
		// No user is logged in yet, so tapping a type leads to LoginActivity instead of the
		// questions.
		types.performItemClick(null, 0, 0);
		Intent toLogin = nextStarted(online);
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

		final LoginActivity login = open(LoginActivity.class, toLogin);
		((EditText) login.findViewById(R.id.et_name)).setText("13800000002");
		((EditText) login.findViewById(R.id.et_pwd)).setText("farmer02");
		click(login, R.id.btn_login);
		// The login screen finishes itself once the credentials are accepted.
		waitFor(() -> login.isFinishing());

		// 回到类型列表再点：重新核对登录后进入该类型的问题页
		helpScreen.pause().stop().restart().resume();
		types.performItemClick(null, 0, 0);
		// The started activity is only peeked here so that nextStarted below can still take it.
		waitFor(() -> shadowOf(online).peekNextStartedActivity() != null);
		QuestionWebActivity questions = open(QuestionWebActivity.class, nextStarted(online));
		assertEquals("病虫害防治", text(questions, R.id.tv_title));
		String listUrl = loaded(questions, R.id.wv);
		// The list URL carries the type id of 病虫害防治 and the id of the user who just logged in.
		assertEquals(UrlManager.SERVER + "/hnny/mobile/question.jsp?typeId=1&userId=2", listUrl);
		// Picks the first link that ends in qid= followed by digits from the server's list page.
		Matcher link = Pattern.compile("href=\"([^\"]*qid=\\d+)\"").matcher(page(listUrl));
		assertTrue(link.find());
		String questionUrl = UrlManager.SERVER + link.group(1);
		WebView web = (WebView) questions.findViewById(R.id.wv), web2 = (WebView) questions.findViewById(R.id.wv2);
		// The client takes over the question link: it returns true, hides the list view and loads
		// the question in the second view, and the back button swaps the two back.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, questionUrl));
		assertEquals(View.GONE, web.getVisibility());
		assertEquals(View.VISIBLE, web2.getVisibility());
		assertEquals(questionUrl, shadowOf(web2).getLastLoadedUrl());
		click(questions, R.id.btn_back);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, web2.getVisibility());

		final ReleaseActivity release = follow(questions, R.id.agricultural_meteorological_release_button1, ReleaseActivity.class);
		ShadowToast.reset();
		// Releasing with an empty title and content only shows a toast and starts nothing.
		click(release, R.id.release_release_button1);
		assertEquals("请输入问题的标题和内容", ShadowToast.getTextOfLatestToast());
		// nanoTime modulo 100000 adds a suffix from 0 to 99999, so repeated runs against the same
		// server data produce a new title that the list checks below can find.
		String title = "大棚蔬菜叶片发黄" + System.nanoTime() % 100000;
		((EditText) release.findViewById(R.id.release_enter_questions_title_editText1)).setText(title);
		((EditText) release.findViewById(R.id.release_enter_questions_editText1)).setText("连续阴天后 叶片发黄，该怎么管理？");
		// Position 1 is 开封 in the seeded list, and after release the saved current city is
		// expected to be 57091.
		select((Spinner) release.findViewById(R.id.release_city_spinner1), 1);

		click(release, R.id.release_add_image_button1);
		Intent picker = nextStarted(release);
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		Uri image = Uri.fromFile(new File("stubs/server/data/pic/xiaomai.png").getAbsoluteFile());
		// Hands the picker's result back as if the user chose a file; the count label then reads
		// one image.
		shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image));
		assertEquals("已选1张图片", text(release, R.id.release_image_count_textView1));

		click(release, R.id.release_release_button1);
		waitFor(() -> release.isFinishing());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		StationBean area = new PerferenceManager(context).getCurrentSelectedCity();
		assertEquals("57091", area.getStationNo());

		String list = page(listUrl);
		assertTrue(list.contains(title));
		// The title must directly follow the qid link, which ties the new question to its id.
		Matcher mine = Pattern.compile("qid=(\\d+)\">" + title).matcher(list);
		assertTrue(mine.find());
		// The question page referring to the upload path shows the chosen image was sent with the
		// question.
		assertTrue(page(UrlManager.SERVER + "/hnny/mobile/question.jsp?qid=" + mine.group(1)).contains("/hnny/upload/"));

		final MyQuestionsActivity my = open(MyQuestionsActivity.class, null);
		final ListView myList = (ListView) my.findViewById(R.id.myquestions_xListView);
		waitFor(() -> myList.getAdapter() != null && rows(myList) > 0);
		boolean found = false;
		// Every adapter position is checked and null items are skipped, so header and footer
		// entries do not break the title comparison.
		for (int i = 0; i < myList.getAdapter().getCount(); i++)
			found |= myList.getAdapter().getItem(i) != null && title.equals(
					((com.quataren.henanweather.Bean.QuestionsBean) myList.getAdapter().getItem(i)).getQuestiontitle());
		assertTrue(found);
	}
}
