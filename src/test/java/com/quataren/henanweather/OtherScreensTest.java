/*
 * Covers the remaining screens and helpers: achartengine charts embedded through
 * LocalActivityManager, custom chart views drawn to a bitmap, the prices list, the expert answer
 * pages, the crop and disaster text pages paged by buttons and swipes, the SMS code flow, my
 * questions, the popup list, the image effect and the XML and JSON parsers. Most screens take
 * their input from WeatherStatic fields, so each test sets those before building the activity that
 * reads them. ShadowEmbedding records each chart intent and builds the chart activity itself;
 * series reads the dataset back from such an intent. pixels lays out and draws a view into a
 * bitmap and counts one exact colour, which works only because the class draws with native
 * graphics.
 */
package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quataren.henanweather.Bean.AgriculturalMeteorologicalDisastersBean;
import com.quataren.henanweather.Bean.CityBean;
import com.quataren.henanweather.Bean.MeteorologicalDataBean;
import com.quataren.henanweather.Bean.RelevantIndexBean;
import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.adapter.AgriculturalMeteorologicalDisastersAdapter;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.util.AverageTemperatureChartWenDu;
import com.quataren.henanweather.util.Date;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.JsonToString;
import com.quataren.henanweather.util.Util;
import com.quataren.henanweather.util.WeatherStatic;
import com.quataren.henanweather.view.CustomDialog;
import com.quataren.henanweather.view.ImageEffect;
import com.quataren.henanweather.view.PopOneList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.achartengine.GraphicalActivity;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Canvas drawing write real pixels into the bitmap; the pixel counts in these
 * tests depend on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OtherScreensTest extends PhoneTestBase {

	/** LocalActivityManager can't start activities in this host: keep the intent, start the chart on its own. */
	@Implements(LocalActivityManager.class)
	public static class ShadowEmbedding {
		/**
		 * Static so tests can read the intents after the activity has started;
		 * meteorologicalDataCharts clears it first, since it keeps growing across runs in one
		 * process.
		 */
		static final List<Intent> started = new ArrayList<Intent>();

		@Implementation
		protected Window startActivity(String id, Intent intent) {
			started.add(intent);
			// Builds the chart activity from the same intent and returns its window, which is what
			// LocalActivityManager.startActivity returns to the embedding screen.
			return Robolectric.buildActivity(GraphicalActivity.class, intent).create().start().resume().get().getWindow();
		}
	}

	static XYSeries series(Intent chart) {
		// Each chart intent carries its dataset as a serializable extra; series 0 holds the
		// titles, points and annotations checked here.
		return ((XYMultipleSeriesDataset) chart.getSerializableExtra("dataset")).getSeriesAt(0);
	}

	/** Draws the view at 480x400 and counts the pixels of the colour. */
	static int pixels(View view, int color) {
		// Measured with EXACTLY specs and laid out at 480x400 to match the bitmap, so the whole
		// view is drawn into it.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 400);
		Bitmap bitmap = Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] all = new int[480 * 400];
		bitmap.getPixels(all, 0, 480, 0, 0, 480, 400);
		int n = 0;
		for (int pixel : all) {
			// Only exact ARGB matches count: Color.BLUE is opaque 0xFF0000FF, and blended edge
			// pixels of other shades are left out.
			n += pixel == color ? 1 : 0;
		}
		return n;
	}

	@Test
	@Config(shadows = ShadowEmbedding.class)
	public void meteorologicalDataCharts() throws Exception {
		ShadowEmbedding.started.clear();
		WeatherStatic.selectedStationNo = "57083";
		final MeteorologicalDataActivity data = Robolectric.buildActivity(MeteorologicalDataActivity.class).setup().get();
		// Opening the screen embeds exactly one chart, the temperature chart, before any button is
		// pressed.
		waitFor(() -> ShadowEmbedding.started.size() == 1);
		assertTrue(data.findViewById(R.id.meteorological_data_jinagshunliang_button3).isEnabled());
		// The chart host holds one child, so showing a chart replaces rather than adds to the
		// previous one.
		assertEquals(1, ((ViewGroup) data.findViewById(R.id.main_linear)).getChildCount());
		XYSeries temperature = series(ShadowEmbedding.started.get(0));
		assertEquals("温度", temperature.title);
		// One point per weather record the screen holds; the first annotation is that record's
		// temperature with a unit.
		assertEquals(data.vector.size(), temperature.points.size());
		assertEquals("17.9°C", temperature.annotations.get(0));
		// Each button embeds a new chart, so the recorded intents grow by one per click: index 1
		// is wind and index 2 is precipitation.
		click(data, R.id.meteorological_data_fenglifangxiang_button2);
		assertEquals("风力风向", series(ShadowEmbedding.started.get(1)).title);
		assertEquals("无风", series(ShadowEmbedding.started.get(1)).annotations.get(5));
		click(data, R.id.meteorological_data_jinagshunliang_button3);
		assertEquals("降水量", series(ShadowEmbedding.started.get(2)).title);
	}

	@Test
	public void lineCharts() throws Exception {
		String server = System.getProperty("henanweather.server");
		// These pages read WeatherStatic.vector while building, so it is filled from the week file
		// before the activity is created.
		WeatherStatic.vector = HttpUrl.XmlPurlData(HttpUrl.GetUtil(server + "/resource/weather/weather/station/57083weeek.xml"));
		XiangGuanZhuShuActivity zhu = Robolectric.buildActivity(XiangGuanZhuShuActivity.class).setup().get();
		assertTrue(pixels(zhu.findViewById(R.id.page_xiangguanzhishu_myChartView1), Color.BLUE) > 100);
		Vector<RelevantIndexBean> all = HttpUrl.XmlPurlRelevantIndex(HttpUrl.GetUtilWithoutEncode(server + "/hnny/resources/agrlevel/57083_zhishu.xml"));
		Vector<RelevantIndexBean> only = new Vector<RelevantIndexBean>();// 只有一条指数，点数多于指数条数
		for (RelevantIndexBean bean : all) {
			if (bean.getDatename().equals("灌溉")) {
				only.add(bean);
			}
		}
		WeatherStatic.relevant_index_name = "灌溉";
		// Both pages are run with the full list and with only the 灌溉 entry, each time requiring
		// the chart to draw more than 100 blue pixels.
		for (Vector<RelevantIndexBean> indices : Arrays.asList(all, only)) {
			WeatherStatic.vector_relevant_index = indices;
			for (Class<? extends Activity> page : Arrays.asList(MeteorologicalRelevantIndexPageActivity.class, MeteorologicalRelevantIndexPagePageActivity.class)) {
				Activity index = Robolectric.buildActivity(page).setup().get();
				assertEquals("灌溉数据曲线图", text(index, R.id.meteorological_relevant_index_page_title_textView1));
				assertTrue(pixels(index.findViewById(R.id.meteorological_relevant_index_page_myChartView1), Color.BLUE) > 100);
			}
		}
		MeteorologicalDataBean whole = new MeteorologicalDataBean();// 整数温度
		whole.setWd("12");
		// The date is included as well as the temperature; only the temperature annotation is
		// checked.
		whole.setDates("2024-10-11 08:00:00");
		WeatherStatic.vector = new Vector<MeteorologicalDataBean>(Arrays.asList(whole));
		// A whole-number temperature is written as "12°C", with no decimal part added.
		assertEquals("12°C", series(new AverageTemperatureChartWenDu().execute(context)).annotations.get(0));
		MyCharViewActivity soil = Robolectric.buildActivity(MyCharViewActivity.class).setup().get();
		assertEquals("土壤湿度实时趋势图", text(soil, R.id.title_textview));
		// The back button in the title bar finishes the soil chart screen.
		click(soil, R.id.title_back_button1);
		assertTrue(soil.isFinishing());
	}

	@Test
	public void pricesWithIconsAndTrend() throws Exception {
		final AgriculturalPricesActivity prices = Robolectric.buildActivity(AgriculturalPricesActivity.class).setup().get();
		// The adapter is set once the prices have loaded; the count of 5 is the number of products
		// the server returns.
		waitFor(() -> prices.mAdapter != null);
		assertEquals(5, prices.mAdapter.getCount());
		View row = prices.mAdapter.getView(0, null, (ViewGroup) prices.findViewById(R.id.agricultural_prices_xListView));
		assertEquals("大白菜", ((TextView) row.findViewById(R.id.agricultural_prices_item_product_name_textView3)).getText().toString());
		assertEquals("1.25  元/kg", ((TextView) row.findViewById(R.id.agricultural_prices_item_product_prices_textView4)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.agricultural_prices_item_icon_imageView2);
		// The icon is checked by the drawable resource it was made from, so the product name must
		// map to that resource.
		assertEquals(R.drawable.dabaicai, shadowOf(icon.getDrawable()).getCreatedFromResId());
		View trend = row.findViewById(R.id.agricultural_prices_item_myChartView);
		// The trend chart starts hidden and the toggle shows it; once shown it must draw more than
		// 100 blue pixels.
		assertEquals(View.GONE, trend.getVisibility());
		row.findViewById(R.id.agricultural_prices_item_product_query_trend_toggleButton1).performClick();
		assertEquals(View.VISIBLE, trend.getVisibility());
		assertTrue(pixels(trend, Color.BLUE) > 100);
		// 另一行的走势图各自开合；复用的行回到关闭状态
		View other = prices.mAdapter.getView(1, null, (ViewGroup) prices.findViewById(R.id.agricultural_prices_xListView));
		other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(View.VISIBLE, other.findViewById(R.id.agricultural_prices_item_myChartView).getVisibility());
		// Passing row, whose toggle was switched on above, as convertView for position 2 checks
		// that a reused row comes back with the toggle off.
		View reused = prices.mAdapter.getView(2, row, (ViewGroup) prices.findViewById(R.id.agricultural_prices_xListView));
		assertEquals(false, ((ToggleButton) reused.findViewById(R.id.agricultural_prices_item_product_query_trend_toggleButton1)).isChecked());

		// 离线时读上次保存的价格文档；文档里没有产品时说明暂无产品
		prices.write("agri", "<agri></agri>");
		setOnline(false);
		final AgriculturalPricesActivity empty = Robolectric.buildActivity(AgriculturalPricesActivity.class).setup().get();
		waitFor(() -> empty.findViewById(R.id.idNodata).getVisibility() == View.VISIBLE);
		assertEquals("暂时还没有产品！", text(empty, R.id.idNodata));
		assertEquals(View.GONE, empty.findViewById(R.id.agricultural_prices_xListView).getVisibility());
	}

	@Test
	public void expertAnswers() throws Exception {
		AgriculturalMeteorologicalDisastersBean question = new AgriculturalMeteorologicalDisastersBean();
		question.setQuestionTitle("小麦叶子上有黄色条纹怎么办");
		question.setQuestionContent("去年春天麦田里叶片出现一行行黄色粉末，今年播种前要注意什么？");
		question.setCreateDate("2024-10-08 10:20:00");
		Intent intent = new Intent().putExtra("AgriculturalMeteorologicalDisastersBean", question);
		// The answer screens read the question id and title from these statics as well as from the
		// intent extra.
		WeatherStatic.agricultural_meteorological_disasters_id = "1";
		WeatherStatic.agricultural_meteorological_disasters_item = question.getQuestionTitle();
		final AgriculturalMeteorologicalDisastersMessageActivity answers = Robolectric.buildActivity(AgriculturalMeteorologicalDisastersMessageActivity.class, intent).setup().get();
		final ViewGroup content = (ViewGroup) answers.findViewById(R.id.contentView);
		// The content view gets two children once the answers for question 1 have loaded.
		waitFor(() -> content.getChildCount() == 2);
		assertEquals(question.getQuestionTitle(), text(answers, R.id.agricultural_meteorological_item_questiontitle_textView2));
		assertEquals("王专家", text(answers, R.id.agricultural_meteorological_disater_item_textView1));
		assertTrue(text(answers, R.id.agricultural_meteorological_disater_item_textView2).startsWith("这是小麦条锈病"));
		// This screen takes no intent and builds its title, place and answer from the same
		// statics.
		final CopyOfAgriculturalMeteorologicalDisastersMessageActivity copy = Robolectric.buildActivity(CopyOfAgriculturalMeteorologicalDisastersMessageActivity.class).setup().get();
		waitFor(() -> text(copy, R.id.copy_of_disasters_message_username_textView).length() > 0);
		assertEquals(question.getQuestionTitle(), text(copy, R.id.title_textview));
		assertEquals("郑州", text(copy, R.id.copy_of_disasters_message_address_textView));
		assertTrue(text(copy, R.id.copy_of_disasters_message_answer_editText).startsWith("这是小麦条锈病"));

		// Question 2 has no answers, so the screen shows a CustomDialog saying no expert has
		// replied yet.
		WeatherStatic.agricultural_meteorological_disasters_id = "2";
		Robolectric.buildActivity(AgriculturalMeteorologicalDisastersMessageActivity.class, intent).setup();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("现在还没有专家回复", dialogMessage());
	}

	/** Swipes across the screen: from right to left goes to the next page. */
	static void swipe(Activity activity, float from, float to) {
		// A down, a move to the midpoint and an up at y=300 over 20 ms; from 400 to 50 is right to
		// left and goes to the next page, from 50 to 400 goes back.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 300, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 300, 0));
	}

	/** Opens the child of the expandable list as a tap does, and returns the screen it starts. */
	static Intent openChild(Activity activity, int group, int child) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.knowledge_expandableListView1);
		list.expandGroup(group);
		// Converts the group and child pair to a flat list position; with only group 0 expanded,
		// child 1 of group 0 is at position 2 (group 0 header, child 0, child 1).
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// The child index is passed as the row id, and the screen's child click handler receives
		// it.
		list.performItemClick(null, position, child);
		return nextStarted(activity);
	}

	@Test
	public void cropStageTexts() throws Exception {
		MeteorologicalCropIndexActivity index = Robolectric.buildActivity(MeteorologicalCropIndexActivity.class).setup().get();
		// Child 1 of group 0 is the three-leaf to tillering stage; its page opens on the second
		// text.
		Intent intent = openChild(index, 0, 1);
		assertEquals("小麦生长发育与气象指标三叶-分蘖期", intent.getStringExtra("item_result"));
		MeteorologicalCropIndexMessageActivity page = Robolectric.buildActivity(MeteorologicalCropIndexMessageActivity.class, intent).setup().get();
		assertEquals(Util.message_two, text(page, R.id.meteorological_crop_index_message_editText1));
		// From page 1, next goes to page 2, a left swipe to page 3 and a right swipe back to page
		// 2; two taps on previous then reach page 0.
		click(page, R.id.title_textview_next);
		assertEquals(Util.title[2], text(page, R.id.meteorological_crop_index_message_title_textView1));
		swipe(page, 400, 50);
		assertEquals(Util.title[3], text(page, R.id.meteorological_crop_index_message_title_textView1));
		swipe(page, 50, 400);
		click(page, R.id.title_textview_pre);
		click(page, R.id.title_textview_pre);
		assertEquals(Util.message_one, text(page, R.id.meteorological_crop_index_message_editText1));
		// On the first page the previous button is hidden and a toast names the first page.
		assertEquals(View.GONE, page.findViewById(R.id.title_textview_pre).getVisibility());
		assertEquals("第一页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void disasterTopics() throws Exception {
		MeteorologicalFangHaiActivity index = Robolectric.buildActivity(MeteorologicalFangHaiActivity.class).setup().get();
		// Group 4 child 2 is the freeze type topic; the page opens on that topic's text.
		Intent intent = openChild(index, 4, 2);
		assertEquals("冻害类型", intent.getStringExtra("item_result"));
		MeteorologicalFangHaiMessageActivity page = Robolectric.buildActivity(MeteorologicalFangHaiMessageActivity.class, intent).setup().get();
		assertEquals(Date.getMessage("冻害类型"), text(page, R.id.meteorological_crop_index_message_editText1));
		swipe(page, 400, 50);
		assertEquals("冻害影响因素", text(page, R.id.meteorological_crop_index_message_title_textView1));
		// Two right swipes from 冻害影响因素 land on 冻害发生区域.
		swipe(page, 50, 400);
		swipe(page, 50, 400);
		assertEquals("冻害发生区域", text(page, R.id.meteorological_crop_index_message_title_textView1));
	}

	/** Asks for a code for the phone on the verification screen and returns the code the phone gets. */
	static String askCode(final MessageAuthenticationActivity auth, String phone) throws Exception {
		type(auth, R.id.message_authentication_phone_number_editText1, phone);
		click(auth, R.id.message_authentication_get_authentication_button1);
		// result is the code the screen received for that phone; an empty string means no code
		// yet.
		waitFor(() -> auth.result != null && auth.result.length() > 0);
		return auth.result;
	}

	@Test
	public void smsCodeLeadsToNewPasswordOrRegistering() throws Exception {
		MessageAuthenticationActivity auth = Robolectric.buildActivity(MessageAuthenticationActivity.class, new Intent().putExtra("next", "忘记密码")).setup().get();
		assertEquals("忘记密码", text(auth, R.id.title_textview));
		String code = askCode(auth, "13800000002");
		click(auth, R.id.message_authentication_next_button2);
		// Submitting with no code shows a dialog and starts nothing.
		assertEquals("验证码为空!", dialogMessage());
		// Chooses a six-digit code that cannot equal the real one, so the mismatch message is
		// certain.
		type(auth, R.id.message_authentication_aut_editText2, code.equals("000000") ? "111111" : "000000");
		click(auth, R.id.message_authentication_next_button2);
		assertEquals("验证码输入不正确!", dialogMessage());
		type(auth, R.id.message_authentication_aut_editText2, code);
		click(auth, R.id.message_authentication_next_button2);
		// With the right code the forgot-password path continues to the new password screen.
		Intent next = nextStarted(auth);
		assertEquals(Forget_PasswordActivity.class.getName(), next.getComponent().getClassName());

		final Forget_PasswordActivity reset = Robolectric.buildActivity(Forget_PasswordActivity.class, next).setup().get();
		type(reset, R.id.forget_password_phone_editText1, "13800000002");
		type(reset, R.id.forget_password_new_password_editText1, "wheat2024");
		type(reset, R.id.forget_password_again_new_password_editText2, "wheat2024");
		click(reset, R.id.forget_password_submit_button1);
		// A successful reset finishes the screen, shows a toast and starts LoginActivity with the
		// phone filled in.
		waitFor(() -> reset.isFinishing());
		assertEquals("修改成功重新登录!", ShadowToast.getTextOfLatestToast());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(reset)).setup().get();
		assertEquals("13800000002", text(login, R.id.et_name));
		// The new password is read back from the user table to confirm it was stored.
		assertEquals("wheat2024", new JSONArray(HttpUrl.Ksopa("querySeek:select password from weather_user where phone='13800000002'")).getJSONObject(0).getString("password"));
		HttpUrl.Ksopa("update weather_user set password='farmer02' where phone='13800000002'"); // the seed account other tests log in with

		MessageAuthenticationActivity register = Robolectric.buildActivity(MessageAuthenticationActivity.class, new Intent().putExtra("next", "注册")).setup().get();
		// The register path continues to the registration form, with the verified phone copied
		// into it.
		type(register, R.id.message_authentication_aut_editText2, askCode(register, "13900000003"));
		click(register, R.id.message_authentication_next_button2);
		Intent form = nextStarted(register);
		assertEquals(RegisterActivityYwj.class.getName(), form.getComponent().getClassName());
		assertEquals("13900000003", text(Robolectric.buildActivity(RegisterActivityYwj.class, form).setup().get(), R.id.et_phone));
	}

	@Test
	public void myQuestions() throws Exception {
		UserBean farmer = new UserBean();
		farmer.setVisitorid("2");
		// The screen lists questions for the stored user, so the user id is saved before it opens.
		new PerferenceManager(context).setUser(farmer);
		final MyQuestionsActivity mine = Robolectric.buildActivity(MyQuestionsActivity.class).setup().get();
		waitFor(() -> mine.mAdapter != null);
		// Two questions belong to user 2; the first row shows its title and creation time.
		assertEquals(2, mine.mAdapter.getCount());
		View row = mine.mAdapter.getView(0, null, (ViewGroup) mine.findViewById(R.id.myquestions_xListView));
		assertEquals("小麦叶子上有黄色条纹怎么办", ((TextView) row.findViewById(R.id.myquestions_item_title_textView2)).getText().toString());
		assertEquals("2024-10-08 10:20:00", ((TextView) row.findViewById(R.id.myquestions_item_time_textView2)).getText().toString());
	}

	@Test
	public void popupListAndImageEffect() throws Exception {
		final List<Object> chosen = new ArrayList<Object>();
		// The popup reports the chosen entry as msg.obj on this handler, which runs on the main
		// looper.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				chosen.add(msg.obj);
			}
		};
		Activity host = Robolectric.buildActivity(ControlActivity.class).setup().get();
		new PopOneList(host, handler, Arrays.asList("郑州", "开封", "洛阳"), "选择站点").showPupop(host.getWindow().getDecorView());
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		assertEquals("选择站点", ((TextView) content.findViewById(R.id.textView_popu1_title)).getText().toString());
		ListView list = (ListView) content.findViewById(R.id.listView_popu1_list);
		// Choosing a row only marks it; the OK button sends the choice and closes the popup.
		list.getAdapter().getView(1, null, list).performClick();
		content.findViewById(R.id.button_popu1_ok).performClick();
		// Runs the posted message so the handler has recorded the choice before the assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("开封"), chosen);
		assertTrue(!popup.isShowing());

		// The image effect view must draw more than 1000 white pixels at 480x400.
		assertTrue(pixels(new ImageEffect(host), Color.WHITE) > 1000);
	}

	static Object field(Object bean, String name) throws Exception {
		// Reads a private field by name, for beans that expose no getter for the value checked.
		java.lang.reflect.Field field = bean.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(bean);
	}

	@Test
	public void parsersNoScreenCalls() throws Exception {
		// Each element name becomes a station name and its sno attribute the number; the parser
		// also fills WeatherStatic.map from name to number.
		Vector<StationBean> stations = HttpUrl.XmlPurlCity("<stations><郑州 sno=\"57083\"/><开封 sno=\"57091\"/></stations>");
		assertEquals("开封", stations.get(1).getStationName());
		assertEquals("57091", stations.get(1).getStationNo());
		assertEquals("57091", WeatherStatic.map.get("开封"));

		// Each element name becomes a city name, with the three attributes stored on the bean as
		// id, code and parent.
		Vector<CityBean> cities = HttpUrl.XmlPurlQuestion_city("<citys><郑州市 AreaID=\"57083\" AreaCode=\"410100\" ParentID=\"41\"/>"
				+ "<洛阳市 AreaID=\"57073\" AreaCode=\"410300\" ParentID=\"41\"/></citys>");
		assertEquals(Arrays.asList("洛阳市", "57073", "410300", "41"), Arrays.asList(field(cities.get(1), "cityname"),
				field(cities.get(1), "areaid"), field(cities.get(1), "areacode"), field(cities.get(1), "parentid")));

		// online_help selects which category element is parsed, so only the one question under
		// 农业气象 comes back and type_id becomes that category's id, 2.
		WeatherStatic.online_help = "农业气象";
		Vector<AgriculturalMeteorologicalDisastersBean> questions = HttpUrl.XmlPurlMessageDisasters("<help>"
				+ "<病虫害防治 id=\"1\"><question id=\"1\"><QuestionTitle>小麦叶子上有黄色条纹怎么办</QuestionTitle></question></病虫害防治>"
				+ "<农业气象 id=\"2\"><question id=\"2\"><QuestionTitle>墒情不足能不能播种小麦</QuestionTitle>"
				+ "<QuestionContent>地里比较干，是等雨还是浇水后再种？</QuestionContent><CreateDate>2024-10-10 16:45:00</CreateDate></question></农业气象></help>");
		assertEquals(1, questions.size());
		assertEquals("2", WeatherStatic.type_id);
		assertEquals("2", field(questions.get(0), "id"));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// The adapter is used without a parent view; tapping the answer control shows the answer
		// field, and the send button shows the typed answer in a toast.
		View row = new AgriculturalMeteorologicalDisastersAdapter(host, questions).getView(0, null, null);
		assertEquals("墒情不足能不能播种小麦", ((TextView) row.findViewById(R.id.agricultural_meteorological_item_questiontitle_textView2)).getText().toString());
		row.findViewById(R.id.agricultural_meteorological_item_createdate_answer).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.agricultural_meteorological_item_answer_edit).getVisibility());
		((TextView) row.findViewById(R.id.agricultural_meteorological_item_answer_edit)).setText("及时浇水");
		row.findViewById(R.id.agricultural_meteorological_item_answer_button).performClick();
		assertEquals("及时浇水", ShadowToast.getTextOfLatestToast());

		Vector<RelevantIndexBean> indices = HttpUrl.XmlPurlRelevantIndex(HttpUrl.GetUtilWithoutEncode(System.getProperty("henanweather.server") + "/hnny/resources/agrlevel/57073_zhishu.xml"));
		// The 57073 index file has 8 indices; the first has 3 daily entries, each with a
		// yyyy-MM-dd date and a level of 1, 2 or 3.
		assertEquals(8, indices.size());
		RelevantIndexBean first = indices.get(0);
		assertEquals("小麦播种", first.getDatename());
		assertEquals(3, first.getArrayList().size());
		assertTrue(first.getArrayList().get(0).getDates().matches("\\d{4}-\\d{2}-\\d{2}"));
		assertTrue(first.getArrayList().get(0).getAgtilevel().matches("[123]"));

		// The query returns a JSON array of user rows, and the converter fills id, name and phone
		// from the first row.
		UserBean expert = JsonToString.loginUserJsonToString(new JSONArray(HttpUrl.Ksopa("querySeek:select * from t_Visitor where PhoneNum='13800000001'")));
		assertEquals(Arrays.asList("1", "王专家", "13800000001"), Arrays.asList(expert.getVisitorid(), expert.getVisitorname(), expert.getPhonenum()));
	}
}
