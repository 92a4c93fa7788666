/*
 * Shows the agricultural services menu, where each image tile opens another screen. A tile may
 * open a WebActivity page on UrlManager.SERVER, a fixed activity, an expandable list keyed by a
 * title, or an ActivityGeneral screen for one category from doc_tabs.json. onCreate fetches that
 * category list once, with no progress display, and caches it in entityTypes. The four category
 * tiles use the cache, or fetch the list again while it is still null and then open the page. A
 * category is found by substring match on its title, and a missing match or a failed fetch shows a
 * toast instead of opening a screen.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.EntityType;
import com.quataren.henanweather.expandable.ActShowExpandableList;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.List;

/**
 * 农业服务界面
 */
public class AgriculturalServicesActivity extends Eb_BaseActivity {
	private Button back_Button;
	private TextView title_TextView;
	private ImageView meteorological_data_ImageView;// 气象资料
	private ImageView meteorological_knowledge_ImageView;
	private ImageView agricultural_prices_ImageView;// 农产品价格
	private ImageView online_help_ImageView;
	private ImageView basic_concept_ImageView;
	private ImageView crop_index_ImageView;// 作物指标
	private ImageView knowledge_ImageView;// 农气灾害
	private ImageView iv_queryDataByDay;// 按天查询
	private ImageView iv_queryDataBySoil;// 土壤查询
	private ImageView agricultural_meteorological_tenday_reports;
	private ImageView agricultural_remote_sensing_monitor;
	private ImageView special_agricultural_services;

	/**
	 * Category list shared by the preload and every click handler. It stays null until a fetch
	 * succeeds and is replaced by each later successful fetch. goToPage reads it, so it may only
	 * run once this is non-null.
	 */
	private List<EntityType> entityTypes;
	
	/**
	 * The same JSON address serves the silent preload and every on-demand refetch in the click
	 * handlers.
	 */
	String getTitleUrl=UrlManager.SERVER + "/hnny/resources/doc_tabs.json";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// window feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_agricultural_services);
		
		// 预先加载标题分类，不显示进度
		new TaskGetType(getTitleUrl, this, new TaskResultListener<List<EntityType>>() {
			
			@Override
			public void onSuccess(List<EntityType> t) {
				// Only caches the list and changes nothing on screen. A tap that arrives before
				// this callback finds entityTypes still null and starts its own request.
				entityTypes=t;
			}
			
			@Override
			public void onFailed(Exception e) {
				Toast.makeText(AgriculturalServicesActivity.this, "获取标题失败", Toast.LENGTH_SHORT).show();
			}
		}).isShowProgress(false, false).execute();
		
		// initView assigns every view field the listeners below use, so it must run before any
		// setOnClickListener call.
		initView();
		
