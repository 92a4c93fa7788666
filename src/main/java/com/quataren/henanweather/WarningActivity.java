/*
 * Shows a pull-to-refresh list of warnings for the selected station. On create and on each
 * refresh, a TuijianThread downloads the station's warning XML, or reads the cached copy when
 * offline. It parses the XML into arrayList and signals mHandler, which runs on the main thread.
 * Pull refresh stays off while a load runs, and mHandler turns it back on, so the list never
 * starts overlapping loads.
 */
package com.quataren.henanweather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.WarningBean;
import com.quataren.henanweather.adapter.WarningAdapter;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.WeatherStatic;
import com.quataren.henanweather.xListView.XListView;

import java.util.ArrayList;

public class WarningActivity extends Eb_BaseActivity implements XListView.IXListViewListener{
	TextView title_TextView;
	Button back_Button;
	
	private XListView mListView;
	WarningAdapter mAdapter;
	
	String filename,get_result;
	ArrayList<WarningBean> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to come before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_warning);
		
		initView();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// Overrides the true set above, keeping pull refresh off until the first load reports back
		// through mHandler.
		mListView.setPullRefreshEnable(false);
		
		dialogContent = "正在加载，请稍候......";
		showDialog(DIALOG_WAINTING);
		new TuijianThread().start();
		
		back_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WarningActivity.this.finish();
			}
		});
	}

	private void initView() {
		title_TextView = (TextView)findViewById(R.id.title_textview);
		title_TextView.setText(R.string.warning);
		back_Button = (Button)findViewById(R.id.title_back_button1);
		
		mListView = (XListView)findViewById(R.id.warning_xListView);
	}

	/**
	 * What 1 means the list was parsed and is shown; what 5 means any failure. Both close the
	 * DIALOG_WAINTING dialog and re-enable pull refresh.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			removeDialog(DIALOG_WAINTING);
    		mListView.stopRefresh();
			mListView.stopLoadMore();
			mListView.setPullRefreshEnable(true);
			
    		if(msg.what==1){
    			if(mAdapter!=null){
    				mAdapter.notifyDataSetChanged();
    				mListView.requestLayout();
    				// Each successful load ends with a new WarningAdapter over the latest
    				// arrayList set on the list.
    				mAdapter = new WarningAdapter(WarningActivity.this,arrayList);
    				mListView.setAdapter(mAdapter);
    			}else{
    				mAdapter = new WarningAdapter(WarningActivity.this,arrayList);
    				mListView.setAdapter(mAdapter);
    			}
    		}else if(msg.what==5){
    			Toast.makeText(WarningActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
    		}
    	};
	};
    
    /**
     * Writes filename, get_result and arrayList on this thread; the main thread reads arrayList
     * only after the message sent below.
     */
    class TuijianThread extends Thread{
    	@Override
    	public void run() {
			try {  
				 String uri =UrlManager.SERVER + "/resource/weather/weather/station/"+WeatherStatic.selectedStationNo+"yj.xml";
				 /**文件名用于缓存结果，离线时从缓存读取*/
				 filename=uri.substring(uri.lastIndexOf("/")+1).replace(".xml", "");
				 
				if(isNetworkConnected()){
					get_result=HttpUrl.GetUtil(uri);
					write(filename, get_result);
				}else{
					get_result=Read(filename);
				}
				
				arrayList = HttpUrl.XmlPurlWarning(get_result);
				mHandler.sendEmptyMessage(1);
			} catch (Exception e1) {  
				mHandler.sendEmptyMessage(5);
			}
    	}
    }

 

	@Override
	public void onRefresh() {
		mListView.setPullRefreshEnable(false);
		new TuijianThread().start();
	}

	@Override
	public void onLoadMore() {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (event.getKeyCode() == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
			 finish();
		 }
		 // Returns true for both the down and the up event of the back key, so the default back
		 // handling never runs; other keys go to the superclass.
		 return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
		}
}
