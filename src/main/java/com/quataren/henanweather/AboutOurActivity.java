/*
 * Shows a static about screen whose title-bar back button and hardware back key both open
 * SettingActivity and finish this screen, instead of just popping the activity stack.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/*
 * 说明：关于我们界面
 */
public class AboutOurActivity extends Activity {
	private TextView title_TextView;
	private Button back_Button;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_our);
		initView();
		
		//返回
		back_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AboutOurActivity.this, SettingActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	//初始化页面
	private void initView() {
		back_Button = (Button)findViewById(R.id.title_back_button1);
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.our_about);
	}
 
	//返回键处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the ACTION_DOWN half of the back key navigates, so one press starts SettingActivity
		// once and not again on release.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(this, SettingActivity.class);
			startActivity(intent);
			finish();
		}
		// Returns true for every back event, down or up, so the default back handling never runs;
		// other keys fall through to the superclass.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
}
