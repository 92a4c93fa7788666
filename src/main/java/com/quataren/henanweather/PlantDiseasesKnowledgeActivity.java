/*
 * Shows plant-disease reference entries: one spinner picks a crop, a second picks one of that
 * crop's diseases, and text fields plus a picture describe the chosen disease. A first background
 * thread fetches the crop list XML, or reads the cached copy when offline, and parses it into a
 * map from crop name to id. The handler turns that map into the crop spinner. Picking a crop sets
 * the shared id field and starts a second thread, which fetches that crop's disease XML the same
 * way and passes itself back in a message. The handler, on the UI thread, turns each result into
 * spinner adapters and filled views; failures of either fetch arrive as message 5 and show a
 * toast.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.DiseasesBean;
import com.quataren.henanweather.Bean.DiseasesItemBean;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.util.AsyncBitmapLoader;
import com.quataren.henanweather.util.HttpUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class PlantDiseasesKnowledgeActivity extends Eb_BaseActivity {
	private Button back_Button;
	private Spinner diseases_Spinner;
	private Spinner plant_Spinner;
	private ImageView icon_ImageView;
	/**
	 * Server base plus the picture path of the disease on show; tapping the picture opens this URL
	 * in WebActivity.
	 */
	String imageURL;
	
	private Vector<DiseasesBean> vector;
	/**
	 * Crop name to crop id, parsed on the crop list thread and read on the UI thread after message
	 * 4.
	 */
	private Map<String, String> map;
	
	TextView title_TextView;
	TextView disastername_TextView;
	TextView byname_TextView;
	TextView maincrop_TextView;
	TextView othercrop_TextView;
	TextView distributing_TextView;
	TextView harm_TextView;
	TextView characters_TextView;
	TextView disciplinarian_TextView;
	TextView countermeasure_TextView;
	TextView remark_TextView;
	
	String get_result = null;
	/**
	 * Crop names in the map's key order; the crop spinner is built from this list, so a spinner
	 * position indexes it directly.
	 */
	ArrayList<String> arrayList = new ArrayList<String>();
	/**
	 * Disease names built in the same order as arrayList3, so one disease spinner position indexes
	 * both lists.
	 */
	ArrayList<String> arrayList2 ;
	/**
	 * Disease entries of the crop on show, taken from the first bean of the parsed vector.
	 */
	ArrayList<DiseasesItemBean> arrayList3;
	private AsyncBitmapLoader asyncBitmapLoader;
	private ArrayAdapter<String> adapter_diseases;
	private ArrayAdapter<String> adapter_plant;
	String filename;
	/**
	 * Id of the selected crop; each disease fetch copies it when created, and the handler compares
	 * the copy with this field to drop stale results.
	 */
	String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_plant_diseases_knowledge_page);
		asyncBitmapLoader = new AsyncBitmapLoader();
		initView();
		dialogContent = "正在加载，请稍候......";
		// The dialog stays up until the crop list thread reports success (4) or failure (5).
		showDialog(DIALOG_WAINTING);
		new TuijianThread().start();
		
		back_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PlantDiseasesKnowledgeActivity.this.finish();
			}
		});
		
		icon_ImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				Intent intent1 = new Intent(PlantDiseasesKnowledgeActivity.this,
						WebActivity.class);
				intent1.putExtra("url", imageURL);
				startActivity(intent1);
			}
		});
		
		plant_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long rowId) {
				// The crop name's id becomes the current id before the fetch thread is
				// constructed, because the thread copies the id at construction.
				String get_id = arrayList.get(position);
				id = map.get(get_id);
				new TuijianThreadMessage().start();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
		diseases_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long rowId) {
				// arrayList3 and the disease spinner's rows share one order, so the position picks
				// the matching entry.
				disastername_TextView.setText(arrayList3.get(position).getDisastername());
				byname_TextView.setText(arrayList3.get(position).getByname());
				maincrop_TextView.setText(arrayList3.get(position).getMaincrop());
				othercrop_TextView.setText(arrayList3.get(position).getOthercrop());
				distributing_TextView.setText(arrayList3.get(position).getDistributing());
				harm_TextView.setText(arrayList3.get(position).getHarm());
				characters_TextView.setText(arrayList3.get(position).getCharacters());
				disciplinarian_TextView.setText(arrayList3.get(position).getDisciplinarian());
				countermeasure_TextView.setText(arrayList3.get(position).getCountermeasure());
				remark_TextView.setText(arrayList3.get(position).getRemark());
				// The URL is the server base with the disease's picture path appended. A non-null
				// bitmap returned by loadBitmap is set at once, and the callback sets any bitmap
				// the loader passes it.
				imageURL = UrlManager.SERVER
						+ arrayList3.get(position).getDisasterPicture();
				if (!imageURL.equals(null) && !imageURL.equals("")) {
					Bitmap bitmap = asyncBitmapLoader.loadBitmap(
							icon_ImageView, imageURL, new AsyncBitmapLoader.ImageCallBack() {

								@Override
								public void imageLoad(ImageView imageView,
										Bitmap bitmap) {
									imageView.setImageBitmap(bitmap);
								}
							});
					if (bitmap != null) {
						icon_ImageView.setImageBitmap(bitmap);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
		
	}

	private void initView() {
		title_TextView = (TextView)findViewById(R.id.title_textview);
		title_TextView.setText(R.string.plant_diseases_knowled_page);
		back_Button = (Button) findViewById(R.id.title_back_button1);
		plant_Spinner = (Spinner) findViewById(R.id.plant_diseases_knowledge_page_plant_spinner1);
		diseases_Spinner = (Spinner) findViewById(R.id.plant_diseases_knowledge_page_diseases_spinner2);
		disastername_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_disastername_textView2);
		byname_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_byname_textView2);
		maincrop_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_maincrop_textView2);
		othercrop_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_othercrop_textView2);
		distributing_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_distributing_textView2);
		harm_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_harm_textView2);
		characters_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_characters_textView2);
		disciplinarian_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_disciplinarian_textView2);
		countermeasure_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_countermeasure_textView2);
		remark_TextView = (TextView)findViewById(R.id.plant_diseases_knowledge_page_remark_textView2);
		icon_ImageView = (ImageView) findViewById(R.id.plant_diseases_knowledge_page_icon_imageView1);
	}

	private final Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			if (msg.what == 1) {

				// The dialog is removed before the stale check, so it also closes when the result
				// is dropped.
				removeDialog(DIALOG_WAINTING);
				// A list fetched for a crop that is no longer selected is dropped.
				TuijianThreadMessage thread = (TuijianThreadMessage) msg.obj;
				if (!thread.id.equals(id)) {
					return;
				}
				vector = thread.vector;

				// Only the first element of the parsed vector is used; the thread sends 1 only when
				// it holds a disease.
				arrayList3 = vector.get(0).getArrayList();
				imageURL = UrlManager.SERVER
						+ arrayList3.get(0).getDisasterPicture();
				if (!imageURL.equals(null) && !imageURL.equals("")) {
					Bitmap bitmap = asyncBitmapLoader.loadBitmap(
							icon_ImageView, imageURL, new AsyncBitmapLoader.ImageCallBack() {

								@Override
								public void imageLoad(ImageView imageView,
										Bitmap bitmap) {
									imageView.setImageBitmap(bitmap);
								}
							});
					if (bitmap != null) {
						icon_ImageView.setImageBitmap(bitmap);
					}
				}
				// One name per entry, so three diseases give spinner rows 0 to 2 that match
				// arrayList3 indices 0 to 2.
				arrayList2 = new ArrayList<String>();
				for(int j = 0; j < arrayList3.size(); j++){
					arrayList2.add(arrayList3.get(j).getDisastername());
				}
				
				adapter_diseases = new ArrayAdapter<String>(
						PlantDiseasesKnowledgeActivity.this,
						R.layout.spinner_item, arrayList2);

				adapter_diseases
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				diseases_Spinner.setAdapter(adapter_diseases);
				
				// Entry 0 is shown at once, matching the row the new adapter starts on.
				disastername_TextView.setText(arrayList3.get(0).getDisastername());
				byname_TextView.setText(arrayList3.get(0).getByname());
				maincrop_TextView.setText(arrayList3.get(0).getMaincrop());
				othercrop_TextView.setText(arrayList3.get(0).getOthercrop());
				distributing_TextView.setText(arrayList3.get(0).getDistributing());
				harm_TextView.setText(arrayList3.get(0).getHarm());
				characters_TextView.setText(arrayList3.get(0).getCharacters());
				disciplinarian_TextView.setText(arrayList3.get(0).getDisciplinarian());
				countermeasure_TextView.setText(arrayList3.get(0).getCountermeasure());
				remark_TextView.setText(arrayList3.get(0).getRemark());

			} else if (msg.what == 4) {
				removeDialog(DIALOG_WAINTING);

				System.out.println(map.keySet() + "===========" + map.values());
				// Names are appended in the parsed map's key order, which sets the crop spinner's
				// row order.
				Iterator<String> iter1 = map.keySet().iterator();
				while (iter1.hasNext()) {
					String cropName = iter1.next();
					arrayList.add(cropName);
				}
				adapter_plant = new ArrayAdapter<String>(
						PlantDiseasesKnowledgeActivity.this,
						R.layout.spinner_item, arrayList);

				adapter_plant
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				plant_Spinner.setAdapter(adapter_plant);

				for (int i = 0; i < arrayList.size(); i++) {
					System.out.println(arrayList.get(i) + "===lk========");
				}
				// The first crop is fetched right away so the disease fields fill without a user
				// pick; the dialog shown again is closed by message 1 or 5.
				String get_id = arrayList.get(0);
				id = map.get(get_id);

				System.out.println(id + "========id");
				dialogContent = "正在加载，请稍候......";
				showDialog(DIALOG_WAINTING);
				new TuijianThreadMessage().start();

			} else if (msg.what == 5) {
				
				// Message 5 covers a fetch or parse exception, an empty crop list and a crop file
				// with no disease.
				removeDialog(DIALOG_WAINTING);
				Toast.makeText(PlantDiseasesKnowledgeActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT)
				.show();
			}

		};
	};
	
	class TuijianThread extends Thread {
		@Override
		public void run() {
			try {
				try {
					String cropListUrl = UrlManager.SERVER + "/resource/weather/weather/station/discropslist.xml";
					// The cache name is the URL's last path segment without ".xml", here
					// "discropslist".
					filename = cropListUrl.substring(cropListUrl
							.lastIndexOf("/") + 1);
					filename = filename.replace(".xml", "");
					// Online, the fresh text is also written to the cache; offline, the last
					// written copy is read back instead.
					if (isNetworkConnected()) {
						get_result = HttpUrl.GetUtil(cropListUrl);

						write(filename, get_result);
					} else {
						get_result = Read(filename);
					}

					map = HttpUrl.XmlPurlDiscropsList(get_result);

					// An empty map means no crop was parsed, so it is reported as a failure.
					if (map.size() != 0) {
						mHandler.sendEmptyMessage(4);
					} else {
						mHandler.sendEmptyMessage(5);
					}
				} catch (Exception e) {
					// Any exception while fetching, caching or parsing is reported as message 5.
					mHandler.sendEmptyMessage(5);
				}
			} catch (Exception ex) {

				mHandler.sendEmptyMessage(5);

			}
		}
	}
	
	/**
	 * The id initializer runs when the object is constructed on the UI thread, so a later pick
	 * that changes the activity's id cannot change the URL this run builds.
	 */
	class TuijianThreadMessage extends Thread {
		// Each fetch keeps its own crop id, file name, text and result.
		final String id = PlantDiseasesKnowledgeActivity.this.id;
		Vector<DiseasesBean> vector;

		@Override
		public void run() {
			try {
				try {
					// For id 12 the URL ends in "discrops_12.xml" and the cache name becomes
					// "discrops_12".
					String cropUrl = UrlManager.SERVER + "/resource/weather/weather/station/discrops_"+id+".xml";
					String filename = cropUrl.substring(cropUrl
							.lastIndexOf("/") + 1);
					filename = filename.replace(".xml", "");
					String get_result;
					if(isNetworkConnected()){
						get_result = HttpUrl.GetUtil(cropUrl);
						write(filename, get_result);
					}else{
						get_result = Read(filename);
					}
					vector = HttpUrl.XmlPurlDiscrops(get_result);
					// A file with no disease for the crop is reported like a failed load.
					mHandler.obtainMessage(vector.isEmpty() || vector.get(0).getArrayList().isEmpty() ? 5 : 1, this).sendToTarget();
				} catch (Exception e) {

					// Exceptions send message 5 with no thread object attached.
					mHandler.sendEmptyMessage(5);
					
				}

			} catch (Exception ex) {

				mHandler.sendEmptyMessage(5);
				
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the page on key down; other keys get the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				finish();
			}
		}
		// Returning true for back on both down and up marks the key as consumed, so the default
		// back handling does not also run.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
