/*
 * Lists agricultural product prices in a pull-to-refresh XListView. A background thread downloads
 * a prices XML file and caches it under its file name when online, or reads the cached copy when
 * offline. It then parses the text into vector and posts a status code to mHandler. On the main
 * thread the handler stops the refresh, re-enables pulling, and then rebinds the adapter, shows a
 * no-data text, or toasts a network error.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.AgriculturalPricesBean;
import com.quataren.henanweather.adapter.AgriculturalPricesAdapter;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.xListView.XListView;

import java.util.Vector;

/*
 * 说明：农产品价格界面
 */
public class AgriculturalPricesActivity extends Eb_BaseActivity implements XListView.IXListViewListener {
	private TextView title_TextView;
	private Button back_Button;
	
	private XListView mListView;
    AgriculturalPricesAdapter mAdapter;
    
    AgriculturalPricesBean agriculturalPricesBean;
    String filename,get_result;
    Vector<AgriculturalPricesBean> vector;
    
    private TextView idNodataTv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agricultural_prices);
		initView();
		mListView.setPullRefreshEnable(true);
		// Loading more is never enabled, and onLoadMore is empty.
		mListView.setPullLoadEnable(false);
		vector = new Vector<AgriculturalPricesBean>();
		mListView.setXListViewListener(this);
		// Pull-to-refresh stays off until the first result re-enables it in the handler.
		mListView.setPullRefreshEnable(false);
		
		dialogContent = "正在加载，请稍候......";
		showDialog(DIALOG_WAINTING);
		TuijianThread tuijianThread = new TuijianThread();
		tuijianThread.start();
		
		//返回
		back_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AgriculturalPricesActivity.this, AgriculturalServicesActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	//初始化页面
	private void initView() {
		
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.agricultural_prices);
		
		back_Button = (Button)findViewById(R.id.title_back_button1);
		
		mListView = (XListView) findViewById(R.id.agricultural_prices_xListView);
		idNodataTv = (TextView) findViewById(R.id.idNodata);

	}

	@Override
	public void onRefresh() {
		// Pulling stays disabled during a reload, so a second pull cannot start another thread
		// until the handler re-enables it.
		mListView.setPullRefreshEnable(false);
		TuijianThread tuijianThread = new TuijianThread();
		tuijianThread.start();
	}

	@Override
	public void onLoadMore() {

	}
	
	//及时处理网络和arrays的同步问题
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				// Runs for every outcome: the dialog goes away, both XListView indicators stop,
				// and pulling is allowed again.
				removeDialog(DIALOG_WAINTING);
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setPullRefreshEnable(true);
				
             if(msg.what == 1){
                	
					// Both branches wrap the current vector in a new adapter. The thread assigns a
					// new Vector object on each run, so an adapter built on the old one would not
					// see the new rows.
					if(mAdapter != null){
						mAdapter.notifyDataSetChanged();  
						mListView.requestLayout();
						mAdapter = new AgriculturalPricesAdapter(AgriculturalPricesActivity.this, vector);
						mListView.setAdapter(mAdapter);
						
					}else {
						mAdapter = new AgriculturalPricesAdapter(AgriculturalPricesActivity.this, vector);
						mListView.setAdapter(mAdapter);
					}
					
				}else if(msg.what == 4){
					// Code 4 swaps the list out for the no-data text.
					idNodataTv.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					idNodataTv.setText("暂时还没有产品！");
				}
                 else if(msg.what == 5){
					Toast.makeText(AgriculturalPricesActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
				}

		  };
		    
		};

	//返回键处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens AgriculturalServicesActivity explicitly; other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(this, AgriculturalServicesActivity.class);
			startActivity(intent);
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	class TuijianThread extends Thread {
		public void run() {

			try {
				// A fresh Vector each run, which is why the handler builds a new adapter instead
				// of only notifying the old one.
				vector = new Vector<AgriculturalPricesBean>();
				
				
				try {
					String strurl = UrlManager.SERVER + "/resource/weather/weather/station/agri.xml";
					// Worked example: for ".../station/agri.xml", the text after the last "/" is
					// "agri.xml", and removing ".xml" gives "agri", the key used by both write and
					// Read.
					filename=strurl.substring(strurl.lastIndexOf("/")+1).replace(".xml", "");//判断文件名

					if (isNetworkConnected()) {
						get_result = HttpUrl.GetUtil(strurl);//有网络时从网上下载同时存到本地
					 	 // Stores the downloaded text under filename, the same key the offline
					 	 // branch passes to Read.
					 	 write(filename, get_result);
					} else {
						get_result=Read(filename);//网络异常时时读取上次保存的东西
					}
					// Both branches feed the same parser, so cached and downloaded text go through
					// one path to vector.
					vector=HttpUrl.XmlPurlPrices(get_result);
					
					if (vector.size() != 0) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(4);
					}

				} catch (Exception e) {
					// Any exception during download, cache access or parsing is reported as code
					// 5, which shows a toast and keeps the current list.
					mHandler.sendEmptyMessage(5);
				}

			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}

		}
	}

}
