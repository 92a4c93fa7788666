package com.quataren.henanweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.UrlManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings and account screens against the server replacement. */
public class AccountTest extends PhoneTestBase {

	static final String EXPERT = "13800000001", FARMER = "13800000002";

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitToast(final String text) throws Exception {
		waitFor(() -> text.equals(toast()));
	}

	/** Logs in on the login screen; waits until it closes. */
	static void login(String phone, String pwd) throws Exception {
		final LoginActivity login = open(LoginActivity.class, null);
		type(login, R.id.et_name, phone);
		type(login, R.id.et_pwd, pwd);
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());
	}

	/** Registers a new account on the register screen; returns its phone. */
	static String register(String pwd) throws Exception {
		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		RegisterActivityYwj reg = open(RegisterActivityYwj.class, null);
		fillRegister(reg, phone, pwd, pwd);
		click(reg, R.id.btn_register);
		waitToast("注册成功，请登录");
		nextStarted(reg);// 注册后回到的登录页
		return phone;
	}

	static void fillRegister(Activity reg, String phone, String pwd, String rePwd) {
		type(reg, R.id.et_name, "张三");
		type(reg, R.id.et_phone, phone);
		type(reg, R.id.et_pwd, pwd);
		type(reg, R.id.et_repwd, rePwd);
		type(reg, R.id.et_question, "家乡 & 学校");
		type(reg, R.id.et_answer, "开封 一中");
	}

	static String url(String path) {
		return UrlManager.SERVER + path;
	}

	PerferenceManager prefs() {
		return new PerferenceManager(context);
	}

	boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void settingsShowVersionRowsByLoginAndRoleAndOpenPages() throws Exception {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		SettingActivity s = open(SettingActivity.class, null);
		assertEquals("1.0", text(s, R.id.tv_version));
		assertFalse(shown(s, R.id.setting_cancel_button1));
		assertFalse(shown(s, R.id.ll_chat_manage));

		click(s, R.id.setting_personal_control_button1);
		WebActivity web = follow(s, WebActivity.class);
		assertEquals("站点管理", text(web, R.id.title_textview));
		assertEquals(url("/hnny/station.jsp?uid=860000000000001"),
				shadowOf((WebView) web.findViewById(R.id.wv)).getLastLoadedUrl());
		click(s, R.id.setting_version_update_button1);
		assertEquals("老黄历", nextStarted(s).getStringExtra("title"));
		click(s, R.id.ll_version);
		assertEquals(url("/hnny/version.jsp"), nextStarted(s).getStringExtra("url"));

		login(FARMER, "farmer02");
		s = open(SettingActivity.class, null);
		assertTrue(shown(s, R.id.setting_cancel_button1));
		assertFalse(shown(s, R.id.ll_chat_manage));

		login(EXPERT, "expert01");
		UserBean stale = prefs().getUser();
		stale.setChatRole(0);// 本地记录的权限已旧，恢复时由服务端刷新
		prefs().setUser(stale);
		final SettingActivity e = open(SettingActivity.class, null);
		waitFor(() -> shown(e, R.id.ll_chat_manage) && shown(e, R.id.ll_mobile_authority_manage));
		assertEquals(1, prefs().getUser().getChatRole());
	}

	@Test
	public void clearingTheCacheEmptiesPreferencesFilesAndCacheFolder() throws Exception {
		prefs().setLogin(true);
		File file = new File(context.getFilesDir(), "a.txt");
		assertTrue(file.createNewFile());
		File cache = new File(Environment.getExternalStorageDirectory(), "henanweather/b.xml");
		cache.getParentFile().mkdirs();
		assertTrue(cache.createNewFile());
		File prefsDir = new File(context.getFilesDir().getParentFile(), "shared_prefs");
		assertTrue(prefsDir.list().length > 0);

		SettingActivity s = open(SettingActivity.class, null);
		click(s, R.id.setting_delete_cache_button1);
		assertEquals("正在清除缓存，请稍候......", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.progress_message)).getText().toString());
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		assertEquals("缓存清除成功!", dialogMessage());
		assertFalse(file.exists());
		assertFalse(cache.exists());
		assertEquals(0, prefsDir.list().length);
	}

	@Test
	public void loginChecksEmptyWrongAndRightPassword() throws Exception {
		SettingActivity s = open(SettingActivity.class, null);
		click(s, R.id.setting_personal_data_button1);
		final LoginActivity login = follow(s, LoginActivity.class);
		click(login, R.id.btn_login);
		assertEquals("请将信息输入完整！", toast());

		type(login, R.id.et_name, FARMER);
		type(login, R.id.et_pwd, "wrong");
		click(login, R.id.btn_login);
		waitToast("登录失败");
		assertFalse(prefs().isLogin());

		type(login, R.id.et_pwd, "farmer02");
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing());
		assertTrue(prefs().isLogin());
		assertEquals("李农户", prefs().getUser().getVisitorname());
		assertEquals("farmer02", prefs().getUser().getPassword());
	}

	@Test
	public void registerRefusesBadInputAndTakenPhoneThenNewAccountLogsIn() throws Exception {
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.tv_register);
		RegisterActivityYwj reg = follow(login, RegisterActivityYwj.class);
		click(reg, R.id.btn_register);
		assertEquals("请将信息输入完整！", toast());
		fillRegister(reg, EXPERT, "pw1", "pw2");
		click(reg, R.id.btn_register);
		assertEquals("密码输入不一致，请重新输入", toast());
		type(reg, R.id.et_repwd, "pw1");
		click(reg, R.id.btn_register);
		waitToast("该手机号已注册");
		FindPwdActivityYwj find = open(FindPwdActivityYwj.class, null);
		click(find, R.id.tv_register);
		assertEquals(RegisterActivityYwj.class.getName(), nextStarted(find).getComponent().getClassName());

		String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
		type(reg, R.id.et_phone, phone);
		click(reg, R.id.btn_register);
		waitToast("注册成功，请登录");
		final LoginActivity again = follow(reg, LoginActivity.class);
		assertEquals(phone, text(again, R.id.et_name));
		type(again, R.id.et_pwd, "pw1");
		click(again, R.id.btn_login);
		waitFor(() -> again.isFinishing());
		assertEquals("张三", prefs().getUser().getVisitorname());
	}

	@Test
	public void findPasswordByAnswerThenNewPasswordLogsInAndOldFails() throws Exception {
		String phone = register("old 1&");
		LoginActivity login = open(LoginActivity.class, null);
		click(login, R.id.tv_forget_pwd);
		final FindPwdActivityYwj find = follow(login, FindPwdActivityYwj.class);
		click(find, R.id.btn_submit);
		assertEquals("请填写手机号", toast());
		type(find, R.id.et_phone, phone);
		click(find, R.id.btn_submit);
		waitFor(() -> shown(find, R.id.et_answer));
		assertEquals("家乡 & 学校", text(find, R.id.tv_question));
		type(find, R.id.et_answer, "郑州");
		click(find, R.id.btn_submit);
		assertEquals("问题答案不正确", toast());
		type(find, R.id.et_answer, "开封 一中");
		click(find, R.id.btn_submit);

		SetPwdActivityYwj set = follow(find, SetPwdActivityYwj.class);
		click(set, R.id.btn_submit);
		assertEquals("请将信息输入完整", toast());
		type(set, R.id.et_pwd, "new 1&");
		type(set, R.id.et_repwd, "new 2&");
		click(set, R.id.btn_submit);
		assertEquals("密码输入不一致，请重新输入", toast());
		type(set, R.id.et_repwd, "new 1&");
		click(set, R.id.btn_submit);
		waitToast("修改成功重新登录!");
		final LoginActivity again = follow(set, LoginActivity.class);
		type(again, R.id.et_pwd, "old 1&");
		click(again, R.id.btn_login);
		waitToast("登录失败");
		type(again, R.id.et_pwd, "new 1&");
		click(again, R.id.btn_login);
		waitFor(() -> again.isFinishing());
	}

	@Test
	public void personalDataChangesNameAndPasswordWithOldPasswordChecked() throws Exception {
		String phone = register("old 1&");
		login(phone, "old 1&");
		SettingActivity s = open(SettingActivity.class, null);
		click(s, R.id.setting_personal_data_button1);
		waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
		final PersonalDataActivity p = follow(s, PersonalDataActivity.class);
		assertEquals(phone, text(p, R.id.personal_data_phone_editText1));
		click(p, R.id.personal_data_write_button1);
		type(p, R.id.personal_data_username_editText1, "张小三");
		click(p, R.id.personal_data_update_button1);
		assertEquals("请将信息输入完整", dialogMessage());
		type(p, R.id.et_old_pwd, "bad");
		type(p, R.id.et_pwd, "new 1#");
		type(p, R.id.et_repwd, "new 2#");
		click(p, R.id.personal_data_update_button1);
		assertEquals("两次密码输入不正确", toast());
		type(p, R.id.et_repwd, "new 1#");
		click(p, R.id.personal_data_update_button1);
		waitToast("原密码错误");
		type(p, R.id.et_old_pwd, "old 1&");
		click(p, R.id.personal_data_update_button1);
		waitFor(() -> p.isFinishing());
		assertEquals("修改成功", toast());
		assertEquals("张小三", prefs().getUser().getVisitorname());
		assertEquals("new 1#", prefs().getUser().getPassword());// 自动登录用的密码随之更新
		login(phone, "new 1#");
		assertEquals("张小三", prefs().getUser().getVisitorname());
	}

	@Test
	public void managePagesOpenAfterLoginCheckAndStaleLoginGoesToLogin() throws Exception {
		login(EXPERT, "expert01");
		final SettingActivity s = open(SettingActivity.class, null);
		waitFor(() -> shown(s, R.id.ll_chat_manage));
		String id = prefs().getUser().getVisitorid();
		int[] rows = { R.id.setting_my_questions_button1, R.id.tv_manage_question, R.id.ll_mobile_authority_manage };
		String[] urls = { "/hnny/mobile/myQuestion.jsp?userId=" + id, "/hnny/mobile/chatManager.jsp?userId=" + id,
				"/hnny/admin/mobile-user.jsp" };
		for (int i = 0; i < rows.length; i++) {
			click(s, rows[i]);
			waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
			Intent web = nextStarted(s);
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			assertEquals(url(urls[i]), web.getStringExtra("url"));
		}

		UserBean stale = prefs().getUser();
		stale.setPassword("changed-elsewhere");
		prefs().setUser(stale);
		click(s, R.id.setting_my_questions_button1);
		waitToast("您的登录信息已过期，请重新登录");
		assertFalse(prefs().isLogin());
		assertEquals("", prefs().getUser().getVisitorid());
		follow(s, LoginActivity.class);
	}

	@Test
	public void logoutHidesTheRowAndOpensLogin() throws Exception {
		login(FARMER, "farmer02");
		SettingActivity s = open(SettingActivity.class, null);
		assertTrue(shown(s, R.id.setting_cancel_button1));
		click(s, R.id.setting_cancel_button1);
		assertFalse(prefs().isLogin());
		assertFalse(shown(s, R.id.setting_cancel_button1));
		follow(s, LoginActivity.class);
	}
}
