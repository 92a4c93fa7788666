/*
 * Shows the online question page for a type id in one WebView and opens any link whose URL
 * contains "qid" in a second WebView laid over it. The page URL is built in initView from the
 * typeId extra and the stored user's visitor id. Back first returns from the second view to the
 * first, then walks the first view's history, and only then closes the page. The release button
 * opens ReleaseActivity with the same type id.
 */
package com.quataren.henanweather;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.releasequestion.ReleaseActivity;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

public class QuestionWebActivity extends Activity {
	private Button back_Button;
	private Button release_Button;
	/**
	 * Base page URL; initView appends the query string once per activity instance.
	 */
	private String url = UrlManager.SERVER + "/hnny/mobile/question.jsp";
	LinearLayout llContainer;
	private WebView web;
	private WebView web2;
	ProgressDialog progDlg;
	private String userId;
	TextView title_TextView;
	private String typeId;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_question_web);
		// Read before initView, which puts the type id into the URL.
		typeId = getIntent().getStringExtra("typeId");
		initView();
		
		// initView has assigned web and web2 above, so their settings can be applied here; both
		// views get the same settings.
		WebSettings webSettings = web.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
		webSettings.setUseWideViewPort(true); //设定支持viewport
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		WebSettings webSettings_2 = web2.getSettings();
		webSettings_2.setJavaScriptEnabled(true);
		webSettings_2.setSupportZoom(true);
		webSettings_2.setBuiltInZoomControls(true);
		webSettings_2.setDisplayZoomControls(false);//隐藏缩放按钮
		webSettings_2.setUseWideViewPort(true); //设定支持viewport
		webSettings_2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings_2.setLoadWithOverviewMode(true);
		webSettings_2.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		CookieManager cookieManager = CookieManager.getInstance();
		// Cookie acceptance is set on the shared CookieManager, so it covers both WebViews.
		cookieManager.setAcceptCookie(true);
		web.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				Toast.makeText(QuestionWebActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for a "qid" URL stops the first view from loading it, so that
				// view keeps its page while web2 shows the detail; other URLs return false and
				// load in the first view.
				boolean flag = false;
				if (url.contains("qid")) {
					web.setVisibility(View.GONE); // 覆盖第一个webview
					if (web2.getVisibility() == View.GONE) {
						web2.setVisibility(View.VISIBLE);
					}
					web2.loadUrl(url);
					flag = true;
				}
				return flag;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// A new dialog is made only when none is showing, so repeated page starts reuse
				// the one on screen.
				if (progDlg == null || !progDlg.isShowing()) {
					progDlg = new ProgressDialog(view.getContext());
					progDlg.setMessage("正在加载，请稍候。。。");
				}
				progDlg.show();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (progDlg != null && progDlg.isShowing()) {
					progDlg.dismiss();
				}
			}
		});
		// web2 gets no WebViewClient here, so the progress dialog and the error toast apply only
		// to the first view.
		web2.setWebChromeClient(new WebChromeClient());
		back_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				// Routed through onBackPressed so the title button and the system back key behave
				// the same.
				onBackPressed();
			}
		});
		
		release_Button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(QuestionWebActivity.this, ReleaseActivity.class);
				intent.putExtra("typeId", typeId);
				startActivity(intent);
			}
		});
	}
	private void initView() {
		title_TextView = (TextView)findViewById(R.id.tv_title);
		title_TextView.setText(WeatherStatic.online_help);
		back_Button = (Button) findViewById(R.id.btn_back);
		release_Button = (Button) findViewById(R.id.agricultural_meteorological_release_button1);
		web = (WebView) findViewById(R.id.wv);
		web2 = (WebView) findViewById(R.id.wv2);
		PerferenceManager perferenceManager = new PerferenceManager(this);
		userId = perferenceManager.getUser().getVisitorid();
		// The query string starts with "?typeId="; without it, "userId=" opens the query.
		if (!TextUtils.isEmpty(typeId)) {
			url=url+"?typeId="+typeId;
		}else {
			ToastTool.getInstance().shortLength(this, "typeid为空");
		}
		if (!TextUtils.isEmpty(userId)) {
			// Example: typeId 3 and user id u1 give "question.jsp?typeId=3&userId=u1"; with no
			// typeId the URL becomes "question.jsp?userId=u1".
			url=url+(url.contains("?") ? "&" : "?")+"userId="+userId;
		}else {
			ToastTool.getInstance().shortLength(this, "用户登录信息为空");
		}
		
		web.loadUrl(url);
	}
	@Override
	public void onBackPressed() {
		// A hidden first view means a detail page is open in web2, so back closes that page
		// instead of leaving the activity.
		if (web.getVisibility() == View.GONE) {
			web.setVisibility(View.VISIBLE);
			web2.setVisibility(View.GONE);
		} else {
			if (web.canGoBack()) {
				web.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a dialog from outliving the activity's window.
		if (progDlg != null && progDlg.isShowing()) {
			progDlg.dismiss();
		}
		super.onDestroy();
	}
}
