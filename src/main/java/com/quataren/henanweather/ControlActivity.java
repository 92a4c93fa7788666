/*
 * Shows a screen titled from R.string.personal_control. Its back button starts SettingActivity and
 * then finishes this activity.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ControlActivity extends Activity {
	TextView title_TextView;
	Button back_Button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_control);
		initView();
		// Because SettingActivity is started before finish, this button leads to a new settings
		// screen. The system back key is not overridden and only finishes.
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(ControlActivity.this,
						SettingActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.personal_control);
		back_Button = (Button) findViewById(R.id.title_back_button1);
	}
}
