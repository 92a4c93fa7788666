/*
 * Hosts a fixed soil moisture trend screen from layout activity_my_char_view, with a title bar
 * whose back button finishes the activity.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class MyCharViewActivity extends Activity{

	Button back_Button; 
	TextView title_TextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_char_view);
		initView();	
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Must run before onCreate sets the back listener, since it assigns back_Button.
	 */
	private void initView() {
		title_TextView=(TextView)findViewById(R.id.title_textview);
		title_TextView.setText("土壤湿度实时趋势图");
		back_Button=(Button)findViewById(R.id.title_back_button1);		
	}
}
