/*
 * Registers a user by sending name, phone, password, security question and answer twice: once as
 * URL-encoded query parameters and once as a JSON body. It then reports whether the server's
 * Result equals 1.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRegister extends ProgressAsyncTask<Boolean> {
	TaskResultListener<Boolean> listener;
	String registerUrl = UrlManager.SERVER + "/hnny/MobileService_register?";
	ServerClient server = ServerClient.getInstance();
	String userName;
	String phone;
	String password;
	String question;
	String answer;
	String TAG = TaskRegister.class.getSimpleName();

	public TaskRegister(Context context, String userName, String phone,
			String password, String question, String answer,
			TaskResultListener<Boolean> listener) {
		super(context, listener);
		this.userName = userName;
		this.phone = phone;
		this.password = password;
		this.question = question;
		this.answer = answer;
	}

	@Override
	protected Boolean onCall(Object... callParam) throws Exception {
		// The JSON body carries the same five values as the query string, but under different
		// keys: phone and password here, phoneNum and userPwd there.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userName", userName);
		jsonObject.put("phone", phone);
		jsonObject.put("password", password);
		jsonObject.put("question", question);
		jsonObject.put("answer", answer);

		// URLEncoder.encode throws NullPointerException on null, so all five values must be
		// non-null; that exception reaches the listener as onFailed.
		String urlValue = "userName=" + URLEncoder.encode(userName, "utf-8") + "&userPwd=" + URLEncoder.encode(password, "utf-8")
				+ "&phoneNum=" + URLEncoder.encode(phone, "utf-8") + "&question=" + URLEncoder.encode(question, "utf-8") + "&answer="
				+ URLEncoder.encode(answer, "utf-8");
		Log.i(TAG, registerUrl);
		JSONObject jsRest = server.postRequest(registerUrl + urlValue,
				jsonObject);
		checkGlobalCode(jsRest);
		// getInt, unlike optInt, throws JSONException when Result is absent. So a missing Result
		// passes checkGlobalCode but fails here. A value such as 2 yields onSuccess(false).
		return jsRest.getInt("Result") == 1;
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}
}
