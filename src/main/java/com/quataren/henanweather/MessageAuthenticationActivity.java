/*
 * Verifies a phone number by a code before moving on to password recovery or registration. The
 * caller passes a "next" extra that becomes the title and picks the target screen. Tapping the
 * get-code button starts TuijianThread, which stores the reply of HttpUrl.Ksopa in result and
 * signals mHandler; on success the handler starts a 60-second TimeCount that locks the button and
 * then clears result. Tapping next compares the typed code with result, saves the phone in
 * WeatherStatic.phone and opens the chosen screen. Back, by button or key, returns to
 * LoginActivity.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.WeatherStatic;

public class MessageAuthenticationActivity extends Eb_BaseActivity
{
	TextView title_TextView;// 标题文本框

	Button back_Button;// 返回按钮

	EditText phone_number_EditText, authentication_EditText;
	Button get_authentication_Button, next_Button;
	/**
	 * result holds the expected code from the server reply; phone is read on the get-code tap and
	 * saved once the typed code matches.
	 */
	String phone, result, get_authentication,next;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		// Created before any tap so the handler can start it and onDestroy can cancel it; 60000 ms
		// in total with one tick every 1000 ms.
		time = new TimeCount(60 * 1000, 1000);
		intent = getIntent();
		next = intent.getStringExtra("next");
		initView();

		back_Button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(MessageAuthenticationActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		get_authentication_Button.setOnClickListener(new OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{			
				phone = phone_number_EditText.getText().toString();
				if (TextUtils.isEmpty(phone))
				{
					dialogContent = "请输入手机号";
					showDialog(DIALOG_MSG_NOTE);
				}
				else
				{
					// The network call runs off the UI thread; its outcome comes back through
					// mHandler.
					new TuijianThread().start();
				}
			}
		});
		
		next_Button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				get_authentication = authentication_EditText.getText()
						.toString();
				if (TextUtils.isEmpty(get_authentication))
				{
					dialogContent = "验证码为空!";
					showDialog(DIALOG_MSG_NOTE);
				} 
				else if (get_authentication.equals(result)) 
				{	
					// Reached only when the typed code equals the stored reply; empty input was
					// turned away above, so after TimeCount clears result to an empty string no
					// code can pass.
					WeatherStatic.phone = phone;
					// Only the forget-password and register labels lead anywhere; any other label
					// leaves the user on this screen.
					if(next.equals("忘记密码"))
					{
						Intent intent = new Intent();
						intent.setClass(MessageAuthenticationActivity.this,
									Forget_PasswordActivity.class);
						startActivity(intent);
						finish();
					}
					else if(next.equals("注册"))
					{
						Intent intent = new Intent();
						intent.setClass(MessageAuthenticationActivity.this,RegisterActivityYwj.class);
						startActivity(intent);
						finish();	
					}
				} 
				else
				{
					dialogContent = "验证码输入不正确!";
					showDialog(DIALOG_MSG_NOTE);
				}
			}
		});
	}
	
	private TimeCount time;// 验证码计时对象
	class TimeCount extends CountDownTimer
	{
		public TimeCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()// 计时完成
		{
			get_authentication_Button.setText("重新验证");
			// Expires the code: the next check compares against an empty string, which non-empty
			// input never matches.
			result = "";
			get_authentication_Button.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished)// 计时过程显示
		{
			get_authentication_Button.setClickable(false);
			// Integer division floors the remaining time, so 59999 ms shows as 59 seconds.
			get_authentication_Button.setText("验证码：" + millisUntilFinished
					/ 1000 + "秒");
		}
	}
	
	/**
	 * Built on the UI thread, so handleMessage runs there and may touch views and dialogs even
	 * though TuijianThread posts the messages.
	 */
	private final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			//关闭进度条
			removeDialog(DIALOG_WAINTING);
			//根据标记进行提示
			if (msg.what == 1)
			{
				time.start();
			}
			else if (msg.what == 2)
			{
				dialogContent = "帐号或密码错误";
				showDialog(DIALOG_MSG_NOTE);
			}
			else if(msg.what == 5)
			{
				Toast.makeText(MessageAuthenticationActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	class TuijianThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				String path = "sms:" + phone;
				result = HttpUrl.Ksopa(path);
				mHandler.sendEmptyMessage(1);
			} 
			catch (Exception e)
			{
				// Any exception, including one from Ksopa, sends message 5 instead, which shows a
				// network-error toast and leaves the timer stopped.
				mHandler.sendEmptyMessage(5);
			}
		}
	}
	
	private void initView()
	{
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(next);

		back_Button = (Button) findViewById(R.id.title_back_button1);

		phone_number_EditText = (EditText) findViewById(R.id.message_authentication_phone_number_editText1);
		authentication_EditText = (EditText) findViewById(R.id.message_authentication_aut_editText2);
		get_authentication_Button = (Button) findViewById(R.id.message_authentication_get_authentication_button1);
		next_Button = (Button) findViewById(R.id.message_authentication_next_button2);
	}
	
	@Override
	protected void onDestroy()
	{
		// Stops the countdown so onTick and onFinish don't touch this activity's views after it is
		// gone.
		time.cancel();
		super.onDestroy();
	}

	//捕获按下按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if((event.getKeyCode() == KeyEvent.KEYCODE_BACK)&& (event.getAction()==KeyEvent.ACTION_DOWN))
		{
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		// Reports every back key event as handled, up and down alike, so the default back
		// behaviour never runs; other keys go to the superclass.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);		
	}
}
