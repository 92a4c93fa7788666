/*
 * Password reset form. Submit requires a phone number and two matching new passwords. A worker
 * thread then builds an SQL update statement and sends it through HttpUrl.Ksopa, stores the reply
 * in result, and posts code 1, or code 5 on any exception. On the main thread, mHandler treats any
 * reply other than "0" as success: it saves the phone number in WeatherStatic and opens
 * LoginActivity. The back button and the back key also return to LoginActivity.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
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

public class Forget_PasswordActivity extends Eb_BaseActivity {
	TextView title_TextView;
	Button back_Button,submit_Button;
	EditText phone_EditText,new_password_EditText,again_new_password_EditText;
	String phone,new_password,again_new_password,result;
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every code; this screen never shows the waiting dialog itself, so the call
			// only clears one left over from an earlier show.
			removeDialog(DIALOG_WAINTING);
			if (msg.what == 1) {

				// The worker sends code 1 for any reply, so this check on "0" is what separates
				// failure from success.
				if(!result.equals("0")){
					
					// Both values are written to shared static fields before the login screen
					// starts.
					WeatherStatic.next="返回";
					WeatherStatic.phone=phone;
					Intent intent = new Intent();
					intent.setClass(Forget_PasswordActivity.this,LoginActivity.class);
					startActivity(intent);
					finish();
					Toast.makeText(Forget_PasswordActivity.this, "修改成功重新登录!", Toast.LENGTH_SHORT).show();
				}else{
					dialogContent = "修改失败！";
					showDialog(DIALOG_MSG_NOTE);
				}
			} else if (msg.what == 2) {
				 dialogContent = "帐号或密码错误";
				 showDialog(DIALOG_MSG_NOTE);
			} else if (msg.what == 5) {
				Toast.makeText(Forget_PasswordActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();

			}

		}
};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget__passsword);
		initView();
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Forget_PasswordActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		
		submit_Button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				phone=phone_EditText.getText().toString();
				new_password=new_password_EditText.getText().toString();
				again_new_password=again_new_password_EditText.getText().toString();
				// All three fields must be non-empty before the two passwords are compared.
				if (TextUtils.isEmpty(phone)
						|| TextUtils.isEmpty(new_password)
						|| TextUtils.isEmpty(again_new_password)) {
	                  dialogContent = "请将信息输入完整";
	                  showDialog(DIALOG_MSG_NOTE);
				}else{
					// The comparison is exact; "abc" and "abc " count as different.
					if (!new_password.equals(again_new_password)) {
					     dialogContent = "密码输入不一致，请重新输入";
				         showDialog(DIALOG_MSG_NOTE);
					}else{
						 // The worker reads phone and new_password from fields set just above, so
						 // they must be assigned before start.
						 TuijianThread thread = new TuijianThread();
							thread.start();
					}
				}
			}
		});
		
	}
	
	
	private void initView(){
		title_TextView =(TextView)findViewById(R.id.title_textview);
		title_TextView.setText("忘记密码");
		back_Button = (Button)findViewById(R.id.title_back_button1);
		submit_Button=(Button)findViewById(R.id.forget_password_submit_button1);
		phone_EditText=(EditText)findViewById(R.id.forget_password_phone_editText1);
		new_password_EditText=(EditText)findViewById(R.id.forget_password_new_password_editText1);
		again_new_password_EditText=(EditText)findViewById(R.id.forget_password_again_new_password_editText2);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back opens the login screen instead of returning to the previous one, and
		// finishes this form.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	class TuijianThread extends Thread {
		public void run() {
			try {
				// 转义单引号，防止SQL注入
				String safePhone=phone.replace("'", "''");
				String safePassword=new_password.replace("'", "''");
				String sql="update weather_user set password="+"'"+safePassword+"'"+" where phone="+"'"+safePhone+"'";
				// The SQL text is sent as is; the reply string is stored in the shared result
				// field for the handler to read.
				result=HttpUrl.Ksopa(sql);
				System.out.println(result+"=======result======new_password");
				// Sent after result is assigned, so the handler sees this reply.
				mHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				// Any exception, including a network failure in Ksopa, becomes code 5 and a toast.
				mHandler.sendEmptyMessage(5);
			}

		}
	}
	
}
