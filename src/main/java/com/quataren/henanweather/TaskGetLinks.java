package com.quataren.henanweather;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataren.henanweather.Bean.EntityDetailInfo;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.ServerClient;

import java.util.List;

/**
 * Fetches one page of products (JSON array of {"ProductID","ProductTitle","ProductSummary"}) from url on a background thread and reports
 * to listener on the UI thread: onFailed if the request or parse failed, else onSuccess.
 */
public class TaskGetLinks extends AsyncTask<Void, Void, List<EntityDetailInfo>> {

	String url;
	TaskResultListener<List<EntityDetailInfo>> listener;
	/**
	 * Written on the worker thread and read on the UI thread after it. AsyncTask makes the write
	 * visible.
	 */
	Exception exception;

	public TaskGetLinks(String url, Activity activity, TaskResultListener<List<EntityDetailInfo>> listener) {
		super();
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected List<EntityDetailInfo> doInBackground(Void... arg0) {
		try {
			String result = ServerClient.getInstance().getRequestWithStringResult(url);
			// An empty body gives null rather than an exception, so onSuccess may get a null list.
			return new Gson().fromJson(result, new TypeToken<List<EntityDetailInfo>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<EntityDetailInfo> result) {
		super.onPostExecute(result);
		// Only one of onFailed and onSuccess runs, and an exception decides which one.
		if (exception != null) {
			listener.onFailed(exception);
		} else {
			listener.onSuccess(result);
		}
	}
}
