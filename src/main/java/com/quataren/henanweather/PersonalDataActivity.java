/*
 * Shows the signed-in visitor's name and phone, and lets the visitor change the name and password.
 * initView fills the fields from the stored UserBean and leaves them read-only, with the update
 * button hidden. The edit button unlocks only the name, greys out the phone and reveals the three
 * password rows and the update button. The update button validates the input and runs
 * TaskUpdateUser; on success the stored user gets the new name, and the new password when one was
 * typed, and the screen finishes. TuijianThread sends an update string through HttpUrl.Ksopa and
 * reports to mHandler with code 1, 2 or 5; code 1 stores a new UserBean holding only phone, name
 * and id.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskUpdateUser;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.ToastTool;

/**
 * 个人信息
 */
public class PersonalDataActivity extends Eb_BaseActivity {

	private TextView title_TextView, tv_pwd_hint;
	private Button back_Button, update_Button, write_Button;
	EditText username_EditText, phone_EditText, et_old_pwd, et_pwd, et_repwd;
	PerferenceManager perferenceService;
	/**
	 * username, phone, oldPwd, pwd and repwd are read from the inputs on each update click and
	 * read again later by the success callback and TuijianThread.
	 */
	String result, username, phone, oldPwd, pwd, repwd, userid;
	LinearLayout llOldPwd, llPwd, llRePwd;

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			removeDialog(DIALOG_WAINTING);
			// The bean built here is new, so fields other than phone, name and id are not carried
			// over from the stored user.
			if (msg.what == 1) {
				// 存储用户数据
				UserBean userBean = new UserBean();
				userBean.setPhonenum(phone);
				userBean.setVisitorname(username);
				userBean.setVisitorid(userid);
				perferenceService.setUser(userBean);
				Toast.makeText(PersonalDataActivity.this, "修改成功!", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				dialogContent = "修改失败！";
				showDialog(DIALOG_MSG_NOTE);
			} else if (msg.what == 5) {
				Toast.makeText(PersonalDataActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_personal_data);
		perferenceService = new PerferenceManager(this);
		initView();
		back_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonalDataActivity.this, SettingActivity.class);
				startActivity(intent);
				PersonalDataActivity.this.finish();
			}
		});

		write_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the name becomes editable; the phone keeps TYPE_NULL, loses focusability
				// and is greyed.
				username_EditText.setInputType(InputType.TYPE_CLASS_TEXT);
				phone_EditText.setInputType(InputType.TYPE_NULL);
				phone_EditText.setFocusable(false);
				phone_EditText.setTextColor(getResources().getColor(R.color.gainsboro));
				update_Button.setVisibility(View.VISIBLE);
				// setFlags replaces every paint flag with underline alone, which is why
				// anti-aliasing is switched back on in the next line.
				tv_pwd_hint.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
				tv_pwd_hint.getPaint().setAntiAlias(true);// 抗锯齿
				//重置密码
				tv_pwd_hint.setVisibility(View.VISIBLE);
				llOldPwd.setVisibility(View.VISIBLE);
				llPwd.setVisibility(View.VISIBLE);
				llRePwd.setVisibility(View.VISIBLE);
			}
		});

		update_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				username = username_EditText.getText().toString();
				phone = phone_EditText.getText().toString();
				oldPwd = et_old_pwd.getText().toString();
				pwd = et_pwd.getText().toString();
				repwd = et_repwd.getText().toString();
				// Name, phone and old password are required; the new password may stay blank.
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(oldPwd)) {
					// Two blank new passwords count as equal and mean "keep the password"; "abc"
					// against "abd" is rejected here.
					if (!pwd.equals(repwd)) {
						ToastTool.getInstance().shortLength(PersonalDataActivity.this, "两次密码输入不正确");
					} else if (username.equals(perferenceService.getUser().getVisitorname()) && "".equals(pwd)) {
						ToastTool.getInstance().shortLength(PersonalDataActivity.this, "请输入需要修改的内容");
					} else {
						// The phone is sent as well, though the visitor cannot edit it.
						new TaskUpdateUser(PersonalDataActivity.this,username,phone,oldPwd,pwd,new TaskResultListener<Boolean>() {
							@Override
							public void onSuccess(Boolean success) {
								ToastTool.getInstance().shortLength(PersonalDataActivity.this,"修改成功");
								//刷新本地信息
								PerferenceManager perferenceService = new PerferenceManager(PersonalDataActivity.this);
								UserBean userben = perferenceService.getUser();
								userben.setVisitorname(username);
								if (!TextUtils.isEmpty(pwd)) {
									userben.setPassword(pwd);
								}
								perferenceService.setUser(userben);
								finish();
							}

							@Override
							public void onFailed(Exception e) {

							}
						}).execute();
					}

				} else {
					dialogContent = "请将信息输入完整";
					showDialog(DIALOG_MSG_NOTE);
				}

			}
		});

	}

	// 初始化界面
	private void initView() {
		// userid is cached here for the handler's code-1 path.
		UserBean userBean = perferenceService.getUser();
		userid = userBean.getVisitorid();
		tv_pwd_hint = (TextView) findViewById(R.id.tv_pwd_hint);
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.personal_data);
		back_Button = (Button) findViewById(R.id.title_back_button1);
		llOldPwd = (LinearLayout) findViewById(R.id.ll_old_pwd);
		llPwd = (LinearLayout) findViewById(R.id.ll_pwd);
		llRePwd = (LinearLayout) findViewById(R.id.ll_repwd);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_repwd = (EditText) findViewById(R.id.et_repwd);
		username_EditText = (EditText) findViewById(R.id.personal_data_username_editText1);
		username_EditText.setText(userBean.getVisitorname());
		phone_EditText = (EditText) findViewById(R.id.personal_data_phone_editText1);
		phone_EditText.setText(userBean.getPhonenum());
		write_Button = (Button) findViewById(R.id.personal_data_write_button1);
		update_Button = (Button) findViewById(R.id.personal_data_update_button1);
		// Both fields start non-editable; the update button stays hidden until the edit button is
		// pressed.
		username_EditText.setInputType(InputType.TYPE_NULL);
		phone_EditText.setInputType(InputType.TYPE_NULL);
		update_Button.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(PersonalDataActivity.this, SettingActivity.class);
			startActivity(intent);
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	// 转义单引号，防止SQL注入
	private static String escapeSql(String value) {
		// Doubles every single quote, e.g. O'Neil becomes O''Neil; null is passed through
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	class TuijianThread extends Thread {
		@Override
		public void run() {
			try {
				String user_id = perferenceService.getUser().getVisitorid();
				int userid = Integer.parseInt(user_id);
				// Phone and name are escaped, and the id is parsed to an int, e.g. phone 138 and
				// name Li for id 7 give "...PhoneNum='138',VisitorName='Li' where VisitorID=7".
				String sql = "editSeek:update t_Visitor set PhoneNum='" + escapeSql(phone) + "',VisitorName='" + escapeSql(username) + "' where VisitorID=" + userid;
				result = HttpUrl.Ksopa(sql);
				// A reply of "1" sends code 1 and "0" sends code 2; any other reply sends no
				// message, and a null reply throws and is reported as code 5.
				if (result.equals("1")) {
					mHandler.sendEmptyMessage(1);
				} else if (result.equals("0")) {
					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	}
}
