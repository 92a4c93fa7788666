/*
 * Lets the user pick a weather station and hands it back to the caller through setResult, with
 * extras "selectedStation" and "isGetStationFromLocation". onCreate builds an empty list and
 * adapter, binds the views, then starts TaskGetAllStations with the phone's device ID. On success
 * the shared stations list is refilled in place and the grid refreshes. A station is chosen either
 * by tapping the grid or through the located-city row, which matches the located city name against
 * the loaded station names.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.datebase.MyAppliction;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskGetAllStations;
import com.quataren.henanweather.util.ToastTool;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends Activity implements OnItemClickListener {
	private Button back_Button;
	private TextView title_TextView;
	private GridView city_GridView;
	LinearLayout ll_cityactivity_location_city;
	TextView tv_cityactivity_location_city;
	/**
	 * Backing list of the adapter. It is changed in place (clear, then addAll) rather than
	 * replaced, so the adapter keeps pointing at the same object.
	 */
	List<StationBean> stations;
	BaseCommonAdapter<StationBean> adapter;

	public static Intent createIntent(Context context) {
		return new Intent(context, CityActivity.class);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city);
		// initParam must run before initView, because initView passes the adapter to the grid.
		initParam();
		initView();
		initOperator();
	}

	public void initParam(){
		stations=new ArrayList<StationBean>();
		adapter=new BaseCommonAdapter<StationBean>(CityActivity.this, stations, R.layout.city_item) {

			@Override
			public void convert(BaseViewHolder holder, StationBean item) {
				holder.setText(R.id.city_item_textview, item.getStationName());
			}
		};
	}
	
	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText("城市");
		back_Button = (Button) findViewById(R.id.title_back_button1);
		city_GridView = (GridView) findViewById(R.id.city_gridView1);
		ll_cityactivity_location_city = (LinearLayout) findViewById(R.id.ll_cityactivity_location_city);
		tv_cityactivity_location_city = (TextView) findViewById(R.id.tv_cityactivity_location_city);
		
		MyAppliction application=(MyAppliction) getApplication();
		// Read from the static field, not from the application instance fetched above. It is final
		// so the click listener below can capture it.
		final String locationCity=MyAppliction.locationCity;
		if(TextUtils.isEmpty(locationCity)){
			ll_cityactivity_location_city.setVisibility(View.GONE);
		}else{
			ll_cityactivity_location_city.setVisibility(View.VISIBLE);
			tv_cityactivity_location_city.setText(locationCity+",点击加载该城市最近的站点信息");
		}
		tv_cityactivity_location_city.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Picks the first station whose name is a substring of the located city name, so a
				// located "郑州市" matches a station named "郑州". Until the station list has loaded,
				// the loop finds nothing and the toast is shown.
				boolean isLegalCity=false;
				StationBean selectedStation=null;
				for(StationBean station:stations){
					if(locationCity.contains(station.getStationName())){
						selectedStation=station;
						isLegalCity=true;
						break;
					}
				}
				if(isLegalCity){
					finishAndReturnData(selectedStation,true);
				}else{
					ToastTool.getInstance().shortLength(CityActivity.this, "当前定位城市不在站点列表中，请从下面进行选择");
				}
				
			}
		});
		
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		city_GridView.setAdapter(adapter);

		city_GridView.setOnItemClickListener(this);
	}
	
	public void initOperator(){

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		String deviceId = tm.getDeviceId();
		
		new TaskGetAllStations(CityActivity.this,deviceId, new TaskResultListener<List<StationBean>>(){

			@Override
			public void onSuccess(List<StationBean> t) {
				
				// An empty or null result leaves the current list untouched, and so does a failure,
				// which the task shows as a toast, so the grid may stay empty.
				if(t!=null&&t.size()>0){
					stations.clear();
					stations.addAll(t);
					adapter.notifyDataSetChanged();
				}
				

			}

			@Override
			public void onFailed(Exception e) {

			}
			
		}).execute();

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Grid position maps directly to the adapter item, and false marks the station as chosen
		// by hand rather than by location.
		finishAndReturnData(adapter.getItem(position), false);
	}
	
	/**
	 * putExtra accepts StationBean here only because it is Serializable or Parcelable. The back
	 * button finishes without calling setResult, so in that case the caller gets RESULT_CANCELED.
	 */
	private void finishAndReturnData(StationBean station,boolean isGetStationFromLocation){
		Intent intent=new Intent();
		intent.putExtra("selectedStation", station);
		intent.putExtra("isGetStationFromLocation", isGetStationFromLocation);
		setResult(RESULT_OK, intent);
		finish();
	}

}
