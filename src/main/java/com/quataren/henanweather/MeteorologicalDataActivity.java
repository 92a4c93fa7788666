/*
 * Shows weather charts for the station chosen in WeatherStatic.selectedStationNo. onCreate starts
 * TuijianThread, which downloads the station's XML and caches it, or reads the cached copy when
 * there is no network. It parses the XML into a vector of beans and posts a result code to
 * mHandler. On success the handler enables the three chart buttons, publishes the vector in
 * WeatherStatic.vector and embeds a chart activity's decor view into main_linear through the local
 * activity manager. Each button marks itself pressed, resets the other two and swaps in its own
 * chart.
 */
package com.quataren.henanweather;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.MeteorologicalDataBean;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.AverageTemperatureChart;
import com.quataren.henanweather.util.AverageTemperatureChartJs;
import com.quataren.henanweather.util.AverageTemperatureChartWenDu;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.IDemoChart;
import com.quataren.henanweather.util.WeatherStatic;
import com.quataren.henanweather.view.MyChartView;
import com.yzxy.draw.tools.Tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;

public class MeteorologicalDataActivity extends ActivityGroup {
	private TextView title_TextView;
	private Button weidu_Button, fenglifangxiang_Button,
			jiangshunliang_Button;
	private Button back_Button;
	private ImageView icon_ImageView;
	private ArrayAdapter<String> adapter;
	private MyChartView myChartView;
	/**
	 * Created while the activity is built on the UI thread, so it runs there. It handles the
	 * worker's codes: 1 means data was parsed, 2 means the parse gave no records, 5 means any
	 * exception.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				weidu_Button.setEnabled(true);
				fenglifangxiang_Button.setEnabled(true);
				jiangshunliang_Button.setEnabled(true);
				// The vector is stored in the shared static before any chart intent is built, so
				// it is in place when the chart is made.
				WeatherStatic.vector = vector;
				IDemoChart[] mCharts = new IDemoChart[] { new AverageTemperatureChartWenDu() };

				Intent intent = mCharts[0].execute(MeteorologicalDataActivity.this);

				// The id "TopicNews" is the same one the temperature button uses, so the first
				// chart and that button use the same embedded entry.
				mNewsMain = getLocalActivityManager()
						.startActivity("TopicNews", intent).getDecorView();
				mNewsMainLayout.removeAllViews();
				mNewsMainLayout.addView(mNewsMain, params);
			} else if (msg.what == 2 && !isFinishing()) {
				showMessageAlert("暂时没有数据");
			} else if (msg.what == 5) {
				Toast.makeText(MeteorologicalDataActivity.this, "网络异常或无法连接服务请重试!",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_meteorological_data);
		// Starting the thread before initView works because handler messages are only processed
		// after onCreate returns, and by then the views have been looked up.
		new TuijianThread().start();
		initView();

		back_Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(MeteorologicalDataActivity.this,
						AgriculturalServicesActivity.class);
				startActivity(intent);
				finish();
			}
		});
		weidu_Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				weidu_Button
						.setBackgroundResource(R.drawable.rounded_pressed_button);
				weidu_Button.setTextColor(getResources().getColor(
						R.color.witer));
				fenglifangxiang_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				fenglifangxiang_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));
				jiangshunliang_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				jiangshunliang_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));
				// Old content is cleared before the new chart view is added, so only one chart
				// fills the layout at a time.
				mNewsMainLayout.removeAllViews();
				IDemoChart[] mCharts = new IDemoChart[] { new AverageTemperatureChartWenDu() };

				Intent intent = mCharts[0].execute(MeteorologicalDataActivity.this);

				mNewsMain = getLocalActivityManager().startActivity(
						"TopicNews", intent).getDecorView();
				mNewsMainLayout.addView(mNewsMain, params);

			}
		});
		fenglifangxiang_Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fenglifangxiang_Button
						.setBackgroundResource(R.drawable.rounded_pressed_button);
				fenglifangxiang_Button.setTextColor(getResources().getColor(
						R.color.witer));
				weidu_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				weidu_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));
				jiangshunliang_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				jiangshunliang_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));

				// This button shows a different chart under the id "News", so its embedded
				// activity is kept apart from the temperature one.
				IDemoChart[] mCharts = new IDemoChart[] { new AverageTemperatureChart() };

				Intent intent = mCharts[0].execute(MeteorologicalDataActivity.this);

				mNewsMain = getLocalActivityManager()
						.startActivity("News", intent).getDecorView();

				mNewsMainLayout.removeAllViews();
				mNewsMainLayout.addView(mNewsMain, params);

			}
		});

		jiangshunliang_Button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				jiangshunliang_Button
						.setBackgroundResource(R.drawable.rounded_pressed_button);
				jiangshunliang_Button.setTextColor(getResources().getColor(
						R.color.witer));
				weidu_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				weidu_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));
				fenglifangxiang_Button
						.setBackgroundResource(R.drawable.rounded_edittext);
				fenglifangxiang_Button.setTextColor(getResources().getColor(
						R.color.title_color_login));

				mNewsMainLayout.removeAllViews();
				// Uses the id "Topic", which is separate from the other two chart ids.
				IDemoChart[] mCharts = new IDemoChart[] { new AverageTemperatureChartJs() };


				Intent intent = mCharts[0].execute(MeteorologicalDataActivity.this);

				mNewsMain = getLocalActivityManager().startActivity("Topic",
						intent).getDecorView();
				mNewsMainLayout.addView(mNewsMain, params);

			}
		});

	}

	Tools tool = new Tools();
	String result;
	/**
	 * Written by TuijianThread and read by mHandler after message 1 arrives.
	 */
	Vector<MeteorologicalDataBean> vector;
	HashMap<Double, Double> map;

