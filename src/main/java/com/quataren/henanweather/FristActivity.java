/*
 * First-launch screen that loads the station list, picks a station and then opens MainActivity.
 * onCreate starts TuijianThread when the network is up or when isExist() reports true. Online, the
 * thread starts the location client, downloads the station JSON and caches it under an MD5 of the
 * request URL; offline, it reads that cache. The parsed stations go into vector, and mHandler on
 * the main thread acts on the result: message 1 stores the stations and chosen station in
 * WeatherStatic and launches MainActivity, and message 2 shows a network error.
 */
package com.quataren.henanweather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.datebase.MyAppliction;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.MD5Util;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 河南气象第一次进入的时候选择地面达的界面
 */
public class FristActivity  extends Eb_BaseActivity{
	String value;
	String get_city;
	String local_address;
	/**
	 * Filled by TuijianThread and read by mHandler only after message 1, which is sent only when
	 * it holds at least one station.
	 */
	Vector<StationBean> vector;
	EditText address_EditText;
	private boolean mIsStart;// 开始定位
	private Vibrator mVibrator01;
	private static int count = 1;
	private LocationClient mLocClient;
	
	/**
	 * Created on the main thread as a field of the activity, so handleMessage runs on the UI
	 * thread, where views may be read and activities started.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				
				WeatherStatic.vector_city=vector;
				
				//得到保存的值
				String city =  PreferenceManager.getDefaultSharedPreferences(FristActivity.this).getString("mycity", "");
				
				// The saved value has the form "name,number"; "A,1" yields station name "A" and
				// number "1". Anything without a comma falls back to the first downloaded station.
				if (!TextUtils.isEmpty(city)&&city.contains(",")) {
					
					get_city = city.split(",")[0];//得到地名
					value = city.split(",")[1];//得到地名对应的编号
				}else {
					
					
					get_city=vector.get(0).getStationName();
					value=vector.get(0).getStationNo();
					
				}
				
				WeatherStatic.selectedStationName=get_city;
				WeatherStatic.selectedStationNo=value;
				 
				// The field is hidden in onCreate; both branches set get_city_address to the
				// chosen station name, and the substring between the two characters is only
				// printed.
				String tag=address_EditText.getText().toString();
				   if (tag.length()!=0) {
					   int last=tag.indexOf("省");
					   int last_end=tag.indexOf("市");
					   tag=tag.substring(last+1, last_end);
					    System.out.println(tag+"===null===tag===");
					    WeatherStatic.get_city_address=get_city;
					    
				}else {
					
					WeatherStatic.get_city_address=get_city;
					
				   
				}
				Intent intent = new Intent(FristActivity.this,
						MainActivity.class);

				startActivity(intent);

				// Closing this screen keeps back navigation from MainActivity from returning here.
				finish();
				
			} else if (msg.what == 2) {
				Toast.makeText(FristActivity.this, "网络异常或无法连接服务请重试!",
						Toast.LENGTH_SHORT).show();
			}

		};
	};
	PerferenceManager perferenceService;

	boolean isFirstIn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frist);

		perferenceService = new PerferenceManager(this);

		address_EditText = (EditText) findViewById(R.id.address_editText1);
		address_EditText.setVisibility(View.GONE);

		mLocClient = ((MyAppliction) this.getApplication()).mLocationClient;

		// Offline, the thread still starts when isExist() returns true; otherwise only a toast is
		// shown and nothing is loaded.
		if (isNetworkConnected()) {

			new TuijianThread().start();

		} else {
			if (isExist()) {
				new TuijianThread().start();

			} else {

				ToastTool.getInstance().shortLength(FristActivity.this, "网络不可用,请检查设备的网络连接!");
			}

		}
	}

	/**
	 * 获取站点列表：联网时启动定位并下载缓存，否则读取本地缓存
	 */
	class TuijianThread extends Thread {

		@Override
		public void run() {
			try {
				String result;

				TelephonyManager tm = (TelephonyManager) FristActivity.this
						.getSystemService(Context.TELEPHONY_SERVICE);

				// The device ID goes into the stations URL, and the cache file name is the MD5 of
				// that URL, so each distinct URL has its own cached copy.
				String uid = tm.getDeviceId();
				String data = UrlManager.getStationsUrl(uid);
				String filename = MD5Util.getMD5(data);
				if (isNetworkConnected()) {

					mIsStart = false;
					((MyAppliction) getApplication()).address_EditText = address_EditText;
					
					mVibrator01 = (Vibrator) getApplication()
							.getSystemService(Service.VIBRATOR_SERVICE);
					((MyAppliction) getApplication()).mVibrator01 = mVibrator01;

					// Options must be set before start() so the client runs with them.
					setLocationOption();
					mLocClient.start();
					mIsStart = true;

					sleep(1000);
					result = HttpUrl.GetUtilWithoutEncode(data);

					// Saving the raw response lets a later offline launch reach the same list
					// through Read.
					write(filename, result);

				} else {
					sleep(1000);
					result = Read(filename);
				}

				// 解析json格式
				Gson gs = new Gson();
				StationBean[] bean = gs.fromJson(result, StationBean[].class);
				// An empty or null parse leaves vector null, so the size check below throws and
				// the catch reports message 2.
				if (bean != null && bean.length > 0) {
					vector = new Vector<>();
					for (StationBean stationBean : bean) {
						vector.add(new StationBean(stationBean
								.getStationName(), stationBean.getStationNo()));
					}
				}

				if (vector.size() != 0) {

					mHandler.sendEmptyMessage(1);
				} else {

					mHandler.sendEmptyMessage(2);
				}

			} catch (Exception e) {
				// Any failure, whether device ID, download, cache read or JSON parsing, ends as
				// message 2.
				mHandler.sendEmptyMessage(2);
				

			}
		}

	}

	/**
	 * Requests all address types, at most 10 POIs and no cached fixes.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setAddrType("all");
		option.setPoiNumber(10); // 最多返回POI个数
		option.disableCache(true);
		mLocClient.setLocOption(option);

	}

	/**
	 * The pattern allows zero digits, so an empty string counts as numeric.
	 */
	protected boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/**
	 * Drops the application's reference to this activity's view before the activity is destroyed.
	 */
	@Override
	public void onDestroy() {

		((MyAppliction) getApplication()).address_EditText = null;

		super.onDestroy();

	}

	@Override
	protected void onResume() {
		
		super.onResume();
	
		  // Paired with JPushInterface.onPause in onPause so JPush sees each resume and pause of
		  // this screen.
		  JPushInterface.onResume(this);
	}

	
	
	@Override
		protected void onPause() {
		super.onPause();
		 JPushInterface.onPause(this);
	}

}
