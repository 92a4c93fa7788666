/*
 * Shows a page inside an in-app WebView. createIntent packs the title and url extras. onCreate
 * puts the title in the header, wires the back button to finish, and loads the url with JavaScript
 * enabled.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

/*
 * 说明：网页界面，显示标题并在本页内打开网址（extras: title, url）
 */
public class WebActivity extends Activity {
	private TextView title_TextView;
	private Button back_Button;
	private WebView web;

	/**
	 * onCreate reads exactly the "title" and "url" keys that this method sets; a missing extra
	 * arrives there as null.
	 */
	public static Intent createIntent(Context ctx, String title, String url) {
		Intent intent = new Intent(ctx, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(getIntent().getStringExtra("title"));
		back_Button = (Button) findViewById(R.id.title_back_button1);
		back_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		web = (WebView) findViewById(R.id.wv);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient());// 链接在本页内打开
		web.loadUrl(getIntent().getStringExtra("url"));
	}
}
