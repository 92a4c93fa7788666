/*
 * Shows one agricultural disaster question, passed in the intent, with expert answers below it
 * that a background thread loads. The thread downloads an answers XML file, parses it with the
 * question id held in WeatherStatic into vector, and then posts a status code to mHandler. On the
 * main thread the handler closes the waiting dialog and then adds one view per answer, shows a
 * no-reply note, or toasts a network error.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.AgriculturalMeteorologicalDisastersBean;
import com.quataren.henanweather.Bean.MessageDisastersMessageBean;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.Vector;

/*
 * 说明：农事气象灾害回复信息界面
 */
public class AgriculturalMeteorologicalDisastersMessageActivity extends Eb_BaseActivity {
	private TextView title_TextView;
	private Button back_Button;
	private ViewGroup contentView;
	
	AgriculturalMeteorologicalDisastersBean disastersBean;
	MessageDisastersMessageBean messageDisastersMessageBean;
	String id;//获取id
	String result;//请求结果
	Vector<MessageDisastersMessageBean> vector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agricultural_meteorological_disasters_message);
		//获取id
		id = WeatherStatic.agricultural_meteorological_disasters_id;
		//获取数据
		Intent intent = getIntent();
		// Read before initView, which fills the question card from this bean.
		disastersBean = (AgriculturalMeteorologicalDisastersBean) intent.getSerializableExtra("AgriculturalMeteorologicalDisastersBean");
		
		initView();
		
		dialogContent = "正在加载，请稍候......";
		showDialog(DIALOG_WAINTING);
		
		TuijianThread tuijianThread = new TuijianThread();
		tuijianThread.start();
		
		//返回
		back_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	//初始化页面
	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText("回复信息");
		
		back_Button = (Button)findViewById(R.id.title_back_button1);
		
		contentView = (ViewGroup)findViewById(R.id.contentView);
		// Inflated with a null parent, so it has no layout params until addView gives it default
		// ones.
		View questionView = getLayoutInflater().inflate(R.layout.agricultural_meteorological_item, null);
		((TextView)questionView.findViewById(R.id.agricultural_meteorological_item_questiontitle_textView2)).setText(disastersBean.getQuestionTitle());
		((TextView)questionView.findViewById(R.id.agricultural_meteorological_item_questioncontent_textView2)).setText(disastersBean.getQuestionContent());
		((TextView)questionView.findViewById(R.id.agricultural_meteorological_item_createdate_textView2)).setText(disastersBean.getCreateDate());
		// Hides the card's own answer area; answers are added as separate views below the
		// question.
		questionView.findViewById(R.id.agricultural_meteorological_item_createdate_answer).setVisibility(View.GONE);
		contentView.addView(questionView);
	}
	
	//给回复添加内容
	private void addAnswerView() {
		// An empty or missing answer list leaves only the question card on screen.
		if (vector == null || vector.size() == 0) {
			return;
		}
		for (MessageDisastersMessageBean entity : vector) {
			View answerView = getLayoutInflater().inflate(R.layout.agricultural_meteorologica_disater_item, null);
			
			((TextView)answerView.findViewById(R.id.agricultural_meteorological_disater_item_textView1)).setText(entity.getUsername());
			((TextView)answerView.findViewById(R.id.agricultural_meteorological_disater_item_textView1)).setTypeface(Typeface.DEFAULT_BOLD);
			((TextView)answerView.findViewById(R.id.agricultural_meteorological_disater_item_textView2)).setText(entity.getAnswerContent());
			((TextView)answerView.findViewById(R.id.agricultural_meteorological_disater_item_textView2)).setTypeface(Typeface.DEFAULT_BOLD);
			((TextView)answerView.findViewById(R.id.agricultural_meteorological_disater_item_textView3)).setText(entity.getCreatedate());
			
			contentView.addView(answerView);
			// The height can only be set after addView, because a view inflated with a null parent
			// has no layout params before that.
			answerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}
	
	/**
	 * Codes: 1 answers found, 4 none found, 5 download or parse failure. Every message first
	 * removes the waiting dialog that onCreate showed.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			removeDialog(DIALOG_WAINTING);
			if(msg.what == 1){
				addAnswerView();
			}else if (msg.what == 4) {
				dialogContent = "现在还没有专家回复";
				showDialog(DIALOG_MSG_NOTE);
			}else if(msg.what == 5){
				Toast.makeText(AgriculturalMeteorologicalDisastersMessageActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	//返回键处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	class TuijianThread extends Thread {
		public void run() {

			try {
				try {
					
					// Fetches the whole answers file; the parser is given the question id along
					// with the text to build vector.
					String strurl = UrlManager.SERVER + "/resource/weather/weather/station/Answer.xml";
					result = HttpUrl.GetUtil(strurl);
					// vector is written on this thread and read by addAnswerView on the main
					// thread only after code 1 is posted.
					vector = HttpUrl.XmlPurlMessageDisastersMessage(id, result);

					if (vector.size() != 0) {
						mHandler.sendEmptyMessage(1);
					} else {
						mHandler.sendEmptyMessage(4);
					}

				} catch (Exception e) {
					// Any exception here, including a null vector reaching the size check, is
					// reported as code 5.
					mHandler.sendEmptyMessage(5);
				}

			} catch (Exception e) {

				mHandler.sendEmptyMessage(5);
			}

		}
	}

}
