/*
 * Fetches a JSON array over HTTP on a background thread and turns it into a list of EntityType,
 * each holding its own EntityGeneralInfo list. onPreExecute may show a dialog, and doInBackground
 * calls doRequest and walks the array. onPostExecute closes the dialog and reports to the
 * TaskResultListener. Failures do not cross threads as throws: doInBackground stores them in
 * exception and returns null, and onPostExecute picks onFailed or onSuccess from that field. Call
 * isShowProgress before execute, because onPreExecute reads its flag.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.quataren.henanweather.Bean.EntityGeneralInfo;
import com.quataren.henanweather.Bean.EntityType;
import com.quataren.henanweather.server.TaskResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskGetType extends AsyncTask<Void, Void, List<EntityType>>{

	String url;
	Activity activity;
	ProgressDialog dialog;
	TaskResultListener<List<EntityType>> listener;
	
	boolean isShowDialog;
	boolean isShowToast;
	/**
	 * Written only on the background thread when a request or a parse fails. onPostExecute runs
	 * afterwards and reads it to choose the callback.
	 */
	Exception exception;
	
	
	public TaskGetType(String url, Activity activity, TaskResultListener<List<EntityType>> listener) {
		super();
		this.url = url;
		this.activity = activity;
		this.dialog = new ProgressDialog(activity);
		this.listener = listener;
	}

	/**
	 * Returns this, so the call can sit between the constructor and execute in one chain.
	 */
	public  TaskGetType isShowProgress(boolean isShowDialog, boolean isShowToast) {
		this.isShowDialog = isShowDialog;
		this.isShowToast = isShowToast;
		return this;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(isShowDialog && dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	@Override
	protected List<EntityType> doInBackground(Void... arg0) {
		JSONArray array;
		try {
			array = doRequest(url);
			ArrayList<EntityType> list = new ArrayList<EntityType>();
			// Each element becomes one EntityType: "title" and "type" fill the type fields. Each
			// object in the element's "data" array becomes an EntityGeneralInfo, with id taken
			// from "code" and title from "title". optString gives an empty string for a missing
			// key, while getJSONObject throws JSONException if an element is not an object.
			for(int i = 0; i < array.length(); i++) {
				EntityType entityType = new EntityType();
				JSONObject obj = array.getJSONObject(i);
				String typeTitle = obj.optString("title");
				String type = obj.optString("type");	
				// getJSONArray throws a JSONException when "data" is absent, reported through onFailed.
				JSONArray dataArray = obj.getJSONArray("data");
				ArrayList<EntityGeneralInfo> entityTitles = new ArrayList<EntityGeneralInfo>();
				for(int j = 0; j < dataArray.length(); j++) {
					JSONObject dataObj = dataArray.getJSONObject(j);
					String _title = dataObj.optString("title");
					String _code = dataObj.optString("code");
					EntityGeneralInfo entityTitle = new EntityGeneralInfo();
					entityTitle.setId(_code);
					entityTitle.setTitle(_title);
					entityTitles.add(entityTitle);
				}
				entityType.setTypeTitle(typeTitle);
				entityType.setType(type);
				entityType.setTitles(entityTitles);
				list.add(entityType);
			}
			return list;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			exception = e;
		} catch (IOException e) {
			e.printStackTrace();
			exception = e;
		} catch (JSONException e) {
			e.printStackTrace();
			exception = e;
		}
		// Reached only through a catch block, so a null result always comes with exception set.
		return null;
	}
	
	@Override
	protected void onPostExecute(List<EntityType> result) {
		super.onPostExecute(result);
		if(isShowDialog && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The listener gets one call per finished task. A cancelled task runs onCancelled instead,
		// so the listener gets no call.
		if(exception != null) {
			listener.onFailed(exception);
		} else {
			listener.onSuccess(result);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Each call builds its own client and connection manager, using HTTP/1.1, UTF-8, and 5000 ms
	 * connect and read timeouts, so tasks share no connections.
	 */
	private JSONArray doRequest(String url) throws ClientProtocolException, IOException, JSONException {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "Android");
		
		SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        HttpClient client = new DefaultHttpClient(conMgr, params);
        client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 5000);
        client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 5000);
        
        HttpGet request = new HttpGet(url);
        request.setHeader("Content-Type", "application/json");
      
        Log.i("HttpClient", "request-->{url:" + url + "}");
        HttpResponse response = client.execute(request);
        // The body is read into a string before conMgr.shutdown, because shutdown closes the
        // connection the entity streams from. The same string feeds the error message below.
        String retString = EntityUtils.toString(response.getEntity(), "utf-8");
        conMgr.shutdown();
        Log.i("HttpClient", "response-->" + retString);
        // Any status other than 200 becomes a ClientProtocolException carrying the code and the
        // body. A 500 reply, for example, ends in onFailed without reaching JSON parsing.
        if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
        	throw new ClientProtocolException("Server service is down, status code is:" + response.getStatusLine().getStatusCode()+ " Message is: " + retString);
        }
        
        // A body that is not a JSON array throws JSONException here, and doInBackground routes
        // that to onFailed as well.
        return new JSONArray(retString);
	}
}
