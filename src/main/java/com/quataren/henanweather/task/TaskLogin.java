/*
 * Logs in by posting the phone number and password as URL-encoded query parameters with an empty
 * JSON body. After the Result check it builds a UserBean from the returned User object. The bean's
 * password is the one passed to the constructor, not a value from the server.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskLogin extends ProgressAsyncTask<UserBean> {
	TaskResultListener<UserBean> listener;
	String tag = TaskLogin.class.getSimpleName();
	String loginUrl = UrlManager.SERVER + "/hnny/MobileService_login?";
	ServerClient server = ServerClient.getInstance();
	String phone;
	String password;

	public TaskLogin(Context context, String phone, String password,
			TaskResultListener<UserBean> listener) {
		super(context, listener);
		this.phone = phone;
		this.password = password;
	}

	@Override
	protected UserBean onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		String urlValue = "phoneNum=" + URLEncoder.encode(phone, "utf-8") + "&userPwd=" + URLEncoder.encode(password, "utf-8");
		JSONObject jsRest = server.postRequest(loginUrl + urlValue, jsonObject);
		Log.d(tag, jsRest.toString());
		checkGlobalCode(jsRest);
		JSONObject user = jsRest.optJSONObject("User");
		String id = user.optString("VisitorID");
		String name = user.optString("VisitorName");
		// This local shadows the field, so the bean gets the server's PhoneNum rather than the
		// number that was typed.
		String phone = user.optString("PhoneNum");
		// ChatRole defaults to "0" when absent; a non-numeric value makes Integer.valueOf throw
		// NumberFormatException, which doInBackground stores and the listener receives as
		// onFailed.
		String role = user.optString("ChatRole","0");
		UserBean userBean = new UserBean();
		userBean.setVisitorid(id);
		userBean.setVisitorname(name);
		userBean.setPhonenum(phone);
		userBean.setPassword(password);
		userBean.setChatRole(Integer.valueOf(role));
		return userBean;
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		// A missing Result counts as 1; only 0 raises OperationFailedException.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}
}
