/*
 * Wraps the app's default SharedPreferences to persist login state, the user profile, a GPS
 * setting, data version strings and the selected station. Each setter opens an editor and commits
 * synchronously. Each getter reads the stored value back with a fixed default. Several getters
 * also cache the value they read in a field, but the returned value always comes from the
 * preferences.
 */
package com.quataren.henanweather.datebase;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.Bean.UserBean;

public class PerferenceManager {
	private final SharedPreferences pref;
	private final Context context;

	//添加登录及用户信息相关验证信息
	public final String ISLOGIN = "ISLOGIN";
	private boolean isLogin;
	private final String VISITORID = "VISITORID";
	String visitorid;
	private final String VISITORNAME = "VISITORNAME";
	String visitorname;
	private final String PHONENUM = "PHONENUM";
	String phonenum;
	private final String CHATROLE = "CHATROLE";
	int chatRole;
	private final String PASSWORD = "PASSWORD";
	String password;
	
	private final String GPS = "GPS";
	String gps;
	String city_name;
	String city_value;


	public PerferenceManager(Context context) {
		pref = PreferenceManager.getDefaultSharedPreferences(context);
		this.context = context;
	}

	
	public boolean isLogin() {
		// Returns false when the flag was never set or after clearUser removed it.
		isLogin = pref.getBoolean(ISLOGIN, false);
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.putBoolean(ISLOGIN, isLogin);
		// commit writes to storage before returning; the field is updated only after that.
		mEditor.commit();
		this.isLogin = isLogin;
	}

	/**
	 * All five profile values go into one commit, so they are saved together.
	 */
	public void setUser(UserBean userBean) {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.putString(VISITORID, userBean.getVisitorid());
		mEditor.putString(VISITORNAME, userBean.getVisitorname());
		mEditor.putString(PHONENUM, userBean.getPhonenum());
		mEditor.putInt(CHATROLE, userBean.getChatRole());
		mEditor.putString(PASSWORD, userBean.getPassword());
		mEditor.commit();
	}

	public UserBean getUser() {
		UserBean userBean = new UserBean();
		// Missing keys give empty strings and role 0, so a UserBean is returned even when nothing
		// was saved.
		visitorid = pref.getString(VISITORID, "");
		visitorname = pref.getString(VISITORNAME, "");
		phonenum = pref.getString(PHONENUM, "");
		chatRole = pref.getInt(CHATROLE, 0);
		password = pref.getString(PASSWORD, "");
		
		userBean.setVisitorid(visitorid);
		userBean.setVisitorname(visitorname);
		userBean.setPhonenum(phonenum);
		userBean.setChatRole(chatRole);
		userBean.setPassword(password);
		return userBean;
	}
	
	/**
	 * Removes the profile keys and the login flag in a single commit, so isLogin returns false
	 * afterwards.
	 */
	public void clearUser() {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.remove(VISITORID);
		mEditor.remove(VISITORNAME);
		mEditor.remove(PHONENUM);
		mEditor.remove(CHATROLE);
		mEditor.remove(ISLOGIN);
		mEditor.commit();
	}

	public void setUserPhoneNum(String phone) {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.putString(PHONENUM, phone);
		mEditor.commit();
	}

	public String getUserPhoneNum() {
		phonenum = pref.getString(PHONENUM, "");
		return phonenum;
	}

	public void setLastVersionName(String lastVersionName) {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.putString("lastVersionName", lastVersionName);
		mEditor.commit();
	}

	public String getLastVersionName() {
		// Defaults to "0" when no version has been saved; getCropVersion and getDistVersion use
		// the same default.
		return pref.getString("lastVersionName", "0");
	}
	
	
	
	public String getGps() {
		// Defaults to "0" when GPS was never set.
		gps = pref.getString(GPS, "0");
		return gps;
	}

	public void setGps(String gps) {
		SharedPreferences.Editor mEditor = pref.edit();
		mEditor.putString(GPS, gps);
		mEditor.commit();
		this.gps = gps;
	}
	
	// 农作物信息版本号
		public void setCropVersion(String cropVersion) {
			SharedPreferences.Editor mEditor = pref.edit();
			mEditor.putString("cropVersion", cropVersion);
			// commit returns whether the write reached storage, and that result is logged under
			// the key's name.
			boolean committed = mEditor.commit();
			Log.i("cropVersion", committed + "");
		}

		public String getCropVersion() {
			return pref.getString("cropVersion", "0");
		}
		
		public void setDistVersion(String distVersion) {
			SharedPreferences.Editor mEditor = pref.edit();
			mEditor.putString("distVersion", distVersion);
			boolean committed = mEditor.commit();
			Log.i("setDistVersion", committed + "");
		}

		// 地里信息版本号
		public String getDistVersion() {
			return pref.getString("distVersion", "0");
		}
		public void saveCurrentSelectedCity(StationBean cityBean) {
			// Saved as number + "@" + name, so station number 12 with name Foo is stored as
			// "12@Foo".
			String value = cityBean.getStationNo() +"@"+cityBean.getStationName();
			pref.edit().putString("currentQuestionCityBean", value).commit();
		}
		
		public StationBean getCurrentSelectedCity() {
			String value = pref.getString("currentQuestionCityBean", "0");
			// Splitting on "@" gives the number at index 0 and the name at index 1, which are
			// passed to StationBean as (name, number); saveCurrentSelectedCity must have been
			// called first so the value has that form.
			String [] array = value.split("@");
			return new StationBean(array[1], array[0]);
		}
		
		public void saveIsGetStationFromLocation(boolean isGetStationFromLocation) {
			pref.edit().putBoolean("isGetStationFromLocation", isGetStationFromLocation).commit();
		}
		
		public boolean getIsGetStationFromLocation() {
			// Defaults to false until a value has been saved.
			return pref.getBoolean("isGetStationFromLocation", false);
		}

	

}
