/*
 * Resets the password for a phone number. It posts the new password and the phone as URL-encoded
 * query parameters with an empty JSON body, and reports whether the server's Result equals 1.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskSetPwd extends ProgressAsyncTask<Boolean> {
	TaskResultListener<Boolean> listener;
	String resetPwdUrl = UrlManager.SERVER + "/hnny/MobileService_resetPwd?";
	ServerClient server = ServerClient.getInstance();
	String phone;
	String password;
	String TAG = "TaskSerPwd";

	/**
	 * 密码重置操作
	 * @param context
	 * @param phone
	 * @param password
	 * @param listener
	 */
	public TaskSetPwd(Context context, String phone, String password,
			TaskResultListener<Boolean> listener) {
		super(context, listener);
		this.phone = phone;
		this.password = password;
	}

	@Override
	protected Boolean onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// Both values go through URLEncoder.encode, which throws NullPointerException on null; the
		// exception reaches the listener as onFailed.
		String urlValue = "userPwd=" + URLEncoder.encode(password, "utf-8") + "&phoneNum="
				+ URLEncoder.encode(phone, "utf-8");
		Log.i(TAG, resetPwdUrl);
		JSONObject jsRest = server.postRequest(resetPwdUrl + urlValue,
				jsonObject);
		checkGlobalCode(jsRest);
		// A missing Result passes checkGlobalCode through its default of 1, but here getInt throws
		// JSONException and the listener gets onFailed. A non-zero value other than 1 gives
		// onSuccess(false).
		return jsRest.getInt("Result") == 1;
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		// Only an explicit 0 raises OperationFailedException with the server MESSAGE or a fixed
		// fallback text.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}
}
