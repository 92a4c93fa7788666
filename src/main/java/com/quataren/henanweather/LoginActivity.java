/*
 * Login screen that takes a phone number and password and, on success, saves the user and a
 * logged-in flag through PerferenceManager and closes. The login button runs TaskLogin and handles
 * its callback directly; the register and forgot-password links open those screens and close this
 * one. A second path, the case 1 branch with TuijianThread, checks the phone format, queries the
 * visitor table through HttpUrl.Ksopa and reports back through mHandler. initView fills the phone
 * field from saved preferences, or from WeatherStatic.phone when WeatherStatic.next is "返回".
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskLogin;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.JsonToString;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.Util;
import com.quataren.henanweather.util.WeatherStatic;

import org.json.JSONArray;

/**
 * 登录
 * 
 */
public class LoginActivity extends Eb_BaseActivity {
	private TextView tvActTitle;
	private TextView tvRegister;
	private TextView tvForgetPwd;
	private Button btnBack;
	private Button btnLogin;

	private EditText etUserName;
	private EditText etPassword;
	/**
	 * jsonArray, result and userBean are written by TuijianThread and read by mHandler on the main
	 * thread.
	 */
	JSONArray jsonArray=null;
	String result;
	PerferenceManager perferenceService;
	UserBean userBean;
	private String account;// 账号
	private String password;// 密码

	/**
	 * Removes the waiting dialog first, then 1 saves the user and closes, 2 shows the
	 * wrong-credentials dialog, and 5 shows the network error toast.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			LoginActivity.this.removeDialog(DIALOG_WAINTING);
			if (msg.what == 1) {
				perferenceService.setLogin(true);
				perferenceService.setUser(userBean);

				finish();
				
			} else if (msg.what == 2) {
				
					dialogContent = "帐号或密码错误！";
					showDialog(DIALOG_MSG_NOTE);
					

			}else if(msg.what==5){
				Toast.makeText(LoginActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT).show();
			}

		}

	};

	/**
	 * One listener for all clickable views, chosen by view ID.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_register:
				Intent i =new Intent(LoginActivity.this, RegisterActivityYwj.class);
				startActivity(i);
				// The login screen closes after opening registration, so backing out of
				// registration does not return here.
				finish();
				break;
			case R.id.btn_login:
				// 先判断输入是否完整
				account = etUserName.getText().toString();
				password = etPassword.getText().toString();
				// Both fields must be non-empty; otherwise only a toast is shown and no task
				// starts.
				if (!TextUtils.isEmpty(account)
						&& !TextUtils.isEmpty(password)) {
					// 登录
					new TaskLogin(LoginActivity.this, account, password,new TaskResultListener<UserBean>() {
						
						@Override
						public void onSuccess(UserBean t) {
							// The returned user is stored before the login flag, and then the
							// screen closes.
							perferenceService.setUser(t);
							perferenceService.setLogin(true);
							finish();
						}
						
						@Override
						public void onFailed(Exception e) {
							ToastTool.getInstance().shortLength(LoginActivity.this, "登录失败");
						}
					}).execute();
					

				} else {

					ToastTool.getInstance().shortLength(LoginActivity.this, "请将信息输入完整！");
				}

				break;
			case R.id.tv_forget_pwd:
				Intent u =new Intent(LoginActivity.this, FindPwdActivityYwj.class);
				startActivity(u);
				finish();
				break;
			// This path also requires Util.isMobileNO to accept the account before the query
			// thread starts, and it shows the waiting dialog that mHandler later removes.
			case 1:
				// 先判断输入是否完整
				account = etUserName.getText().toString();
				password = etPassword.getText().toString();
				if (!TextUtils.isEmpty(account)
						&& !TextUtils.isEmpty(password)) {
					// 再检查手机号码
					if (Util.isMobileNO(account)) {
						// 登录检查是否注册
						dialogContent = "正在加载，请稍候......";
						showDialog(DIALOG_WAINTING);
						new TuijianThread().start();
					} else {
						dialogContent = "手机格式不正确！";
						showDialog(DIALOG_MSG_NOTE);
					}

				} else {
					dialogContent = "请将信息输入完整！";
					showDialog(DIALOG_MSG_NOTE);

				}
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		perferenceService = new PerferenceManager(this);
		initView();
	}

	private void initView() {
		tvActTitle = (TextView) findViewById(R.id.tv_title);
		tvActTitle.setText(R.string.login);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvRegister.setOnClickListener(onclickListener);
		tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
		tvForgetPwd.setOnClickListener(onclickListener);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(onclickListener);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnLogin.setOnClickListener(onclickListener);
		etUserName = (EditText) findViewById(R.id.et_name);
		etUserName.setText(perferenceService.getUserPhoneNum());// 显示上次登录的用户名，方便用户登录
		etPassword = (EditText) findViewById(R.id.et_pwd);
		
		// The "返回" marker overrides the saved phone number with WeatherStatic.phone and is then
		// reset to "", so the override applies only once.
		if(WeatherStatic.next.equals("返回")){
			
			etUserName.setText(WeatherStatic.phone);
			WeatherStatic.next="";
			
		}
	}

	/**
	 * 按返回键时关闭页面，其余按键一律消费掉
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		int eventKeyCode = event.getKeyCode();
		if (eventKeyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();

				return true;
			}
		}
		// Other keys go to the default handling, and a back key whose action is not ACTION_DOWN is
		// still reported as handled.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	class TuijianThread extends Thread {

		@Override
		public void run() {
			try {
				// 转义单引号，防止拼接进查询语句时被注入
				String query = "querySeek:select * from t_Visitor where PhoneNum='"+account.replace("'", "''")+"'";
				
				result = HttpUrl.Ksopa(query);
				
				jsonArray = new JSONArray(result);

				
				userBean = JsonToString.loginUserJsonToString(jsonArray);
				
				// userBean is parsed before this check, and an empty array counts as a failed
				// login, message 2.
				if (jsonArray!=null&&jsonArray.length()!=0) {

					
					mHandler.sendEmptyMessage(1);

				} else {
					
					mHandler.sendEmptyMessage(2);
				}

			} catch (Exception e) {
				// A network error or a response that is not a JSON array ends as message 5.
				mHandler.sendEmptyMessage(5);
				return;

			}
		}

	}

}
