/*
 * Shows the current weather, the multi-day forecast, precipitation rows and agricultural forecasts
 * for the selected station. It also checks for app updates and drives their download. onCreate
 * runs initParam, initView and initOperator in that order. initOperator starts a version-check
 * thread, uploads device details on first launch, and calls updateDatas. updateDatas starts a
 * thread that fetches three feeds, or reads cached copies when offline, stores the parsed results
 * in fields, and posts message codes to mHandler, which fills the views on the main thread. The
 * station is held in static WeatherStatic fields, which CityActivity's result and the fetch thread
 * share.
 */
package com.quataren.henanweather;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.Bean.VersionBean;
import com.quataren.henanweather.Bean.WeatherMainBean;
import com.quataren.henanweather.Bean.WeatherWeatnerBean;
import com.quataren.henanweather.Bean.WeathersqBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean;
import com.quataren.henanweather.Bean.WeatherzhishuBean2Days;
import com.quataren.henanweather.adapter.FarmingAdapter;
import com.quataren.henanweather.adapter.MyViewPagerAdapter;
import com.quataren.henanweather.adapter.WeatherWeatherAdapter;
import com.quataren.henanweather.adapter.WeatherZhiShuAdapter;
import com.quataren.henanweather.adapter.WeathersqAdapter;
import com.quataren.henanweather.datebase.MyAppliction;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.expandable.ServiceDownloadCropFile;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.task.TaskGetChatRole;
import com.quataren.henanweather.task.TaskUploadDeviceInfo;
import com.quataren.henanweather.util.CustomAlertDialog;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.ListViewUtil;
import com.quataren.henanweather.util.MD5Util;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.Util;
import com.quataren.henanweather.util.WeatherEarlingWarnRes;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MainActivity extends Eb_BaseActivity
{
	/**
	 * Request code for the station picker; onActivityResult acts only on a result carrying this
	 * code and RESULT_OK.
	 */
	public static final int REQ_CODE_SELECT_STATION = 1;

	private final Map<String, String> map = null;
	private TextView fl_TextView;
	private TextView tv_weather;

	private TextView wd_TextView;
	private TextView sd_TextView;
	private TextView sj_TextView;
	private TextView datetime_TextView;
	private TextView jq_TextView;
	private TextView newtime_TextView;
	ListView weather_ListView;
	ListView zhishu_ListView;
	TextView zhishu_update_time_TextView;
	ListView sq_ListView;

	private Button btn_setting;
	private Button btn_city;
	private Button btn_agriculture_menus;
	private ImageView iv_weather_warn;
	private GridView gridView;

	TextView weather_update_time_TextView;
	TextView sq_update_time_TextView;
	TextView shidu_sq_TextView;
	LinearLayout linearLayout_weather;
	LinearLayout linearLayout_zhishu;
	LinearLayout linearLayout_sq;
	/**
	 * These lists and weatherMainBean are assigned on background threads and read only after a
	 * handler message is posted, so the message queue orders each write before its read.
	 */
	ArrayList<WeatherWeatnerBean> arrayList_weather;
	ArrayList<WeathersqBean> arrayList_sq;
	ArrayList<WeatherzhishuBean> arrayList_zhishu;
	List<String> list = new ArrayList<String>();
	WeatherMainBean weatherMainBean;
	VersionBean versionBean;
	String setString;
	ViewPager weather_viewPager;
	private MyViewPagerAdapter myViewPagerAdapter;
	private final List<View> mAllViews = new ArrayList<View>();
	private final List<View> mAllViews_zhishu = new ArrayList<View>();
	private final List<View> mAllViews_sq = new ArrayList<View>();

	TextView turangceshi_textView;
	ImageView turangceshi_ImageView;

	private final boolean isDestroy = true;
	String frist = "";
	MyAppliction myApplication;
	PerferenceManager perferenceService;

	EditText address_EditText;
	CustomAlertDialog focusUpdateDialog;
	/**
	 * While true, every button and the warning icon show a "please update the app before use"
	 * toast instead of navigating; confirming the update dialog sets it back to false.
	 */
	boolean isFocusUpdate;

	/**
	 * Decides whether the agriculture feed is requested by coordinates or by station number; it is
	 * loaded from preferences in initParam and replaced by each station-picker result.
	 */
	boolean isGetStationFromLocation = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// initParam must run first because the later steps use perferenceService and
		// myApplication; initView must come before initOperator because updateDatas sets
		// btn_city's text and looks up the web views.
		initParam();
		initView();
		initOperator();
	}

	private void initView()
	{
		// 设置
		btn_setting = (Button) findViewById(R.id.btn_setting);
		btn_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if (isFocusUpdate)
				{
					ToastTool.getInstance().shortLength(MainActivity.this, "请更新应用后使用");
				} else
				{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, SettingActivity.class);
					startActivity(intent);
				}
			}
		});

		// 站点
		btn_city = (Button) findViewById(R.id.btn_city);
		// The picked station comes back through onActivityResult, which then refreshes all data.
		btn_city.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (isFocusUpdate)
				{
					ToastTool.getInstance().shortLength(MainActivity.this, "请更新应用后使用");
				} else
				{
					// 用户选择站点
					startActivityForResult(CityActivity.createIntent(MainActivity.this),
							REQ_CODE_SELECT_STATION);
				}
			}
		});

		// 进入农业服务菜单
		btn_agriculture_menus = (Button) findViewById(R.id.btn_agriculture_menus);
		btn_agriculture_menus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if (isFocusUpdate)
				{
					ToastTool.getInstance().shortLength(MainActivity.this, "请更新应用后使用");
				} else
				{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, AgriculturalServicesActivity.class);
					startActivity(intent);
				}
			}
		});

		tv_weather = (TextView) findViewById(R.id.tv_weather);
		wd_TextView = (TextView) findViewById(R.id.main_wd_textView);
		fl_TextView = (TextView) findViewById(R.id.main_fl_textView);
		sd_TextView = (TextView) findViewById(R.id.main_sd_textView3);
		sj_TextView = (TextView) findViewById(R.id.main_sj_textView);
		datetime_TextView = (TextView) findViewById(R.id.main_datetime_textView3);

		iv_weather_warn = (ImageView) findViewById(R.id.iv_weather_warn);
		iv_weather_warn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				if (isFocusUpdate)
				{
					ToastTool.getInstance().shortLength(MainActivity.this, "请更新应用后使用");
				} else
				{
					Intent intent = new Intent();
					intent.setClass(MainActivity.this, WarningActivity.class);
					startActivity(intent);
				}
			}
		});

		weather_update_time_TextView = (TextView) findViewById(R.id.main_weather_weather_textView1);

		weather_ListView = (ListView) findViewById(R.id.main_weather_listView1);
		linearLayout_weather = (LinearLayout) findViewById(R.id.main_weather_weather_linear);
		// The forecast, precipitation and agriculture sections start hidden; mHandler makes each
		// one visible only when its data arrives with at least one entry.
		weather_update_time_TextView.setVisibility(View.GONE);
		linearLayout_weather.setVisibility(View.GONE);

		sq_ListView = (ListView) findViewById(R.id.main_weather_sq_sq_listView1);
		newtime_TextView = (TextView) findViewById(R.id.main_newtime_textView3);
		zhishu_ListView = (ListView) findViewById(R.id.main_weather_zhishu_listView1);
		shidu_sq_TextView = (TextView) findViewById(R.id.main_weather_sq_textView1);
		shidu_sq_TextView.setVisibility(View.GONE);

		linearLayout_sq = (LinearLayout) findViewById(R.id.main_sq_linear);
		// This field is looked up by the same view ID as shidu_sq_TextView, so both fields change
		// the visibility of the same view.
		sq_update_time_TextView = (TextView) findViewById(R.id.main_weather_sq_textView1);
		linearLayout_sq.setVisibility(View.GONE);
		sq_update_time_TextView.setVisibility(View.GONE);

		linearLayout_zhishu = (LinearLayout) findViewById(R.id.main_zhishu_linear);
		linearLayout_zhishu.setVisibility(View.GONE);
		zhishu_update_time_TextView = (TextView) findViewById(R.id.main_weather_zhishu_textView1);
		zhishu_update_time_TextView.setVisibility(View.GONE);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	/**
	 * Enables JavaScript and a transparent background, then loads the URL; on a load error it
	 * shows a "data loading failed" toast and hides that web view. updateDatas calls it again on
	 * every refresh, so each call replaces the page and the client.
	 */
	private void initWebView(int id, String url)
	{
		WebView webview = (WebView) findViewById(id);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.setWebViewClient(new WebViewClient() {
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl)
			{
				Toast.makeText(MainActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
				view.setVisibility(View.GONE);
			}
		});
		webview.loadUrl(url);
	}

	/**
	 * Message codes for mHandler_jpush; only MSG_SET_TAGS has a branch there.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;
	private final static int GRIDVIEW_COUNT = 3;
	/**
	 * Passed with the farming grid to setGridViewHeightBasedOnChildren when the agriculture data
	 * is shown.
	 */
	private final static int GRIDVIEW_COUNT_zhishu = 4;

	/**
	 * Wraps a non-empty tag in a one-element ordered set and posts it to mHandler_jpush, so the
	 * push registration runs on the main looper. An empty or null tag only shows a toast.
	 */
	@SuppressWarnings("unused")
	private void setTag(String tag)
	{

		if (!TextUtils.isEmpty(tag))
		{
			String tags[] = new String[]
					{ tag };
			Set<String> tagSet = new LinkedHashSet<String>();
			List<String> push_List = new ArrayList<String>();
			for (String sTagItme : tags)
			{
				tagSet.add(sTagItme);
				push_List.add(sTagItme);
			}
			mHandler_jpush.sendMessage(mHandler_jpush.obtainMessage(MSG_SET_TAGS, tagSet));
		} else
		{
			Toast.makeText(MainActivity.this, "tag为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Calls JPushInterface.setAliasAndTags with a null alias and the posted tag set; the cast
	 * relies on MSG_SET_TAGS messages always carrying a Set of strings.
	 */
	private final Handler mHandler_jpush = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{

			case MSG_SET_TAGS:
				JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj,
						mTagsCallback);
				break;
			}
		}
	};
	/**
	 * Only result code 0 is handled, by printing a success line; every other code is ignored
	 * silently.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags)
		{
			switch (code)
			{
			case 0:
				System.out.println("tag设置成功");
				break;
			}
		}

	};

	/** 执行服务下载升级** */
	private boolean isBinded;
	/**
	 * Set when the download service connects; isBinded tracks whether the connection is currently
	 * up.
	 */
	private DownloadServiceMain.DownloadBinderMain binder;
	ServiceConnection conn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			isBinded = false;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// The callback is registered before start() so the service already has a listener when
			// the download begins.
			binder = (DownloadServiceMain.DownloadBinderMain) service;
			System.out.println("服务启动!!!");
			isBinded = true;
			// 添加回调接口用于监听结果
			binder.addCallback(callback);
			binder.start(); // 开始下载

		}
	};

	public interface ICallbackResult
	{
		public void OnBackResult(Object object);
	}

	/**
	 * Receives either the string "finish", which unbinds the service and closes this activity, or
	 * an Integer download percentage. Any other object would fail the Integer cast.
	 */
	private final ICallbackResult callback = new ICallbackResult() {

		@Override
		public void OnBackResult(Object object)
		{
			if ("finish".equals(object))
			{
				unbindService(conn);
				MainActivity.this.finish();
			} else
			{
				int progress = (Integer) object;
				// The percentage is carried in the message's what field, so the dialog is updated
				// from the main looper and not from the caller's thread.
				mHandler_update.sendEmptyMessage(progress);
			}

		}
	};

	private final Handler mHandler_update = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			int progress = msg.what;
			showForcusUpdateDialog(progress);

		}
	};

	/**
	 * Creates the progress dialog once and then only rewrites its message, for example "更新进度：42%"
	 * for 42. Both buttons are hidden and outside taps are ignored, so the user cannot dismiss it
	 * while the download runs.
	 */
	private void showForcusUpdateDialog(int progress)
	{
		if (focusUpdateDialog == null)
		{
			focusUpdateDialog = new CustomAlertDialog(MainActivity.this);
			focusUpdateDialog.setTitle("正在更新");
			focusUpdateDialog.setCanceledOnTouchOutside(false);
		}
		focusUpdateDialog.setMessage("更新进度：" + progress + "%");
		focusUpdateDialog.getPositiveBtn().setVisibility(View.GONE);
		focusUpdateDialog.getNegativeBtn().setVisibility(View.GONE);
	}

	/**
	 * The field is static, so the pending-exit state is shared by all instances; MSG_EXIT_SYSTEM
	 * clears it 2000 ms after the first back press.
	 */
	private static boolean isExit = false;
	private static final int MSG_EXIT_SYSTEM = 291;

	/**
	 * Needs versionBean, which TuijianThread_update sets before posting code 1. Confirming sets
	 * the download flag, then starts and binds DownloadServiceMain and shows the progress dialog
	 * at 0%. Cancelling closes the dialog with no other effect.
	 */
	protected void showUpdataDialog()
	{
		Builder builer = new Builder(this);
		builer.setTitle("发现新版本,请升级后再使用");
		String desc = versionBean.getDescription();
		if (desc != null)
		{
			// Turns each literal backslash-n pair in the server text into a real line break, so a
			// description sent as "a\nb" prints on two lines.
			desc = desc.replace("\\n", "\n");
			builer.setMessage(desc);
		}
		builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				myApplication.setDownload(true);
				if (myApplication.isDownload())
				{
					Intent it = new Intent(MainActivity.this, DownloadServiceMain.class);
					startService(it);
					bindService(it, conn, BIND_AUTO_CREATE);
					showForcusUpdateDialog(0);
					isFocusUpdate = false;
				}
			}
		});
		builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
			}
		});
		AlertDialog dialog = builer.create();
		dialog.show();
	}

	// 未来几天的天气
	private void loadViews()
	{
		ArrayList<WeatherWeatnerBean> arrayList_weather_new = new ArrayList<WeatherWeatnerBean>();

		for (int i = 0; i < arrayList_weather.size(); i++)
		{
			System.out.println(arrayList_weather.get(i).getName() + "oooooooooooo");
			WeatherWeatnerBean bean = arrayList_weather.get(i);
			bean.setName(getCusDate(i) + "(" + bean.getName() + ")");
			arrayList_weather_new.add(bean);
		}
		WeatherWeatherAdapter adapter = new WeatherWeatherAdapter(this, arrayList_weather_new);
		weather_ListView.setAdapter(adapter);
		new ListViewUtil().setListViewHeightBasedOnChildren(weather_ListView);
	}

	// 由更新日期向后推 position 天，返回"X月X日 "
	private String getCusDate(int position)
	{
		int[] n =
				{ 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
		int y = Integer.parseInt(WeatherStatic.newtime.substring(0, 4));
		int m = Integer.parseInt(WeatherStatic.newtime.substring(5, 7));
		int d = Integer.parseInt(WeatherStatic.newtime.substring(8, 10));

		boolean isRun = false;

		// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. A year
		// divisible by 100 but not 400 is therefore not a leap year.
		if (((y % 4) == 0) && (y % 100 != 0) || (y % 400 == 0))
		{
			isRun = true;
		}

		d = d + position;
		// In a leap-year February the limit is n[1] + 1 = 29, so day 27 plus 3 gives 30, which
		// becomes day 1 of month 3.
		if (isRun && m == 2)
		{
			if (d > (n[m - 1] + 1))
			{
				d = d - (n[m - 1] + 1);
				m = m + 1;
			}
		} else
		{
			if (d > n[m - 1])
			{
				d = d - n[m - 1];
				m = m + 1;
			}
		}
		if (m > 12)
		{
			m = m - 12;
			y = y + 1;
		}
		return m + "月" + d + "日 ";
	}

	/**
	 * Only logs arrayList_zhishu, which the code-4 branch of mHandler assigns. The adapter itself
	 * is built from map_zhishu_3_days.
	 */
	private void loadViews_zhishu()
	{
		for (int i = 0; i < arrayList_zhishu.size(); i++)
		{
			System.out.println(arrayList_zhishu.get(i).getDengji() + "===========等级");
		}
		WeatherZhiShuAdapter adapter = new WeatherZhiShuAdapter(this, map_zhishu_3_days);
		zhishu_ListView.setAdapter(adapter);
		ListViewUtil listViewUtil = new ListViewUtil();
		listViewUtil.setListViewHeightBasedOnChildren(zhishu_ListView);
	}

	private void loadViews_sq()
	{

		for (int i = 0; i < arrayList_sq.size(); i++)
		{
			System.out.println(arrayList_sq.get(i).getTit() + "===========getTit()");
		}
		WeathersqAdapter adapter = new WeathersqAdapter(this, arrayList_sq);

		sq_ListView.setAdapter(adapter);
		new ListViewUtil().setListViewHeightBasedOnChildren(sq_ListView);
	}

	/**
	 * Parsed from the agriculture feed; a LinkedHashMap keeps entries in the order they were
	 * inserted, which is the order both the list adapter and the farming grid receive.
	 */
	LinkedHashMap<String, List<WeatherzhishuBean2Days>> map_zhishu_3_days;
	/**
	 * Filled by TuijianThread_updateTu with keys 20.0, 40.0, 60.0 and so on, one per precipitation
	 * row, each mapped to that row's parsed value.
	 */
	HashMap<Double, Double> map_weather;
	ArrayList<String> arrayList;
	ArrayList<String> arrayList_name;

	/**
	 * Compares the installed versionName with the last one stored. If they differ, the saved user
	 * is cleared, and then the current name is stored, so the clearing happens once per version
	 * change.
	 */
	private void checkIsNeedRelogin()
	{
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo;
		try
		{
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			String currentVersionName = packInfo.versionName;
			String lastVersionName = perferenceService.getLastVersionName();
			if (!currentVersionName.equals(lastVersionName))
			{
				perferenceService.clearUser();
			}
			perferenceService.setLastVersionName(currentVersionName);

		} catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Runs only for a logged-in user with a stored UserBean. It fetches the chat role for the
	 * visitor ID without showing dialogs, and on success writes the role back into the stored
	 * user. Failures are ignored.
	 */
	private void checkChatRole()
	{
		if (perferenceService != null && perferenceService.isLogin()
				&& perferenceService.getUser() != null)
		{
			final UserBean userBean = perferenceService.getUser();
			String visitorId = userBean.getVisitorid();
			new TaskGetChatRole(this, visitorId, new TaskResultListener<Integer>() {

				@Override
				public void onSuccess(Integer t)
				{
					userBean.setChatRole(t);
					perferenceService.setUser(userBean);
				}

				@Override
				public void onFailed(Exception e)
				{

				}
			}).isShowDialog(false, false).execute();
		}

	}

	/**
	 * Main-thread handler for the version and precipitation threads. MSG_DOWNLOAD_CROP_FILE is a
	 * non-final instance field and cannot be a switch label, which is why the codes are tested in
	 * an if chain.
	 */
	private final Handler mHandler1 = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{

			if (msg.what == 1)
			{
				showUpdataDialog();
			} else if (msg.what == 2)
			{
				System.out.println("IO异常");
			} else if (msg.what == 5)
			{

				Toast.makeText(MainActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 7)
			{

				for (int i = 0; i < arrayList.size(); i++)
				{
					System.out.println(arrayList.get(i) + "====kkkkkkkkk");
				}
				shidu_sq_TextView.setVisibility(View.VISIBLE);

			} else if (msg.what == MSG_DOWNLOAD_CROP_FILE)
			{
				// For the crop file and the dist file separately, a download service is started
				// only when the stored local version string differs from the one in versionBean;
				// the remote version travels in the intent extras.
				String localCropVersion = perferenceService.getCropVersion();
				String remoteCropVersion = versionBean.getCropVersion();
				if (!localCropVersion.equals(remoteCropVersion))
				{
					Intent intent = new Intent(MainActivity.this, ServiceDownloadCropFile.class);
					 intent.putExtra("downUrl",
					 UrlManager.SERVER + "/hnny/resources/cropdoc.xml");
					intent.putExtra("remoteCropVersion", remoteCropVersion);
					startService(intent);
				}
				String localDistVersion = perferenceService.getDistVersion();
				String remoteDistVersion = versionBean.getDistVersion();
				if (!localDistVersion.equals(remoteDistVersion))
				{
					Intent intent = new Intent(MainActivity.this, ServiceDownloadCropFile.class);
					 intent.putExtra("downUrl",
					 UrlManager.SERVER + "/hnny/resources/distdoc.xml");
					intent.putExtra("remoteDistVersion", remoteDistVersion);
					startService(intent);
				}

			}

			else if (msg.what == MSG_EXIT_SYSTEM)
			{
				isExit = false;
			}

		}
	};

	/**
	 * Downloads and parses the update info into versionBean and stores the APK URL in
	 * WeatherStatic. It posts code 1 when the server version differs from the installed version
	 * name, and then always posts the crop-file check. Any exception, including a failed parse,
	 * posts code 2 instead of the remaining codes.
	 */
	class TuijianThread_update extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				String uri = UrlManager.getUpdateInfo();
				String get_result = HttpUrl.GetUtilWithoutEncode(uri);
				versionBean = HttpUrl.XmlPurlVersion(get_result);
				WeatherStatic.system_andriodUpdURL = versionBean.getApkurl();
				if (!versionBean.getVersion().equals(myApplication.get_version_name))
				{
					mHandler1.sendEmptyMessage(1);
				}
				mHandler1.sendEmptyMessage(MSG_DOWNLOAD_CROP_FILE);
			} catch (Exception e)
			{
				System.out.println("IO异常");
				mHandler1.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}
	}

	/**
	 * For each precipitation row, parses getTit() as a double and stores it under a key that grows
	 * by 20 per row (20.0 for the first, 40.0 for the second), while getG() values go to
	 * arrayList_name. A non-numeric value throws and posts code 2 instead of 7.
	 */
	class TuijianThread_updateTu extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				arrayList = new ArrayList<String>();
				arrayList_name = new ArrayList<String>();
				map_weather = new HashMap<Double, Double>();
				double z1_r = 0.00;
				for (int i = 0; i < arrayList_sq.size(); i++)
				{
					WeathersqBean weathersqBean = arrayList_sq.get(i);
					String fieldCapacity_item = weathersqBean.getTit();
					double fieldCapacity = Double.parseDouble(fieldCapacity_item);
					String shidu = weathersqBean.getG();
					arrayList_name.add(shidu);
					z1_r = z1_r + 20;

					map_weather.put(z1_r, fieldCapacity);

				}

				mHandler1.sendEmptyMessage(7);

			} catch (Exception e)
			{
				System.out.println("IO异常");
				mHandler1.sendEmptyMessage(2);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs only while the "isFirstOpen" preference is missing or true. Spaces are stripped from
	 * brand, model and OS release before upload. The flag is written false only on success, so a
	 * failed upload is retried on the next launch.
	 */
	public void uploadDeviceIfno()
	{
		final SharedPreferences mSharedPreferences = getSharedPreferences("henanWeather_config",
				Context.MODE_PRIVATE);
		boolean isFirstOpen = mSharedPreferences.getBoolean("isFirstOpen", true);
		if (isFirstOpen)
		{
			String deviceId = "";
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); // 取出IMEI
			if (tm != null)
			{
				// TelephonyManager.getDeviceId needs the phone-state permission on Android; if the
				// service is unavailable, the empty string is sent instead.
				deviceId = tm.getDeviceId();
			}

			// 获取手机品牌
			String brand = Build.BRAND.replace(" ", "");
			// 获取手机型号
			String model = Build.MODEL.replace(" ", "");
			// 获取手机OS版本
			String osVersion = "android" + Build.VERSION.RELEASE.replace(" ", "");
			new TaskUploadDeviceInfo(this, deviceId, brand, model, osVersion,

					new TaskResultListener<String>() {

						@Override
						public void onSuccess(String t)
						{
							// 写入配置文件，下次不再请求
							SharedPreferences.Editor mEditor = mSharedPreferences.edit();
							mEditor.putBoolean("isFirstOpen", false);
							mEditor.commit();
						}

						@Override
						public void onFailed(Exception e)
						{

						}
					}).isShowDialog(false, false).execute();
		}
	}

	/**
	 * The first press arms isExit, shows a toast and schedules MSG_EXIT_SYSTEM to disarm it after
	 * 2000 ms; a second press inside that window exits.
	 */
	@Override
	public void onBackPressed()
	{
		if (!isExit)
		{
			isExit = true;
			ToastTool.getInstance().shortLength(MainActivity.this, "再按一次退出程序！");
			mHandler1.sendEmptyMessageDelayed(MSG_EXIT_SYSTEM, 2000);

		} else
		{
			ExitSys();
		}
	}

	/**
	 * Saves the current station as "name,number" under "mycity" and resets the stored gps value to
	 * "0" before ending the process. commit() writes synchronously, so the value is on disk before
	 * System.exit runs.
	 */
	private void ExitSys()
	{
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("mycity", WeatherStatic.selectedStationName + ","
						+ WeatherStatic.selectedStationNo)
				.commit();
		// 重置gps为0
		perferenceService.setGps("0");
		// 结束整个进程
		System.exit(0);

		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void initParam()
	{
		perferenceService = new PerferenceManager(this);
		myApplication = (MyAppliction) getApplication();

		isGetStationFromLocation = perferenceService.getIsGetStationFromLocation();
	}

	/**
	 * The version-check thread runs alongside the data fetch that updateDatas starts; nothing
	 * orders the two.
	 */
	private void initOperator()
	{

		new TuijianThread_update().start();
		uploadDeviceIfno();
		updateDatas();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// data must be non-null here, because it is read without a check. The location flag is
		// saved even when no station is returned, and the data is refreshed in both cases.
		if (requestCode == REQ_CODE_SELECT_STATION && resultCode == RESULT_OK)
		{
			StationBean selectedStation = (StationBean) data.getSerializableExtra("selectedStation");
			isGetStationFromLocation = data.getBooleanExtra("isGetStationFromLocation", false);
			perferenceService.saveIsGetStationFromLocation(isGetStationFromLocation);
			if (selectedStation != null)
			{
				WeatherStatic.selectedStationName = selectedStation.getStationName();
				WeatherStatic.selectedStationNo = selectedStation.getStationNo();
			}

			// 更新所有数据
			updateDatas();
		}
	}

	/**
	 * Reloads the soil-moisture and weekly-forecast web pages with the station's number and name,
	 * and starts the feed thread. The button text is set right away from WeatherStatic.
	 */
	public void updateDatas()
	{
		// 对网络进行判断，如果有网络则更新，如果没有网络则使用上次缓存的内容
		new ThreadGetTodayWeatherWeekWeatherAgricultureExponent().start();

		initWebView(R.id.wv_soil_moisture_status,
				UrlManager.getSoilMoistureStatus(WeatherStatic.selectedStationNo,
						WeatherStatic.selectedStationName));
		initWebView(R.id.wvTQYB,
				UrlManager.geWeekWeatherForecast(WeatherStatic.selectedStationNo,
						WeatherStatic.selectedStationName));

		btn_city.setText(WeatherStatic.selectedStationName);
	}

	/**
	 * 获取今日天气、一周天气、农业指数信息
	 */
	class ThreadGetTodayWeatherWeekWeatherAgricultureExponent extends Thread
	{
		@Override
		public void run()
		{
			try
			{

				String uriTodayWeather = UrlManager.getTodayWeather(WeatherStatic.selectedStationNo);
				String uriWeekWeather = UrlManager.getWeekWeather(WeatherStatic.selectedStationNo);
				String uriAgricultureExponent;
				// 如果定位信息存在，则使用原定位信息，如果不存在则使用站号
				if (myApplication.bdlocation != null && isGetStationFromLocation)
				{
					uriAgricultureExponent = UrlManager.getAgricultureExponentWithLocation(
							myApplication.bdlocation.getLongitude() + "", myApplication.bdlocation.getLatitude() + "");
				} else
				{
					uriAgricultureExponent = UrlManager.getAgricultureExponent(WeatherStatic.selectedStationNo);
				}

				String fileNameTodayWeather = MD5Util.getMD5(uriTodayWeather);
				String filename_weekyb = MD5Util.getMD5(uriWeekWeather);
				String filename_zhishu_3_days = MD5Util.getMD5(uriAgricultureExponent);

				String resultTodayWeather;
				String resultWeekWeatherForecast;
				String resultZhishu3Days;

				// When online, each feed is fetched and written over its cache file; offline, the
				// three cached files are read instead.
				if (isNetworkConnected())
				{
					// 网络连接的时候，访问服务器，并存储数据到本地
					resultTodayWeather = HttpUrl.GetUtil(uriTodayWeather);
					resultWeekWeatherForecast = HttpUrl.GetUtil(uriWeekWeather);
					resultZhishu3Days = HttpUrl.GetUtilWithoutEncode(uriAgricultureExponent);

					write(fileNameTodayWeather, resultTodayWeather);
					write(filename_weekyb, resultWeekWeatherForecast);
					write(filename_zhishu_3_days, resultZhishu3Days);

				} else
				{
					// 网络没有连接的情况，读取本地存储的缓存数据
					resultTodayWeather = Read(fileNameTodayWeather);
					resultWeekWeatherForecast = Read(filename_weekyb);
					resultZhishu3Days = Read(filename_zhishu_3_days);
				}

				if (!TextUtils.isEmpty(resultTodayWeather))
				{
					weatherMainBean = HttpUrl.XmlPurlMessage(resultTodayWeather);

					mHandler.sendEmptyMessage(4);
				}

				if (!TextUtils.isEmpty(resultZhishu3Days))
				{
					map_zhishu_3_days = HttpUrl.XmlZhishu2DaysMessage(resultZhishu3Days);
					mHandler.sendEmptyMessage(10);
				}

				if (!TextUtils.isEmpty(resultWeekWeatherForecast))
				{
					arrayList_weather = HttpUrl.XmlPurlMessageYuBao(resultWeekWeatherForecast);

					String system_time = Util.GetSystemTime();
					Date system_time_date = Util.StrToDate(system_time);
					String get_time = arrayList_weather.get(0).getTime().trim();
					Date get_time_date = Util.StrToDate(get_time);
					if (!system_time_date.equals(get_time_date))
					{
						arrayList_weather.get(0).setName(" 今  天 ");
					}

					mHandler.sendEmptyMessage(6);
				} else
				{
					mHandler.sendEmptyMessage(2);
				}

			} catch (Exception e)
			{
				mHandler.sendEmptyMessage(5);
			}
		}

	}

	/**
	 * Applies results on the main thread: 2 shows "no data for now", 4 fills current conditions
	 * and precipitation, 5 shows a network error, 6 fills the multi-day forecast and 10 fills the
	 * agricultural sections.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg)
		{

			if (msg.what == 2)
			{
				Toast.makeText(MainActivity.this, "暂时没有数据!", Toast.LENGTH_SHORT).show();
			}

			else if (msg.what == 4)
			{

				btn_city.setText(WeatherStatic.selectedStationName);

				arrayList_zhishu = weatherMainBean.getArrayList_zhishu();
				arrayList_sq = weatherMainBean.getArrayList_sq();

				if (arrayList_sq.size() != 0)
				{
					sq_update_time_TextView.setVisibility(View.VISIBLE);
					linearLayout_sq.setVisibility(View.VISIBLE);
					// Builds the header from WeatherStatic.newtime by position: year from 0–4,
					// month from 5–7, day from 8–10, and everything from index 11 onward before
					// "时更新".
					sq_update_time_TextView.setText("降水预报 "
							+ WeatherStatic.newtime.substring(0, 4) + "年"
							+ WeatherStatic.newtime.substring(5, 7) + "月"
							+ WeatherStatic.newtime.substring(8, 10) + "日 "
							+ WeatherStatic.newtime.substring(11) + "时更新");
					loadViews_sq();
					// Started only after arrayList_sq is assigned above, because that thread reads
					// it.
					new TuijianThread_updateTu().start();
				}
				// Drops the last two characters of the temperature string and appends "°C".
				wd_TextView.setText(weatherMainBean.getWd().substring(0,
						weatherMainBean.getWd().length() - 2)
						+ "°C");

				tv_weather.setText(weatherMainBean.getWeatherMa());

				fl_TextView.setText(weatherMainBean.getFl() + " "
						+ weatherMainBean.getFx());
				sd_TextView.setText("空气湿度：" + weatherMainBean.getSd());

				sj_TextView.setText("(" + weatherMainBean.getNewtime() + ":00天气实况)");
				sj_TextView.setVisibility(View.GONE);

				String dateTime = Util.paseDateToLunar(weatherMainBean.getDatetime());// 将阳历转换成农历
				datetime_TextView.setText(dateTime + " " + weatherMainBean.getJq().trim());
				// Parsing month and day as integers removes leading zeros, so "05" is shown as 5;
				// only the first three characters of getSj() are appended.
				newtime_TextView.setText(Integer.parseInt(weatherMainBean.getNewtime().substring(5,
						7))
						+ "月"
						+ Integer.parseInt(weatherMainBean.getNewtime().substring(8, 10))
						+ "日 "
						+ weatherMainBean.getSj().substring(0, 3));

				// The title and level joined together are used both as the lookup key for the
				// warning icon and as the banner text.
				String key = weatherMainBean.getTitle() + weatherMainBean.getDj();

				if ("null".equals(weatherMainBean.getTitle()))
				{
					Log.i("xxx", weatherMainBean.getTitle());
				}

				if ("null".equals(weatherMainBean.getDj()))
				{
					Log.i("xxx", weatherMainBean.getDj());
				}

				// The icon and banner are set only when both parts are non-empty and the key maps
				// to an image resource; if no image matches, the previous icon state stays as it
				// was.
				if (!TextUtils.isEmpty(weatherMainBean.getTitle())
						&& !TextUtils.isEmpty(weatherMainBean.getDj()))
				{

					Integer imgaeRes = WeatherEarlingWarnRes.getInstance().getImageRes(key);

					if (imgaeRes != null)
					{
						iv_weather_warn.setBackgroundResource(imgaeRes);
						iv_weather_warn.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.main_top_warning_text)).setText(key);
					}

				} else
				{
					iv_weather_warn.setVisibility(View.INVISIBLE);
					((TextView) findViewById(R.id.main_top_warning_text)).setText("");
				}

				String[] titles = new String[weatherMainBean.getArrayList_zhishu().size()];
				for (int i = 0; i < weatherMainBean.getArrayList_zhishu().size(); i++)
				{
					WeatherzhishuBean zhishuBean = weatherMainBean.getArrayList_zhishu().get(i);
					titles[i] = zhishuBean.getWeathersq_name() + ":" + zhishuBean.getZk();
				}

			}

			else if (msg.what == 6)
			{
				if (arrayList_weather.size() != 0)
				{
					weather_update_time_TextView.setVisibility(View.VISIBLE);
					weather_update_time_TextView.setText("天气预报 "
							+ WeatherStatic.newtime.substring(0, 4) + "年"
							+ WeatherStatic.newtime.substring(5, 7) + "月"
							+ WeatherStatic.newtime.substring(8, 10) + "日 "
							+ WeatherStatic.newtime.substring(11) + "时更新");
					loadViews();

				}
			} else if (msg.what == 5)
			{
				Toast.makeText(MainActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			}

			else if (msg.what == 10)
			{

				// The same map feeds both the list adapter and the farming grid, and both are
				// shown only when it has at least one entry.
				if (map_zhishu_3_days.size() != 0)
				{
					zhishu_update_time_TextView.setVisibility(View.VISIBLE);
					linearLayout_zhishu.setVisibility(View.VISIBLE);
					zhishu_update_time_TextView.setText("农用天气预报 "
							+ WeatherStatic.newtime.substring(0, 4) + "年"
							+ WeatherStatic.newtime.substring(5, 7) + "月"
							+ WeatherStatic.newtime.substring(8, 10) + "日 "
							+ WeatherStatic.newtime.substring(11) + "时更新");
					loadViews_zhishu();

					FarmingAdapter farmingAdapter = new FarmingAdapter(MainActivity.this, map_zhishu_3_days);
					gridView.setAdapter(farmingAdapter);
					new ListViewUtil().setGridViewHeightBasedOnChildren(gridView, GRIDVIEW_COUNT_zhishu);
				}

			}
		}
	};

	/**
	 * Posted by TuijianThread_update after every successful version fetch, whether or not an app
	 * update is needed.
	 */
	int MSG_DOWNLOAD_CROP_FILE = 123;
}
