/*
 * Shows one answer record for an item chosen on an earlier screen. onCreate reads the item id from
 * WeatherStatic, binds the views and shows the waiting dialog. It then starts a worker thread that
 * downloads an XML document from the server, parses it together with the id into vector, and posts
 * a result code to mHandler. The handler runs on the main thread. It closes the dialog and fills
 * the views (code 1), reports that nobody has replied yet (4), or shows a network toast (5). The
 * thread writes result and vector before sending code 1, so the handler reads complete data.
 */
package com.quataren.henanweather;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.MessageDisastersMessageBean;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.Vector;

public class CopyOfAgriculturalMeteorologicalDisastersMessageActivity extends Eb_BaseActivity {
	String id;
	Vector<MessageDisastersMessageBean> vector;
	String result;
	private TextView  title_TextView;
	private Button back_Button;
	private TextView ask_people_TextView,address_TextView,time_TextView;
	private EditText ask_questions_EditText;
	MessageDisastersMessageBean messageDisastersMessageBean;

    private final Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// The waiting dialog is removed before any branch runs, so every code the worker
				// sends ends the loading state.
				removeDialog(DIALOG_WAINTING);
				if (msg.what == 1) {
					// Only the first parsed record is shown, even when the vector holds several.
					messageDisastersMessageBean=vector.get(0);
					ask_people_TextView.setText(messageDisastersMessageBean.getUsername());
					address_TextView.setText(messageDisastersMessageBean.getAddress());
					time_TextView.setText(messageDisastersMessageBean.getCreatedate());
					ask_questions_EditText.setText(messageDisastersMessageBean.getAnswerContent());

				} else if (msg.what == 4 && !isFinishing()) {					 
					// Code 4 means the parse succeeded but returned no records; the note is
					// skipped once the activity is finishing.
					dialogContent = "现在还没有专家回复";
					showDialog(DIALOG_MSG_NOTE);
					
				} else if (msg.what == 5) {
					// Code 5 covers any exception in the worker, including a null vector, which
					// fails on size().
					Toast.makeText(CopyOfAgriculturalMeteorologicalDisastersMessageActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();

				}
			}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_copy_of_agricultural_meteorological_disasters_message);
		// The id is read once here, before the worker starts, and the worker uses this copy.
		id =WeatherStatic.agricultural_meteorological_disasters_id;
		initView();
		// dialogContent must be set before showDialog, because the base onCreateDialog reads it
		// when it builds the progress dialog.
		dialogContent = "正在加载，请稍候......";
		showDialog(DIALOG_WAINTING);
        // The worker starts after initView, so the views exist before the handler can write to
        // them.
        TuijianThread thread = new TuijianThread();
		thread.start();
		
		
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				CopyOfAgriculturalMeteorologicalDisastersMessageActivity.this.finish();
				
			}
		});
		
	}
	private void initView(){
		title_TextView = (TextView)findViewById(R.id.title_textview);
		title_TextView.setText(WeatherStatic.agricultural_meteorological_disasters_item);
		back_Button = (Button)findViewById(R.id.title_back_button1);	
		ask_people_TextView = (TextView)findViewById(R.id.copy_of_disasters_message_username_textView);
		address_TextView = (TextView)findViewById(R.id.copy_of_disasters_message_address_textView);
		time_TextView = (TextView)findViewById(R.id.copy_of_disasters_message_createdate_textView);
		ask_questions_EditText = (EditText)findViewById(R.id.copy_of_disasters_message_answer_editText);
		
		}
	class TuijianThread extends Thread {
		public void run() {
            try{
            	try{
            		String url1 = UrlManager.SERVER + "/resource/weather/weather/station/Answer.xml";
            		// A network failure here throws, so control jumps to the catch below and the
            		// handler receives code 5.
            		result = HttpUrl.GetUtil(url1);
    				// The parser receives the id along with the raw XML; an empty vector selects
    				// code 4 below.
    				vector = HttpUrl.XmlPurlMessageDisastersMessage(id,result);
    				if (vector.size() != 0) {
    					
    					mHandler.sendEmptyMessage(1);
    				} else {
    					mHandler.sendEmptyMessage(4);
    				}
                }catch (Exception e) {
                	mHandler.sendEmptyMessage(5);
                }
            }catch (Exception e) {
            	mHandler.sendEmptyMessage(5);
            }

		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			CopyOfAgriculturalMeteorologicalDisastersMessageActivity.this.finish();
		}
		// Returns true for every back-key event, both down and up, so super never handles the back
		// key; other keys go to super.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