	private LinearLayout mNewsMainLayout = null;
	private LinearLayout.LayoutParams params = null;
	private View mNewsMain = null;

	/**
	 * The temperature button starts out styled as pressed because it matches the chart the handler
	 * shows first. All three buttons stay disabled until code 1 arrives, so no chart can be
	 * requested before data exists.
	 */
	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.meteorological_data);
		back_Button = (Button) findViewById(R.id.title_back_button1);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mNewsMainLayout = (LinearLayout) findViewById(R.id.main_linear);

		weidu_Button = (Button) findViewById(R.id.meteorological_data_wendu_button1);
		fenglifangxiang_Button = (Button) findViewById(R.id.meteorological_data_fenglifangxiang_button2);
		jiangshunliang_Button = (Button) findViewById(R.id.meteorological_data_jinagshunliang_button3);

		weidu_Button.setBackgroundResource(R.drawable.rounded_pressed_button);
		weidu_Button.setTextColor(getResources().getColor(R.color.witer));

		weidu_Button.setEnabled(false);
		fenglifangxiang_Button.setEnabled(false);
		jiangshunliang_Button.setEnabled(false);
	}

	/**
	 * show() runs before setContentView on the dialog's window so that the custom layout replaces
	 * the one AlertDialog installs when it is shown.
	 */
	private void showMessageAlert(String message) {
		AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的内容页面,tb_custemdialog.xml文件中定义view内容
		window.setContentView(R.layout.tb_custemdialog);
		TextView message_TextView = (TextView) window.findViewById(R.id.message);
		message_TextView.setText(message);
		// 为确认按钮添加事件,关闭对话框
		Button ok = (Button) window.findViewById(R.id.positiveButton);

		ok.setText(R.string.sure);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	// 有网络时下载站点数据并缓存到本地，无网络时读取本地缓存
	class TuijianThread extends Thread {

		public TuijianThread() {
		}

		@Override
		public void run() {
			try {
				// For station "123" this builds ".../station/123weeek.xml". The cache name is then
				// the text after the last slash with ".xml" removed, giving "123weeek".
				String url = UrlManager.SERVER + "/resource/weather/weather/station/"
						+ WeatherStatic.selectedStationNo + "weeek.xml";
				filename = url.substring(url.lastIndexOf("/")+1).replace(".xml", "");
				// When online, the fresh response is written to the cache before it is parsed.
				// When offline, the cached text is used. Read gives an empty string if the cache
				// file is missing.
				if (detect()) {
					result = HttpUrl.GetUtil(url);
					write(filename, result);
				} else {
					result = Read(filename);
				}
				vector = HttpUrl.XmlPurlData(result);
				// An empty vector leads to the "no data" alert. Any thrown exception, including a
				// null vector, is caught below and becomes code 5 and the network toast.
				if (vector.size() == 0) {
					mHandler.sendEmptyMessage(2);
				} else {
					mHandler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	}

	/**
	 * Returns true only when a ConnectivityManager exists and its active network is non-null and
	 * available. It says nothing about whether the server itself can be reached.
	 */
	public boolean detect() {
		boolean isConnected = false;
		ConnectivityManager connectivityManager;
		NetworkInfo mNetworkInfo;
		connectivityManager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			mNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				if (mNetworkInfo.isAvailable()) {
					isConnected = true;
				}
			}
		}
		return isConnected;
	}

	String filename;
	String filePath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/henanweather/";

	/**
	 * Copies the string's bytes, in the platform default charset, into the file in 512-byte
	 * chunks. mkdir creates only the last directory level. IOExceptions are swallowed, so a failed
	 * cache write never stops the downloaded result from being parsed.
	 */
	public void write(String fileName, String content) {
		InputStream iS = new ByteArrayInputStream(content.getBytes());
		try {
			File file = new File(filePath);
			if (!file.exists()) {
				file.mkdir();
			}
			FileOutputStream os = new FileOutputStream(filePath + "/"
					+ fileName);
			byte[] buffer = new byte[512];
			int count = 0;
			// 开始读取，写出
			while ((count = iS.read(buffer)) > 0) {
				os.write(buffer, 0, count);
			}
			os.flush();
			os.close();
			iS.close();
			System.out.println("success");
		} catch (IOException e) {
		}
	}

	/**
	 * Reads the file line by line and appends "\n" after every line, so even a one-line file ends
	 * with a newline. A directory, a missing file or a read error all give back an empty string.
	 */
	public String Read(String fileName) {
		String path = filePath + "/" + fileName;
		System.out.println(path + "========path");
		String result = "";
		File file = new File(path);
		boolean isDirectory = file.isDirectory();
		try {
			if (!isDirectory) {
				InputStream instream = new FileInputStream(file);
				if (instream != null) {
					InputStreamReader inputreader = new InputStreamReader(
							instream);
					BufferedReader buffreader = new BufferedReader(inputreader);

					String line = "";
					while ((line = buffreader.readLine()) != null) {
						result += line + "\n";
					}
					instream.close();
				}
			}

		} catch (java.io.FileNotFoundException e) {
		} catch (IOException e) {
		}
		return result;

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(MeteorologicalDataActivity.this,
					AgriculturalServicesActivity.class);
			startActivity(intent);
			finish();
		}

		// Every back-key event is reported as handled, so the default back behaviour never runs.
		// Only the ACTION_DOWN event navigates to AgriculturalServicesActivity. Other keys go to
		// the superclass.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
