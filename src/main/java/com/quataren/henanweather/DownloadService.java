/*
 * Downloads the update package on a worker thread into the cache directory and hands results to
 * the main thread through a Handler. A client binds, registers its callback with
 * DownloadBinder.addCallback and then calls start. The callback must be set first, because report
 * calls it directly. Progress arrives as whole percents (what 0). Completion launches the package
 * installer and reports "finish" (what 1), and failure shows a toast (what 2); both of these stop
 * the service.
 */
package com.quataren.henanweather;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.quataren.henanweather.util.WeatherStatic;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包(WeatherStatic.system_andriodUpdURL)：进度百分数交给界面，
 * 下载完交给系统安装，再报告"finish"并停止服务
 */
public class DownloadService extends Service {
	/**
	 * Set by the bound client; report runs on the main looper, so the client's callback can update
	 * its views.
	 */
	private SettingActivity.ICallbackResult callback;
	private File apkFile;

	public class DownloadBinder extends Binder {
		public void addCallback(SettingActivity.ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}

		public void start() {
			download();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder();
	}

	/** 把进度或"finish"交给绑定的界面 */
	protected void report(Object result) {
		callback.OnBackResult(result);
	}

	// what: 0 进度, 1 下载完成, 2 下载失败
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				report(msg.obj);
				return;
			}
			if (msg.what == 1) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				report("finish");
			} else {
				Toast.makeText(DownloadService.this, "下载失败", Toast.LENGTH_SHORT).show();
			}
			stopSelf();
		}
	};

	void download() {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(WeatherStatic.system_andriodUpdURL).openConnection();
					long length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					// The file name is fixed inside getCacheDir, so each download overwrites the
					// previous file.
					apkFile = new File(getCacheDir(), "henanweather.apk");
					FileOutputStream out = new FileOutputStream(apkFile);
					byte[] buffer = new byte[4096];
					long count = 0;
					int percent = -1;
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						count += n;
						// A message is posted only when the whole percent rises, and percent
						// starts at -1 so the first read posts 0. For a 1,000,000-byte file,
						// 15,000 bytes give 1,500,000 / 1,000,000 = 1, which is above 0. That
						// makes about 100 messages in all, instead of one per 4096-byte read.
						if (count * 100 / length > percent) {
							percent = (int) (count * 100 / length);
							handler.obtainMessage(0, percent).sendToTarget();
						}
					}
					out.close();
					in.close();
					apkFile.setReadable(true, false);// 安装程序要能读到缓存目录里的文件
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
}
