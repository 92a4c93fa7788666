/*
 * Lists question categories loaded by TaskQuestionType and, when one is tapped, opens
 * QuestionWebActivity for it after confirming the stored login. The datas list is shared by the
 * adapter and the task callback, so initParam must run before initView binds the adapter. isLogin
 * is re-read from PerferenceManager in onStart; a tap while logged out opens LoginActivity. A tap
 * while logged in re-runs TaskLogin with the stored phone and password. Success puts the category
 * name and id into WeatherStatic and passes the id as the "typeId" extra, and failure clears the
 * stored user and opens LoginActivity.
 */
package com.quataren.henanweather;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.task.TaskLogin;
import com.quataren.henanweather.task.TaskQuestionType;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线帮助
 */
public class OnlineHelpActivityYwj extends Activity {

	private ListView lvType;
	private TextView title_TextView;
	private Button back_Button;
	/**
	 * The same list instance the adapter shows; rows are added to it in place and then the adapter
	 * is notified.
	 */
	private List<JSONObject> datas;
	private BaseCommonAdapter<JSONObject> adapter;
	/**
	 * Refreshed in onStart, so after returning from LoginActivity the next tap sees the new login
	 * state.
	 */
	boolean isLogin;

	private void initParam() {
		// Keeps an existing list and only creates one when none is set yet.
		if (datas == null) datas = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_online);
		initParam();
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isLogin = new PerferenceManager(OnlineHelpActivityYwj.this).isLogin();
	}

	private void initView() {
		lvType = (ListView) findViewById(R.id.lv_question_type);
		title_TextView = (TextView) findViewById(R.id.tv_title);
		back_Button = (Button) findViewById(R.id.btn_back);
		title_TextView.setText(R.string.online_help);

		back_Button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Assigned inline so the click and task callbacks below can reach the adapter through the
		// field.
		lvType.setAdapter(adapter = new BaseCommonAdapter<JSONObject>(this, datas, R.layout.item_question_type) {
			@Override
			public void convert(BaseViewHolder holder, final JSONObject item) {
				try {
					// A row without "QuestionTypeName" only logs the JSONException, and its text
					// is not set.
					holder.setText(R.id.tv_value, item.getString("QuestionTypeName"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		lvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The login screen is opened on top, and this activity stays in the back stack.
				if (!isLogin) {
					startActivity(new Intent(OnlineHelpActivityYwj.this, LoginActivity.class));
				} else {
					// 先获取本地用户信息 进行登录操作
					PerferenceManager perferenceService = new PerferenceManager(OnlineHelpActivityYwj.this);
					UserBean userBean = perferenceService.getUser();
					new TaskLogin(OnlineHelpActivityYwj.this, userBean.getPhonenum(), userBean.getPassword(), new TaskResultListener<UserBean>() {
						@Override
						public void onSuccess(UserBean user) {
							try {
								// The row is read back from the adapter by the final position when
								// the login succeeds, not at tap time.
								WeatherStatic.online_help = adapter.getItem(position).getString("QuestionTypeName");
								WeatherStatic.type_id = adapter.getItem(position).getString("QuestionTypeID");
								Intent intent = new Intent(OnlineHelpActivityYwj.this, QuestionWebActivity.class);
								intent.putExtra("typeId", adapter.getItem(position).getString("QuestionTypeID"));
								startActivity(intent);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailed(Exception e) {
							// 登录失败
							ToastTool.getInstance().shortLength(OnlineHelpActivityYwj.this, "您的登录信息已过期，请重新登录");
							// The stored user is cleared before sending the visitor to log in
							// again.
							perferenceService.clearUser();
							Intent intent = new Intent();
							intent.setClass(OnlineHelpActivityYwj.this, LoginActivity.class);
							startActivity(intent);
						}
					}).isShowDialog(true, false).execute();
				}
			}
		});

		// Started at the end of initView, after the adapter exists, so onSuccess can notify it.
		new TaskQuestionType(this, new TaskResultListener<JSONArray>() {
			@Override
			public void onSuccess(JSONArray types) {
				// A null result, like onFailed, leaves the list empty with no message.
				if(types!=null){
					for (int i = 0; i < types.length(); i++) {
						try {
							// Each element is added separately, so one bad element is skipped and
							// the rest still appear; the adapter is notified after each one.
							datas.add(types.getJSONObject(i));
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onFailed(Exception e) {
			}
		}).execute();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听返回键是否按下
		// Back on key-down only closes this screen; true is returned for Back on both down and up,
		// which suppresses the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
		}
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
