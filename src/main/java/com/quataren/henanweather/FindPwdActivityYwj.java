/*
 * Two-step password recovery screen. On the first submit, the phone number is sent to
 * TaskGetQuestionAndAnswer. A reply of the form "question,answer" shows the question and the
 * answer field and clears isGetQuestion. On the second submit, the typed answer is compared with
 * the stored answer, and a match opens SetPwdActivityYwj with the phone number. isGetQuestion is
 * the only state that selects which step a submit performs.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskGetQuestionAndAnswer;
import com.quataren.henanweather.util.ToastTool;

public class FindPwdActivityYwj extends Activity {
	private TextView tvActTitle;
	private TextView tvQuestion;
	private EditText etPhone;
	private EditText etAnswer;
	private View v_divider1;
	private View v_divider2;
	private Button btnBack;
	private Button btnSubmit;
	
	private String phone;
	private String question;
	private String answer;
	private String trueResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_pwd);
		initView();
	}

	private void initView() {
		tvActTitle = (TextView) findViewById(R.id.tv_title);
		tvActTitle.setText("找回密码");
		tvQuestion = (TextView) findViewById(R.id.tv_question);
		// Placeholder text; it is replaced by the fetched question once the first step succeeds.
		tvQuestion.setText("用户自定义的问题");
		v_divider1=findViewById(R.id.v_divider1);
		v_divider2=findViewById(R.id.v_divider2);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(onclickListener);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(onclickListener);
		findViewById(R.id.tv_register).setOnClickListener(onclickListener);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAnswer = (EditText) findViewById(R.id.et_answer);
	}

	/**
	 * 是否还需要获取问题
	 */
	boolean isGetQuestion = true;
	/**
	 * Shared by the back button, the submit button and the register link; the view id selects the
	 * action.
	 */
	View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_submit:
				if (isGetQuestion) {
					phone = etPhone.getText().toString();
					// An empty phone number stops the first step before any request is made.
					if (TextUtils.isEmpty(phone)) {
						ToastTool.getInstance().shortLength(FindPwdActivityYwj.this,
								"请填写手机号");
						break;
					}
					
					TaskGetQuestionAndAnswer task = new TaskGetQuestionAndAnswer(
							FindPwdActivityYwj.this, phone,
							new TaskResultListener<String>() {

								@Override
								public void onSuccess(String t) {
									// The reply must split into exactly two parts: "Q,A" gives
									// question "Q" and trueResult "A". A reply whose question
									// contains a comma yields three parts and is ignored, leaving
									// the screen in the first step.
									String[] strs = t.split(",");
									if (strs.length == 2) {
										question = strs[0];
										trueResult = strs[1];
										tvQuestion.setText(question);
										tvQuestion.setVisibility(View.VISIBLE);
										etAnswer.setVisibility(View.VISIBLE);
										v_divider1.setVisibility(View.VISIBLE);
										v_divider2.setVisibility(View.VISIBLE);
										
										// From here on, submit runs the answer check instead of
										// fetching the question again.
										isGetQuestion = false;
									}
								}

								// A failed request changes nothing, so pressing submit again
								// retries the first step.
								@Override
								public void onFailed(Exception e) {

								}
							});
					task.execute();

				} else {
					phone = etPhone.getText().toString();
					question = tvQuestion.getText().toString();
					answer = etAnswer.getText().toString();
					// Both the phone and the answer are required; the message shown is the same
					// whichever field is empty.
					if (TextUtils.isEmpty(phone)
							|| TextUtils.isEmpty(answer)) {
						ToastTool.getInstance().shortLength(FindPwdActivityYwj.this,
								"信息不完整");
						break;
					} else {

						// The comparison is exact and case-sensitive; for example, "Abc" does not
						// match "abc".
						if (answer.equals(trueResult)) {
							Intent intent = new Intent(
									FindPwdActivityYwj.this,
									SetPwdActivityYwj.class);
							// The phone number passed on is read from the field at this second
							// submit.
							intent.putExtra("phone", phone);
							startActivity(intent);
							finish();
						} else {
							ToastTool.getInstance().shortLength(
									FindPwdActivityYwj.this,
									"问题答案不正确");
						}
					}
				}
				break;
			case R.id.tv_register:
				startActivity(new Intent(FindPwdActivityYwj.this, RegisterActivityYwj.class));
				// Finishes this screen so that returning from registration does not land back on
				// the recovery form.
				finish();
				break;
			default:
				break;
			}
		}
	};

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			FindPwdActivityYwj.this.finish();
		}
		// Every back-key event is consumed here, so super never handles it.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