		back_Button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		meteorological_data_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hourly, daily and soil tiles go through showMenu, which takes the page title
				// from the tile's label view instead of a literal string.
				showMenu(v,
						UrlManager.SERVER + "/hnny/mobile/sk_hour.jsp");
			}
		});
		meteorological_knowledge_ImageView
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(AgriculturalServicesActivity.this,
								PlantDiseasesKnowledgeActivity.class);
						startActivity(intent);
					}
				});
		agricultural_prices_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Uses a fixed title, and unlike showMenu it adds no station parameters to the
				// URL.
				startActivity(WebActivity.createIntent(AgriculturalServicesActivity.this, "农产品价格", UrlManager.SERVER + "/hnny/mobile/vegprice.jsp"));
			}
		});
		online_help_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(AgriculturalServicesActivity.this,
						OnlineHelpActivityYwj.class);
				startActivity(intent);
			}
		});
		basic_concept_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same lookup as goToPage, except that the search key ("气象常识") differs from the
				// screen title passed on ("农业气象知识") and hasCitySpinner is false. The loop does not
				// break, so the last matching entry wins.
				if(entityTypes!=null){
					EntityType type=null;
					for(EntityType t:entityTypes){
						if(t.getTypeTitle().contains("气象常识")){
							type=t;
						}
					}
					if(type==null){
						Toast.makeText(AgriculturalServicesActivity.this, "未获取到标题信息", Toast.LENGTH_SHORT).show();
					}else{
						startActivity(ActivityGeneral.createIntent(AgriculturalServicesActivity.this,"农业气象知识",type,false));
					}
				}else{
					// With nothing cached, the list is fetched and the lookup happens in the
					// callback. Unlike the preload, this request does not call
					// isShowProgress(false, false).
					new TaskGetType(getTitleUrl, AgriculturalServicesActivity.this, new TaskResultListener<List<EntityType>>() {
						
						@Override
						public void onSuccess(List<EntityType> t) {
							entityTypes=t;
							EntityType type=null;
							for(EntityType t2:entityTypes){
								if(t2.getTypeTitle().contains("气象常识")){
									type=t2;
								}
							}
							if(type==null){
								Toast.makeText(AgriculturalServicesActivity.this, "未获取到标题信息", Toast.LENGTH_SHORT).show();
							}else{
								startActivity(ActivityGeneral.createIntent(AgriculturalServicesActivity.this,"农业气象知识",type,false));
							}
						}
						
						@Override
						public void onFailed(Exception e) {
							Toast.makeText(AgriculturalServicesActivity.this, "获取标题失败", Toast.LENGTH_SHORT).show();
						}
					}).execute();
				}
			}
		});
		crop_index_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the expandable list with only a title, so no category lookup or network
				// call is involved.
				startActivity(ActShowExpandableList.createIntent(AgriculturalServicesActivity.this, "作物气象指标"));
			}
		});
		knowledge_ImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(ActShowExpandableList.createIntent(AgriculturalServicesActivity.this, "农气灾害防御"));
			}
		});
		iv_queryDataByDay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(v,
						UrlManager.SERVER + "/hnny/mobile/sk_day.jsp");
			}
		});
		iv_queryDataBySoil.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMenu(v,UrlManager.SERVER + "/hnny/mobile/soil_query.jsp");
			}
		});
		agricultural_meteorological_tenday_reports
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Category tiles share one pattern: with no cached list they fetch it,
						// store it, then navigate; with a cached list they navigate at once. A
						// failed fetch only toasts and leaves entityTypes null, so the next tap
						// tries again.
						if(entityTypes==null){
							new TaskGetType(getTitleUrl, AgriculturalServicesActivity.this, new TaskResultListener<List<EntityType>>() {
								
								@Override
								public void onSuccess(List<EntityType> t) {
									entityTypes=t;
									// Called only after entityTypes has been assigned, which
									// goToPage depends on.
									goToPage("农业气象情报", true);
								}
								
								@Override
								public void onFailed(Exception e) {
									Toast.makeText(AgriculturalServicesActivity.this, "获取标题失败", Toast.LENGTH_SHORT).show();
								}
							}).execute();
						}else{
							goToPage("农业气象情报", true);
						}
					}
				});
		agricultural_remote_sensing_monitor
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if(entityTypes==null){
							new TaskGetType(getTitleUrl, AgriculturalServicesActivity.this, new TaskResultListener<List<EntityType>>() {
								
								@Override
								public void onSuccess(List<EntityType> t) {
									entityTypes=t;
									goToPage("农业遥感监测", true);
								}
								
								@Override
								public void onFailed(Exception e) {
									Toast.makeText(AgriculturalServicesActivity.this, "获取标题失败", Toast.LENGTH_SHORT).show();
								}
							}).execute();
						}else{
							goToPage("农业遥感监测", true);
						}
					}
				});
		special_agricultural_services.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(entityTypes==null){
					new TaskGetType(getTitleUrl, AgriculturalServicesActivity.this, new TaskResultListener<List<EntityType>>() {
						
						@Override
						public void onSuccess(List<EntityType> t) {
							entityTypes=t;
							goToPage("专题农事服务", true);
						}
						
						@Override
						public void onFailed(Exception e) {
							Toast.makeText(AgriculturalServicesActivity.this, "获取标题失败", Toast.LENGTH_SHORT).show();
						}
					}).execute();
				}else{
					goToPage("专题农事服务", true);
				}
			}
		});
	}

	/**
	 * Builds the WebActivity intent by hand. The title is the text of child index 1 of the tapped
	 * view's parent, so each tile's group must have a TextView in that position or the cast fails.
	 * The URL gets query parameters sno and city, taken from WeatherStatic's selected station
	 * number and name at tap time.
	 */
	private void showMenu(View v,String url) {
		String title=((TextView)((ViewGroup)v.getParent() ).getChildAt(1)).getText().toString();
		 Intent intent = new Intent(this,WebActivity.class);
		 intent.putExtra("title", title);
		 intent.putExtra("url", url +"?sno="+ WeatherStatic.selectedStationNo+"&city="+WeatherStatic.selectedStationName);
		 startActivity(intent);
	}

	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.aricultural_services);
		back_Button = (Button) findViewById(R.id.title_back_button1);
		meteorological_data_ImageView = (ImageView) findViewById(R.id.agricultural_services_meteorological_data_imageView1);
		meteorological_knowledge_ImageView = (ImageView) findViewById(R.id.agricultural_services_meteorological_knowledge_imageView1);
		agricultural_prices_ImageView = (ImageView) findViewById(R.id.agricultural_services_agricultural_prices_imageView1);
		online_help_ImageView = (ImageView) findViewById(R.id.agricultural_services_online_help_imageView1);
		basic_concept_ImageView = (ImageView) findViewById(R.id.agricultural_services_basic_concept_imageView1);
		crop_index_ImageView = (ImageView) findViewById(R.id.agricultural_services_crop_index_imageView1);
		knowledge_ImageView = (ImageView) findViewById(R.id.agricultural_services_knowledge_imageView1);
		iv_queryDataByDay = (ImageView) findViewById(R.id.iv_queryDataByDay);
		iv_queryDataBySoil = (ImageView) findViewById(R.id.iv_queryDataBySoil);
		agricultural_meteorological_tenday_reports = (ImageView) findViewById(R.id.agricultural_meteorological_tenday_reports);
		agricultural_remote_sensing_monitor = (ImageView) findViewById(R.id.agricultural_remote_sensing_monitor);
		special_agricultural_services = (ImageView) findViewById(R.id.special_agricultural_services);
	}
	
	/**
	 * Scans all categories for a title containing titleKey and keeps the last match, then opens
	 * ActivityGeneral with titleKey as the screen title. For example, key "农业遥感监测" matches a title
	 * such as "农业遥感监测产品". With no match it shows a toast instead.
	 */
	private void goToPage(String titleKey, boolean hasCitySpinner) {
		EntityType type=null;
		for(EntityType t : entityTypes){
			if(t.getTypeTitle().contains(titleKey)){
				type=t;
			}
		}
		if(type==null){
			Toast.makeText(this, "未获取到标题信息", Toast.LENGTH_SHORT).show();
		}else
			startActivity(ActivityGeneral.createIntent(this, titleKey, type, hasCitySpinner));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the back key's down event. The return value still reports every
		// back-key event, down or up, as handled, so super.onKeyDown only receives other keys.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
