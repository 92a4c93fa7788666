/*
 * Registration screen. The phone field is prefilled from WeatherStatic.phone, and the register
 * button checks the fields before it starts TaskRegister. On a true result it writes
 * WeatherStatic.next and WeatherStatic.phone, opens LoginActivity and closes itself, and the login
 * screen reads those shared statics. On a false result it only shows a failure toast.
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
import com.quataren.henanweather.task.TaskRegister;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.Util;
import com.quataren.henanweather.util.WeatherStatic;

/**
 * 注册：用户名、手机号、密码两遍、密保问题和答案
 */
public class RegisterActivityYwj extends Activity {
	private TextView tvActTitle;
	private Button btnBack;
	private Button btnRegister;
	private EditText etName;
	private EditText etPhone;
	private EditText etPwd;
	private EditText etRePwd;
	private EditText etQuestion;
	private EditText etAnswer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initView();
	}

	private void initView() {
		tvActTitle = (TextView) findViewById(R.id.tv_title);
		tvActTitle.setText("注册");
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(onclickListener);
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnRegister.setOnClickListener(onclickListener);
		etName = (EditText) findViewById(R.id.et_name);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etPhone.setText(WeatherStatic.phone);// 短信验证过的手机号
		etPwd = (EditText) findViewById(R.id.et_pwd);
		etRePwd = (EditText) findViewById(R.id.et_repwd);
		etQuestion = (EditText) findViewById(R.id.et_question);
		etAnswer = (EditText) findViewById(R.id.et_answer);
	}

	View.OnClickListener onclickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_register:
				// An empty repeat password is not tested on its own. The first check already
				// rejects an empty password, so an empty repeat always fails the equality check
				// and gets the mismatch toast.
				String name = etName.getText().toString();
				// Declared final so the task listener can store it in WeatherStatic.phone after
				// the request returns.
				final String phone = etPhone.getText().toString();
				String password = etPwd.getText().toString();
				String question = etQuestion.getText().toString();
				String answer = etAnswer.getText().toString();
				// The checks run in a fixed order and stop at the first failure: any empty field,
				// then the phone format through Util.isMobileNO, then the password match. With an
				// empty name and a malformed phone, only the incomplete-input toast appears.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)
						|| TextUtils.isEmpty(password) || TextUtils.isEmpty(question)
						|| TextUtils.isEmpty(answer)) {
					ToastTool.getInstance().shortLength(RegisterActivityYwj.this, "请将信息输入完整！");
				} else if (!Util.isMobileNO(phone)) {
					ToastTool.getInstance().shortLength(RegisterActivityYwj.this, "手机格式不正确！");
				} else if (!password.equals(etRePwd.getText().toString())) {
					ToastTool.getInstance().shortLength(RegisterActivityYwj.this, "密码输入不一致，请重新输入");
				} else {
					new TaskRegister(RegisterActivityYwj.this, name, phone, password, question, answer,
							new TaskResultListener<Boolean>() {
								@Override
								public void onSuccess(Boolean result) {
									if (result) {
										ToastTool.getInstance().shortLength(RegisterActivityYwj.this, "注册成功，请登录");
										// 回到登录页并填好手机号
										WeatherStatic.next = "返回";
										WeatherStatic.phone = phone;
										// Login is started before finish, so it becomes the
										// visible screen and this form is no longer on the back
										// stack.
										startActivity(new Intent(RegisterActivityYwj.this, LoginActivity.class));
										finish();
									} else {
										ToastTool.getInstance().shortLength(RegisterActivityYwj.this, "注册失败");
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
