/*
 * Looks up the password question and answer for a phone number by posting to the user query URL.
 * It returns them joined as "question,answer", and an empty field is replaced by a single space.
 */
package com.quataren.henanweather.task;

import android.content.Context;
import android.text.TextUtils;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetQuestionAndAnswer extends ProgressAsyncTask<String> {
	TaskResultListener<String> listener;
	String getAnswerUrl = UrlManager.SERVER + "/hnny/MobileService_queryUser?";
	ServerClient server = ServerClient.getInstance();
	String phone;

	public TaskGetQuestionAndAnswer(Context context, String phone,
			TaskResultListener<String> listener) {
		super(context, listener);
		this.phone = phone;
	}

	@Override
	protected String onCall(Object... callParam) throws Exception {
		JSONObject jsonObject = new JSONObject();
		// The phone number is appended directly to the query string, so it is URL-encoded first.
		String urlValue = "phoneNum=" + URLEncoder.encode(phone, "utf-8");
		JSONObject jsRest = server.postRequest(getAnswerUrl + urlValue,
				jsonObject);
		checkGlobalCode(jsRest);
		JSONObject user = jsRest.optJSONObject("User");
		String question = user.optString("PwdQuestion");
		String answer = user.optString("PwdAnswer");
		// Empty values become " ", so both sides of the comma always hold text; a missing answer
		// turns "Pet?" into "Pet?, " rather than "Pet?,".
		if (TextUtils.isEmpty(question)) {
			question = " ";
		}
		if (TextUtils.isEmpty(answer)) {
			answer = " ";
		}
		return question + "," + answer;
	}

	/**
	 * Only an explicit Result of 0 throws OperationFailedException with the server MESSAGE; a
	 * missing Result counts as 1.
	 */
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
