/*
 * Asks the server for a user's chat role: it posts an empty JSON body with the visitor ID appended
 * to the query string, checks the Result code and returns the ChatRole field as an Integer.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetChatRole extends ProgressAsyncTask<Integer> {
	TaskResultListener<Integer> listener;
	String tag = TaskGetChatRole.class.getSimpleName();
	String getRoleUrl = UrlManager.SERVER + "/hnny/MobileService_checkUserRole?userId=";
	ServerClient server = ServerClient.getInstance();
	String vistorId;

	public TaskGetChatRole(Context context, String vistorId,
			TaskResultListener<Integer> listener) {
		super(context, listener);
		this.vistorId = vistorId;
	}

	@Override
	protected Integer onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsRest = server.postRequest(getRoleUrl + vistorId,
				jsonObject);
		Log.d(tag, jsRest.toString());
		checkGlobalCode(jsRest);
		// optInt returns 0 when ChatRole is missing or not a number.
		return jsRest.optInt("ChatRole");
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		// Result defaults to 1 when absent, so only an explicit 0 fails; the server's MESSAGE, or
		// a fixed fallback text, becomes the exception message that the toast shows.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}
}
