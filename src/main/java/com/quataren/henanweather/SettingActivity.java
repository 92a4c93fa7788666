/*
 * Settings screen that routes taps to web pages, login-gated features, cache clearing, logout and
 * an app update download. Each login-gated row first re-checks the stored phone number and
 * password with TaskLogin. On success it opens its page; on failure it clears the stored user and
 * opens LoginActivity. The two admin rows are shown or hidden by the stored user's chat role:
 * initView sets them, onStart applies them again, and onResume asks the server for the role and
 * saves it. Worker threads report back through mHandler1 with message codes, so dialogs and toasts
 * are created on the main thread.
 */
package com.quataren.henanweather;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quataren.henanweather.Bean.UserBean;
import com.quataren.henanweather.Bean.VersionBean;
import com.quataren.henanweather.datebase.MyAppliction;
import com.quataren.henanweather.datebase.PerferenceManager;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.server.UrlManager;
import com.quataren.henanweather.task.TaskGetChatRole;
import com.quataren.henanweather.task.TaskLogin;
import com.quataren.henanweather.util.DataCleanManager;
import com.quataren.henanweather.util.HttpUrl;
import com.quataren.henanweather.util.ToastTool;
import com.quataren.henanweather.util.WeatherStatic;

public class SettingActivity extends Eb_BaseActivity implements OnClickListener {

    private final boolean isDestroy = true;
    /**
     * Assigned in initView. onCreate attaches listeners to them right after initView runs, so each
     * id must exist in activity_setting or the listener calls fail with a NullPointerException.
     */
    private View back_Button, personal_data_Button, my_questions_Button, delete_cache_Button,
            cancel_Button;

    VersionBean versionBean;
    MyAppliction myApplication;

