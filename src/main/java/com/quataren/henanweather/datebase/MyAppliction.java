/*
 * Sets up process-wide services when the application starts: it creates a Baidu LocationClient
 * with one registered listener, reads the package version name and initializes JPush. The location
 * listener keeps the latest fix in static fields that any class can read. When a screen has
 * assigned address_EditText, the listener also copies the address string into it. The class also
 * carries a download flag with a getter and setter, and a notify listener that vibrates through
 * mVibrator01.
 */
package com.quataren.henanweather.datebase;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;

public class MyAppliction extends Application {
	public EditText address_EditText;
	public Vibrator mVibrator01;
	public LocationClient mLocationClient = null;
	/**
	 * Created at field initialization, before onCreate runs, so it is ready to register there.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Static so other classes can read the latest location without a reference to the application;
	 * null until the first fix arrives.
	 */
	public static String locationCity;
	public String get_version_name;
	private boolean isDownload;
	public static BDLocation bdlocation;

	@Override
	public void onCreate() {
		super.onCreate();

		/***
		 * 初始化定位sdk，建议在Application中初始化
		 */

		mLocationClient = new LocationClient(this); // 声明LocationClient类
		mLocationClient.registerLocationListener(myListener); // 注册监听函数

		try {
			// If the package lookup fails, the exception is printed and get_version_name stays
			// null.
			get_version_name = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 初始化 JPush
		JPushInterface.setDebugMode(true);
		// Debug mode is switched on before init so the setting applies from the start.
		JPushInterface.init(this);
	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// Flag 0 asks only for the basic package info, which already includes versionName and
		// versionCode from the manifest.
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		return packInfo.versionName;
	}

	private int getVersionVerCode() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),
				0);
		int versionCode = packInfo.versionCode;
		return versionCode;
	}

	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Receive Location

			if (location == null)
				return;
			StringBuffer sb = new StringBuffer(256);
			System.out.println("===================");
			sb.append("\nlatitude : ");
			sb.append(String.valueOf(location.getLatitude()));
			sb.append("\nlontitude : ");
			sb.append(String.valueOf(location.getLongitude()));
			sb.append("\naddr : ");

			sb.append(location.getAddrStr());
			sb.append("\ngetAltitude : ");
			sb.append(location.getAltitude());

			sb.append("\ncity : ");
			sb.append(location.getCity());
			sb.append("\ndistrict : ");
			sb.append(location.getDistrict());
			sb.append("\nprovince : ");
			sb.append(location.getProvince());
			sb.append("\nstreet : ");
			sb.append(location.getStreet());
			sb.append("\nStreetNumber : ");
			sb.append(location.getStreetNumber());

			// District comes before city in the concatenation, so district "A" and city "B" give
			// "AB".
			locationCity = location.getDistrict() + location.getCity();
			bdlocation = location;
			
			// Copies the address only when it is non-empty and a screen has assigned
			// address_EditText; otherwise only the static fields change.
			if (!TextUtils.isEmpty(location.getAddrStr())&&address_EditText != null) {
				address_EditText.setText(location.getAddrStr());
			}

		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
			StringBuffer sb = new StringBuffer(256);
			sb.append("\nlatitude : ");
			sb.append(String.valueOf(poiLocation.getLatitude()));
			sb.append("\nlontitude : ");
			sb.append(String.valueOf(poiLocation.getLongitude()));
			sb.append("\naddr : ");
			sb.append(poiLocation.getAddrStr());
			if (!TextUtils.isEmpty(poiLocation.getAddrStr())&& address_EditText != null) {
				address_EditText.setText(poiLocation.getAddrStr());
			}

		}

	}

	public class NotifyLister extends BDNotifyListener {
		@Override
		public void onNotify(BDLocation mlocation, float distance) {
			// mVibrator01 must be assigned before this callback fires; it vibrates for 1000 ms.
			mVibrator01.vibrate(1000);
		}
	}

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}
}
