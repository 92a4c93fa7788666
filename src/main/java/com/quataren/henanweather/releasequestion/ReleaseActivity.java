/*
 * Question posting screen. The station spinner is filled from WeatherStatic.vector_city, with the
 * home screen's current station preselected. The image button opens the gallery, and
 * onActivityResult adds each chosen file path to images. release checks the title and content,
 * saves the chosen station in PerferenceManager, then runs TaskReleaseQuestion with the stored
 * station number, the user's visitor id, the typeId extra and the image paths. On a true result
 * the screen closes; otherwise a failure toast appears.
 */
package com.quataren.henanweather.releasequestion;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quataren.henanweather.Bean.StationBean;
import com.quataren.henanweather.R;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskReleaseQuestion;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布问题：标题、内容、所属站点（下拉选择，记在PerferenceManager里）和图片
 */
public class ReleaseActivity extends Activity {
	private static final int REQ_CODE_PICK_IMAGE = 1;
	private TextView title_TextView;
	private Button back_Button;
	private EditText title_EditText;
	private EditText content_EditText;
	private Spinner city_Spinner;
	private Button image_Button;
	private TextView image_TextView;
	private Button release_Button;
	private PerferenceManager perferenceManager;
	/**
	 * Kept in the same order as the spinner names, so a spinner position indexes the matching
	 * station.
	 */
	private List<StationBean> stations = new ArrayList<StationBean>();
	private List<String> images = new ArrayList<String>();
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_release);
		typeId = getIntent().getStringExtra("typeId");
		perferenceManager = new PerferenceManager(this);
		initView();
	}

	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText("发布问题");
		back_Button = (Button) findViewById(R.id.title_back_button1);
		title_EditText = (EditText) findViewById(R.id.release_enter_questions_title_editText1);
		content_EditText = (EditText) findViewById(R.id.release_enter_questions_editText1);
		city_Spinner = (Spinner) findViewById(R.id.release_city_spinner1);
		image_Button = (Button) findViewById(R.id.release_add_image_button1);
		image_TextView = (TextView) findViewById(R.id.release_image_count_textView1);
		release_Button = (Button) findViewById(R.id.release_release_button1);

		// 站点列表为启动时读取的列表；默认选中首页当前站点
		String currentNo = WeatherStatic.selectedStationNo;
		List<String> names = new ArrayList<String>();
		int selected = 0;
		// A null station list leaves the spinner empty.
		if (WeatherStatic.vector_city != null) {
			for (StationBean station : WeatherStatic.vector_city) {
				if (station.getStationNo().equals(currentNo)) {
					// selected takes the index the station is about to get. If station numbers
					// repeat, the last match wins, and with no match the first entry stays
					// selected. For stations A, B, C with the current number being B's, selected
					// is 1.
					selected = stations.size();
				}
				stations.add(station);
				names.add(station.getStationName());
			}
		}
		city_Spinner.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, names));
		city_Spinner.setSelection(selected);

		back_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		image_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// The pick comes back in onActivityResult under REQ_CODE_PICK_IMAGE.
				startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
			}
		});

		release_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				release();
			}
		});
	}

	private void release() {
		// Trimmed, so input of only spaces counts as empty.
		String title = title_EditText.getText().toString().trim();
		String content = content_EditText.getText().toString().trim();
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
			ToastTool.getInstance().shortLength(this, "请输入问题的标题和内容");
			return;
		}
		// The selected station is saved to PerferenceManager, and the station number passed to the
		// task is read back from it below.
		StationBean station = stations.get(city_Spinner.getSelectedItemPosition());
		perferenceManager.saveCurrentSelectedCity(station);
		// The visitor id comes from the stored user, so a user must already be saved before
		// posting.
		String visitorId = perferenceManager.getUser().getVisitorid();
		new TaskReleaseQuestion(this, title, content, visitorId, perferenceManager.getCurrentSelectedCity().getStationNo(), typeId, images,
				new TaskResultListener<Boolean>() {

					@Override
					public void onSuccess(Boolean result) {
						if (result) {
							ToastTool.getInstance().shortLength(ReleaseActivity.this, "发布成功");
							finish();
						} else {
							ToastTool.getInstance().shortLength(ReleaseActivity.this, "发布失败");
						}
					}

					@Override
					public void onFailed(Exception e) {
					}
				}).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_CODE_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getData();
			// For a file uri the path is used directly. For a content uri the query below replaces
			// it when a row is found; otherwise the uri path is kept.
			String path = uri.getPath();
			// 图库返回content://，从媒体库查出文件路径
			if ("content".equals(uri.getScheme())) {
				Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						path = cursor.getString(0);
					}
					cursor.close();
				}
			}
			// Paths accumulate: each pick adds one more and updates the count text, so a third
			// pick shows 已选3张图片.
			images.add(path);
			image_TextView.setText("已选" + images.size() + "张图片");
		}
	}
}
