/*
 * Shows the signed-in visitor's own questions in an XListView. onCreate shows a waiting dialog and
 * starts TuijianThread, which reads the stored visitor id, sends a query string through
 * HttpUrl.Ksopa, parses the reply as a JSON array and turns it into a Vector of QuestionsBean. The
 * thread never touches views itself; it reports through mHandler with code 1 (rows found), 2
 * (empty array) or 5 (any exception), and the handler dismisses the dialog before binding or
 * notifying. Both the title back button and the Back key open SettingActivity and finish this
 * screen.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.QuestionsBean;
import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.adapter.MyQuestionsAdapter;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.JsonToString;
import com.quataren.henanweather.xListView.XListView;

import java.util.Vector;

import org.json.JSONArray;

/**
 * 我的问题
 * 
 */
public class MyQuestionsActivity extends Eb_BaseActivity implements
		XListView.IXListViewListener {

	private XListView mListView;

	private TextView title_TextView;
	private Button back_Button;
	/**
	 * jsonArray, result and vector are written on the worker thread; vector is assigned before
	 * message 1 is sent, so the handler always binds the newly built list.
	 */
	JSONArray jsonArray;

	MyQuestionsAdapter mAdapter;
	String result;
	PerferenceManager perferenceService;
	Vector<QuestionsBean> vector;

	/**
	 * Created without a Looper argument, so it runs on the thread that builds the activity, and
	 * all list and dialog changes happen there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Removed first for every code, so the waiting dialog closes whether loading
			// succeeded, came back empty or failed.
			removeDialog(DIALOG_WAINTING);
			if (msg.what == 1) {

				// Both branches end by setting a new adapter built over the latest vector, so the
				// list shows the new rows either way.
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
					mListView.requestLayout();
					mAdapter = new MyQuestionsAdapter(MyQuestionsActivity.this,
							vector);
					mListView.setAdapter(mAdapter);
				} else {
					mAdapter = new MyQuestionsAdapter(MyQuestionsActivity.this,
							vector);
					mListView.setAdapter(mAdapter);
				}

			} else if (msg.what == 2) {
				dialogContent = "您暂时还没有提问！";
				showDialog(DIALOG_MSG_NOTE);
			} else if (msg.what == 5) {
				Toast.makeText(MyQuestionsActivity.this, "网络异常或无法连接服务请重试!",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_questions);
		perferenceService = new PerferenceManager(this);
		initView();
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		// The final state is pull-to-refresh and load-more both off, although the refresh listener
		// is still registered.
		mListView.setPullRefreshEnable(false);
		dialogContent = "正在加载，请稍候......";
		showDialog(DIALOG_WAINTING);
		// The load starts right after the dialog is shown; the handler's removeDialog is what
		// closes it.
		new TuijianThread().start();

		back_Button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(MyQuestionsActivity.this, SettingActivity.class);
				startActivity(intent);
				MyQuestionsActivity.this.finish();
			}
		});
	}

	// 初始化界面
	private void initView() {
		title_TextView = (TextView) findViewById(R.id.title_textview);
		title_TextView.setText(R.string.my_questions);
		back_Button = (Button) findViewById(R.id.title_back_button1);

		mListView = (XListView) findViewById(R.id.myquestions_xListView);
	}

	@Override
	public void onRefresh() {
		// Refresh is switched off before the reload starts, so one pull starts one thread.
		mListView.setPullRefreshEnable(false);
		new TuijianThread().start();
	}

	@Override
	public void onLoadMore() {

	}

	class TuijianThread extends Thread {
		@Override
		public void run() {
			try {
				UserBean userBean = perferenceService.getUser();
				// A null user or a non-numeric id throws here and is reported as code 5 by the
				// catch below.
				int userid = Integer.parseInt(userBean.getVisitorid());
				// The id is an int, so only digits go into the text, e.g. id 42 gives
				// "querySeek:select * from t_Question where VisitorID=42".
				String sql = "querySeek:select * from t_Question where VisitorID="
						+ userid;
				System.out.println(sql + "===sql===");
				result = HttpUrl.Ksopa(sql);
				System.out.println(result + "===resultllll===");
				// A reply that is not a JSON array throws JSONException and ends up as code 5.
				jsonArray = new JSONArray(result);
				if (jsonArray.length() != 0) {
					vector = JsonToString.MyQuestionsJsonToString(jsonArray);
					mHandler.sendEmptyMessage(1);
				} else {

					mHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				mHandler.sendEmptyMessage(5);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down event navigates; the return value is true for Back on both down and
		// up, so the default Back handling never runs.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent();
			intent.setClass(MyQuestionsActivity.this, SettingActivity.class);
			startActivity(intent);
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
