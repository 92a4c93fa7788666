/*
 * Same download flow as DownloadService, but binding hands out DownloadBinderMain, whose callback
 * type belongs to MainActivity. report is overridden to call that callback, so the parent's
 * callback field is not consulted here.
 */
package com.quataren.henanweather;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 主界面的升级下载：同 DownloadService，只是回调给 MainActivity
 */
public class DownloadServiceMain extends DownloadService {
	private MainActivity.ICallbackResult callback;

	public class DownloadBinderMain extends Binder {
		public void addCallback(MainActivity.ICallbackResult callback) {
			DownloadServiceMain.this.callback = callback;
		}

		public void start() {
			download();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinderMain();
	}

	@Override
	protected void report(Object result) {
		callback.OnBackResult(result);
	}
}
