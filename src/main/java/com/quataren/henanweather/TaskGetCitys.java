package com.quataren.henanweather;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quataren.henanweather.Bean.EntityCity;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.ServerClient;

import java.util.List;

/**
 * Fetches the JSON array of cities ({"name","code"}) from url on a background thread and reports
 * to listener on the UI thread: onFailed if the request or parse failed, else onSuccess.
 */
public class TaskGetCitys extends AsyncTask<Void, Void, List<EntityCity>> {

	String url;
	TaskResultListener<List<EntityCity>> listener;
	/**
	 * Set in doInBackground and read in onPostExecute. AsyncTask orders the two, so no lock is
	 * needed.
	 */
	Exception exception;

	public TaskGetCitys(String url, Activity activity, TaskResultListener<List<EntityCity>> listener) {
		super();
		this.url = url;
		this.listener = listener;
	}

	@Override
	protected List<EntityCity> doInBackground(Void... arg0) {
		try {
			String result = ServerClient.getInstance().getRequestWithStringResult(url);
			// Gson returns null for an empty body without throwing, so onSuccess may get null.
			return new Gson().fromJson(result, new TypeToken<List<EntityCity>>() {}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			exception = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(List<EntityCity> result) {
		super.onPostExecute(result);
		// Once an exception is set, onFailed runs and onSuccess is never called.
		if (exception != null) {
			listener.onFailed(exception);
		} else {
			listener.onSuccess(result);
		}
	}
}
