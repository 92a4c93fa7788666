/*
 * Reports a device's ID, brand, model and OS version to the server. UrlManager builds the URL from
 * the four values, and an empty JSON body is posted. After the Result check, the whole response is
 * returned as a JSON string.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.util.Log;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUploadDeviceInfo extends ProgressAsyncTask<String> {
	TaskResultListener<String> listener;
	String tag = TaskUploadDeviceInfo.class.getSimpleName();
	ServerClient server = ServerClient.getInstance();
	String deviceId ; String brand; String model; String osVersion;
	public TaskUploadDeviceInfo(Context context, String deviceId,String brand,String model,String osVersion,
			TaskResultListener<String> listener) {
		super(context, listener);
		this.deviceId = deviceId;
		this.brand=brand;
		this.model=model;
		this.osVersion = osVersion;
	}

	@Override
	protected String onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsRest = server.postRequest(UrlManager.getUploadDeviceInfoUrl(deviceId,brand,model,osVersion),jsonObject);
		Log.d(tag, jsRest.toString());
		checkGlobalCode(jsRest);
		// The full response text, not a parsed field, reaches onSuccess, so callers parse it
		// themselves.
		return jsRest.toString();
	}

	private void checkGlobalCode(JSONObject object) throws JSONException, OperationFailedException {
		// Only an explicit 0 throws OperationFailedException; a missing Result counts as 1.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE", "服务端未返回错误信息"), resultCode);
		}
	}
}
