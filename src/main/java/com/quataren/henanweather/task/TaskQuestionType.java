/*
 * Fetches the question types by posting an empty JSON body, checks the Result code and returns the
 * Data array.
 */
package com.quataren.henanweather.task;

import android.content.Context;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskQuestionType extends ProgressAsyncTask<JSONArray> {
	TaskResultListener<JSONArray> listener;
	String questionTypesUrl = UrlManager.SERVER + "/hnny/MobileService_getQuestionTypes";
	ServerClient server = ServerClient.getInstance();

	public TaskQuestionType(Context context,
			TaskResultListener<JSONArray> listener) {
		super(context, listener);
	}

	@Override
	protected JSONArray onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsRest = server.postRequest(questionTypesUrl, jsonObject);
		checkGlobalCode(jsRest);
		// optJSONArray returns null when Data is missing or not an array, and that null is passed
		// to onSuccess.
		return jsRest.optJSONArray("Data");
	}

	private void checkGlobalCode(JSONObject object) throws JSONException,
			OperationFailedException {
		// Only Result 0 fails, using the server MESSAGE or a fixed fallback text.
		int resultCode = object.optInt("Result", 1);
		switch (resultCode) {
		case 0:
			throw new OperationFailedException(object.optString("MESSAGE",
					"服务端未返回错误信息"), resultCode);
		}
	}

}