    /**
     * Main-thread receiver for worker results. Code 1 shows the update prompt, 2 an up-to-date
     * note, 5 a network-error toast, and 6 or 7 the cache-clear result. The waiting dialog is
     * removed first for every message, including codes it does not otherwise handle, so the
     * spinner opened by the cache clear is closed on both success and failure.
     */
    private final Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            removeDialog(DIALOG_WAINTING);
            if (msg.what == 1) {
                showUpdataDialog();
            } else if (msg.what == 2) {
                dialogContent = "已经是最新版本!";
                showDialog(DIALOG_MSG_NOTE);
            } else if (msg.what == 5) {
                Toast.makeText(SettingActivity.this, "网络异常或无法连接服务请重试!", Toast.LENGTH_SHORT)
                        .show();
            } else if (msg.what == 6) {
                dialogContent = "缓存清除成功!";
                showDialog(DIALOG_MSG_NOTE);
            } else if (msg.what == 7) {
                dialogContent = "缓存清除失败!";
                showDialog(DIALOG_MSG_NOTE);
            }
        }
    };
    // 将 serviceConnection 定义在 Activity 中
    ServiceConnection conn = new ServiceConnection() {
        // Clears the flag so later code does not treat the binder as live after the service
        // connection drops.
        public void onServiceDisconnected(ComponentName name) {
            // 解除绑定服务时调用该方法
            isBinded = false;
        }

        // Runs once bindService in showUpdataDialog connects to DownloadService.
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 绑定服务时调用该方法
            // 获取已经绑定的服务
            binder = (DownloadService.DownloadBinder) service;

            System.out.println("服务启动!!!");
            isBinded = true;

            // The callback is registered before start() so results from the download have a
            // listener to reach.
            binder.addCallback(callback);
            binder.start();
        }
    };

    /**
     * Null until onServiceConnected runs, and only valid while isBinded is true.
     */
    private DownloadService.DownloadBinder binder;
    // 判断是否已经绑定服务
    private boolean isBinded = false;

    /**
     * Channel from DownloadService back to this screen; the result is either the string "finish"
     * or an Integer code.
     */
    public interface ICallbackResult {
        public void OnBackResult(Object result);
    }

    private final ICallbackResult callback = new ICallbackResult() {

        // "finish" closes the activity. Any other result is cast to Integer and forwarded as a
        // message code, so a value that is neither throws ClassCastException here.
        public void OnBackResult(Object result) {
            if ("finish".equals(result)) {
                finish();
            } else {
                int i = (Integer) result;
                mHandler_update.sendEmptyMessage(i);
            }
        }
    };


    /**
     * Version-check worker. It downloads version.xml, parses it into versionBean and posts code 1
     * when the server version differs from the running app. When the versions match it posts
     * nothing. Any exception, including a null version from parsing, posts code 5.
     */
    class TuijianThread_update extends Thread {

        public void run() {
            try {
                String uri = UrlManager.SERVER + "/resource/weather/weather/station/version.xml";

                String get_result = HttpUrl.GetUtil(uri);
                // 解析Xml
                versionBean = HttpUrl.XmlPurlVersion(get_result);

                // The APK URL is stored globally whether or not an update is offered.
                WeatherStatic.system_andriodUpdURL = versionBean.getApkurl();
                // Plain string comparison: server "2.1" against app "2.0" posts 1, and "2.0.0"
                // against "2.0" also counts as different.
                if (!versionBean.getVersion().equals(myApplication.get_version_name)) {
                    mHandler1.sendEmptyMessage(1);
                }

            } catch (Exception e) {
                System.out.println("IO异常");
                mHandler1.sendEmptyMessage(5);
                e.printStackTrace();
            }
        }

    }

    // 版本更新
    private final Handler mHandler_update = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    ImageView iv_chat_manage_line, iv_mobile_authority_manage;
    LinearLayout ll_chat_manage, ll_mobile_authority_manage;
    PerferenceManager perferenceService;

    TextView tvVersion;
    private View llVersion, tv_manage_question;
    Context context;

    /**
     * The page title is taken from the tapped view's own text, so the id passed in must belong to
     * a TextView or the cast throws.
     */
    private void showWebView(int id, String url) {
        TextView tv = (TextView) findViewById(id);
        String title = tv.getText().toString();
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatch for the three rows registered in onCreate with this activity as listener; other
        // ids are ignored.
        int id = v.getId();
        if (id == R.id.setting_personal_control_button1) {
            TelephonyManager TelephonyMgr = (TelephonyManager) this
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The device id is appended to the query unencoded; a null id yields the literal text
            // "uid=null".
            String uid = TelephonyMgr.getDeviceId();
            // Example: a device id of 123 gives SERVER + "/hnny/station.jsp?uid=123".
            showWebView(id, UrlManager.SERVER + "/hnny/station.jsp?uid=" + uid);
        } else if (id == R.id.setting_our_about_button1) {
            showWebView(id, UrlManager.SERVER + "/hnny/about.jsp");
        } else if (id == R.id.setting_version_update_button1) {
            startActivity(WebActivity.createIntent(this, "老黄历",
                    UrlManager.SERVER + "/hnny/huangli.jsp"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be set before initView looks up views.
        setContentView(R.layout.activity_setting);
        context = this;
        myApplication = (MyAppliction) getApplication();
        // Created before initView because initView reads the login state and the user's chat role.
        perferenceService = new PerferenceManager(this);
        initView();
        findViewById(R.id.setting_personal_control_button1).setOnClickListener(this);
        findViewById(R.id.setting_our_about_button1).setOnClickListener(this);
        findViewById(R.id.setting_version_update_button1).setOnClickListener(this);
        // 返回
        back_Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 设置项中个人资料事件监听
        personal_data_Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Stored credentials are re-validated on every tap rather than trusting the saved
                // login flag alone. If the user is not logged in, LoginActivity opens directly
                // with no network call.
                if (perferenceService.isLogin()) {
                    UserBean userBean = perferenceService.getUser();
                    new TaskLogin(context, userBean.getPhonenum(), userBean.getPassword(), new TaskResultListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean t) {
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, PersonalDataActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailed(Exception e) {
                            // An expired or rejected login wipes the stored user, so the next tap
                            // takes the not-logged-in branch.
                            ToastTool.getInstance().shortLength(SettingActivity.this, "您的登录信息已过期，请重新登录");
                            perferenceService.clearUser();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).isShowDialog(true, false).execute();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        llVersion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebActivity.createIntent(SettingActivity.this, "版本信息", UrlManager.SERVER + "/hnny/version.jsp"));
            }
        });

        // 设置项中问题中心事件监听
        my_questions_Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (perferenceService.isLogin()) {
                    UserBean userBean = perferenceService.getUser();
                    new TaskLogin(context, userBean.getPhonenum(), userBean.getPassword(), new TaskResultListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean t) {
                            // The user id is read again from the stored user rather than from the
                            // UserBean passed to onSuccess.
                            startActivity(WebActivity.createIntent(SettingActivity.this, "我的问题", UrlManager.SERVER + "/hnny/mobile/myQuestion.jsp?userId=" + perferenceService.getUser().getVisitorid()));
                        }

                        @Override
                        public void onFailed(Exception e) {
                            ToastTool.getInstance().shortLength(SettingActivity.this, "您的登录信息已过期，请重新登录");
                            perferenceService.clearUser();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).isShowDialog(true, false).execute();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 聊天管理
        tv_manage_question.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (perferenceService.isLogin()) {
                    UserBean userBean = perferenceService.getUser();
                    new TaskLogin(context, userBean.getPhonenum(), userBean.getPassword(), new TaskResultListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean t) {
                            String vitorid = perferenceService.getUser().getVisitorid();
                            startActivity(WebActivity.createIntent(SettingActivity.this, "信息交流互动管理", UrlManager.SERVER + "/hnny/mobile/chatManager.jsp?userId=" + vitorid));
                        }

                        @Override
                        public void onFailed(Exception e) {
                            ToastTool.getInstance().shortLength(SettingActivity.this, "您的登录信息已过期，请重新登录");
                            perferenceService.clearUser();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).isShowDialog(true, false).execute();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Admin row for mobile users, visible under the same chat-role rule as the chat management
        // row.
        ll_mobile_authority_manage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (perferenceService.isLogin()) {
                    UserBean userBean = perferenceService.getUser();
                    new TaskLogin(context, userBean.getPhonenum(), userBean.getPassword(), new TaskResultListener<UserBean>() {
                        @Override
                        public void onSuccess(UserBean t) {
                            startActivity(WebActivity.createIntent(SettingActivity.this, "手机用户管理", UrlManager.SERVER + "/hnny/admin/mobile-user.jsp"));
                        }

                        @Override
                        public void onFailed(Exception e) {
                            ToastTool.getInstance().shortLength(SettingActivity.this, "您的登录信息已过期，请重新登录");
                            perferenceService.clearUser();
                            Intent intent = new Intent();
                            intent.setClass(SettingActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    }).isShowDialog(true, false).execute();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 设置项中清除缓存事件监听
        delete_cache_Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                System.out.println("========");
                // The text is set before showDialog so the waiting dialog shows the cleanup
                // message.
                dialogContent = "正在清除缓存，请稍候......";
                showDialog(DIALOG_WAINTING);
                // Cleanup runs off the main thread. It clears shared preferences, app files and
                // the henanweather folder on external storage. The 2000 ms sleep keeps the waiting
                // dialog up for at least two seconds. Any exception from any step, or from the
                // sleep, posts code 7 instead of 6.
                new Thread() {
                    public void run() {

                        try {

                            DataCleanManager.cleanSharedPreference(SettingActivity.this);
                            DataCleanManager.cleanFiles(SettingActivity.this);
                            DataCleanManager.cleanCustomCache(Environment.getExternalStorageDirectory()
                                    .getAbsolutePath()
                                    + "/henanweather/");

                            sleep(2000);
                            mHandler1.sendEmptyMessage(6);
                        } catch (Exception e) {
                            mHandler1.sendEmptyMessage(7);
                        }
                    };
                }.start();

            }
        });

        // 设置项中取消事件监听
        cancel_Button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Logout only clears the login flag; the stored user record itself is not removed
                // here. The button is hidden right away, and onStart shows it again if a login
                // happens in LoginActivity.
                perferenceService.setLogin(false);
                cancel_Button.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Visibility is applied again on every start because the login state can change while
     * LoginActivity is in front.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (perferenceService != null && perferenceService.isLogin()) {
            cancel_Button.setVisibility(View.VISIBLE);
        } else {
            cancel_Button.setVisibility(View.GONE);
        }
        // Any chat role above 0 shows both admin rows and their divider images; otherwise all four
        // views are hidden.
        if (perferenceService != null && perferenceService.isLogin() && perferenceService.getUser().getChatRole() > 0) {
            ll_chat_manage.setVisibility(View.VISIBLE);
            iv_chat_manage_line.setVisibility(View.VISIBLE);
            ll_mobile_authority_manage.setVisibility(View.VISIBLE);
            iv_mobile_authority_manage.setVisibility(View.VISIBLE);
        } else {
            ll_chat_manage.setVisibility(View.GONE);
            iv_chat_manage_line.setVisibility(View.GONE);
            ll_mobile_authority_manage.setVisibility(View.GONE);
            iv_mobile_authority_manage.setVisibility(View.GONE);
        }
    }

    private void initView() {
        back_Button = findViewById(R.id.title_back_button1);
        personal_data_Button = findViewById(R.id.setting_personal_data_button1);
        my_questions_Button = findViewById(R.id.setting_my_questions_button1);
        delete_cache_Button = findViewById(R.id.setting_delete_cache_button1);
        cancel_Button = findViewById(R.id.setting_cancel_button1);
        llVersion = findViewById(R.id.ll_version);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        ll_chat_manage = (LinearLayout) findViewById(R.id.ll_chat_manage);
        iv_chat_manage_line = (ImageView) findViewById(R.id.iv_chat_manage_line);
        ll_mobile_authority_manage = (LinearLayout) findViewById(R.id.ll_mobile_authority_manage);
        iv_mobile_authority_manage = (ImageView) findViewById(R.id.iv_mobile_authority_manage_line);
        tv_manage_question = (TextView) findViewById(R.id.tv_manage_question);
        // Initial visibility, using the same role rule as onStart, so the screen is correct before
        // onResume refreshes the role from the server.
        if (perferenceService.isLogin() && perferenceService.getUser().getChatRole() > 0) {
            ll_chat_manage.setVisibility(View.VISIBLE);
            iv_chat_manage_line.setVisibility(View.VISIBLE);
            ll_mobile_authority_manage.setVisibility(View.VISIBLE);
            iv_mobile_authority_manage.setVisibility(View.VISIBLE);
        } else {
            ll_chat_manage.setVisibility(View.GONE);
            iv_chat_manage_line.setVisibility(View.GONE);
            ll_mobile_authority_manage.setVisibility(View.GONE);
            iv_mobile_authority_manage.setVisibility(View.GONE);
        }

        // Stays empty if the package lookup fails, so the version label shows blank text instead
        // of crashing.
        String currentVersion = "";
        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersion.setText(currentVersion);
    }

    /*
     * 更新提示对话框
     */
    protected void showUpdataDialog() {

        // Prompt offered after code 1. Confirming starts the download, and cancelling only closes
        // the dialog.
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("发现新版本，是否升级");

        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // The download flag is set on the application object so it is shared beyond this
                // activity. startService keeps the service running on its own, while bindService
                // with BIND_AUTO_CREATE connects conn to receive progress callbacks.
                myApplication.setDownload(true);
                if (myApplication.isDownload()) {
                    // 创建意图启动服务
                    Intent it = new Intent(SettingActivity.this, DownloadService.class);
                    // 启动服务
                    startService(it);
                    // 绑定服务
                    bindService(it, conn, Context.BIND_AUTO_CREATE);
                }

            }
        });
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog dialog = builer.create();

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes only on the key-down event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
        }
        // Returns true for every back event, down and up, so the base class never handles back;
        // other keys go to super.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the current chat role from the server for the stored visitor id and saves it into
     * the stored user. Here only role 1 shows the admin rows, while onStart and initView show them
     * for any role above 0. Failure changes nothing, leaving the visibility set by onStart.
     */
    private void checkChatRole() {
        if (perferenceService != null && perferenceService.isLogin() && perferenceService.getUser() != null) {
            final UserBean userBean = perferenceService.getUser();
            String visitorId = userBean.getVisitorid();
            new TaskGetChatRole(this, visitorId, new TaskResultListener<Integer>() {
                @Override
                public void onSuccess(Integer t) {
                    userBean.setChatRole(t);
                    // Persisting the role lets the next onStart and initView use the server value
                    // without waiting for this call.
                    perferenceService.setUser(userBean);
                    if (t == 1) {
                        ll_chat_manage.setVisibility(View.VISIBLE);
                        iv_chat_manage_line.setVisibility(View.VISIBLE);
                        ll_mobile_authority_manage.setVisibility(View.VISIBLE);
                        iv_mobile_authority_manage.setVisibility(View.VISIBLE);
                    } else {
                        ll_chat_manage.setVisibility(View.GONE);
                        iv_chat_manage_line.setVisibility(View.GONE);
                        ll_mobile_authority_manage.setVisibility(View.GONE);
                        iv_mobile_authority_manage.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailed(Exception e) {

                }
            }).isShowDialog(true, false).execute();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkChatRole();
    }


}
