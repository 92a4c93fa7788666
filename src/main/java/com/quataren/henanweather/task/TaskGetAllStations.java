/*
 * Fetches the station list for a device ID over GET, parses the reply as a JSON array and maps
 * each element to a StationBean built from its name and number; the resulting list goes to the
 * listener through ProgressAsyncTask.
 */
package com.quataren.henanweather.task;

import android.content.Context;

import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskGetAllStations extends ProgressAsyncTask<List<StationBean>> {
	TaskResultListener<List<StationBean>> listener;
	String tag = "HttpClient";
	String deviceId;

	public TaskGetAllStations(Context context,String deviceId,TaskResultListener<List<StationBean>> listener) {
		super(context, listener);
		this.deviceId= deviceId;
	}


	@Override
	protected List<StationBean> onCall(Object... callParam) throws Exception {
		ServerClient server = ServerClient.getInstance();
		String result = server.getRequestWithStringResult(UrlManager.getStationsUrl(deviceId));
		List<StationBean> stations = new ArrayList<StationBean>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				// optString gives "" for a missing key, so an element lacking either field still
				// yields a bean instead of an error.
				String stationName = obj.optString("stationName");
				String stationNo = obj.optString("stationNo");
				StationBean station = new StationBean(stationName,stationNo);
				stations.add(station);
			}
			return stations;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}
}
