/*
 * Password reset screen. It takes the phone number from the "phone" extra and checks that both
 * password fields are filled and equal, then runs TaskSetPwd with that phone and the new password.
 * On a true result it stores the phone and the "返回" marker in WeatherStatic for LoginActivity,
 * opens that screen and finishes.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskSetPwd;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

/**
 * 重设密码（extra: phone，由找回密码页传入）
 */
public class SetPwdActivityYwj extends Activity {
	private TextView tvActTitle;
	private Button btnBack;
	private Button btnSubmit;
	private EditText etPwd;
	private EditText etRePwd;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_pwd);
		// getStringExtra gives null when the extra is absent, and that value is passed on as is to
		// TaskSetPwd and WeatherStatic.phone.
		phone = getIntent().getStringExtra("phone");
		tvActTitle = (TextView) findViewById(R.id.tv_title);
		tvActTitle.setText("设置新密码");
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(onclickListener);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(onclickListener);
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etRePwd = (EditText) findViewById(R.id.et_repwd);
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				String password = etPwd.getText().toString();
				// Both fields must be non-empty first. The equality check then compares the raw
				// text without trimming, so "abc" and "abc " count as different.
				if (TextUtils.isEmpty(password) || TextUtils.isEmpty(etRePwd.getText().toString())) {
					ToastTool.getInstance().shortLength(SetPwdActivityYwj.this, "请将信息输入完整");
				} else if (!password.equals(etRePwd.getText().toString())) {
					ToastTool.getInstance().shortLength(SetPwdActivityYwj.this, "密码输入不一致，请重新输入");
				} else {
					new TaskSetPwd(SetPwdActivityYwj.this, phone, password, new TaskResultListener<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							if (result) {
								ToastTool.getInstance().shortLength(SetPwdActivityYwj.this, "修改成功重新登录!");
								// 找回密码页已关闭：回到登录页并填好手机号
								WeatherStatic.next = "返回";
								WeatherStatic.phone = phone;
								startActivity(new Intent(SetPwdActivityYwj.this, LoginActivity.class));
								// Finishing after startActivity keeps the back key on the login
								// screen from returning to this form.
								finish();
							} else {
								ToastTool.getInstance().shortLength(SetPwdActivityYwj.this, "修改失败");
							}
						}

						@Override
						public void onFailed(Exception e) {
						}
					}).execute();
				}
				break;
			}
		}
	};
}
