/*
 * Updates a user's name and password. It sends name, phone, old password and new password both as
 * URL-encoded query parameters and as a JSON body, then reports whether the server's Result equals
 * 1.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUpdateUser extends ProgressAsyncTask<Boolean> {
	TaskResultListener<Boolean> listener;
	String updateUserUrl = UrlManager.SERVER + "/hnny/MobileService_updateUser?";
	ServerClient server = ServerClient.getInstance();
	String userName;
	String phone;
	String password;
	String oldPassword;
	String TAG = TaskUpdateUser.class.getSimpleName();

	public TaskUpdateUser(Context context, String userName, String phone,
			String oldPassword, String password,
			TaskResultListener<Boolean> listener) {
		super(context, listener);
		this.userName = userName;
		this.phone = phone;
		this.password = password;
		this.oldPassword = oldPassword;
	}

	@Override
	protected Boolean onCall(Object... callParam) throws Exception {
		// An empty new password means keep the current one, so the field is overwritten with
		// oldPassword and the server receives the same value twice. password must be non-null
		// because equals is called on it.
		if (password.equals("")) {
			password = oldPassword;
		}
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userName", userName);
		jsonObject.put("phone", phone);
		// The JSON keys differ from the query names: oldPassword and password here, userOldPwd and
		// userPwd in the URL.
		jsonObject.put("oldPassword", oldPassword);
		jsonObject.put("password", password);

		String urlValue = "userName=" + URLEncoder.encode(userName, "utf-8") + "&userOldPwd="
				+ URLEncoder.encode(oldPassword, "utf-8") + "&userPwd=" + URLEncoder.encode(password, "utf-8") + "&phoneNum=" + URLEncoder.encode(phone, "utf-8");
		Log.i(TAG, updateUserUrl);
		JSONObject jsRest = server.postRequest(updateUserUrl + urlValue,
				jsonObject);
		checkGlobalCode(jsRest);
		// getInt throws JSONException when Result is missing, even though checkGlobalCode let that
		// case pass; a value such as 2 yields false.
		return jsRest.getInt("Result") == 1;
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		// Only Result 0 fails; a missing Result defaults to 1.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}
}
