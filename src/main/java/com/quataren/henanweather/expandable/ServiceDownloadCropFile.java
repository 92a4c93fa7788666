/*
 * Started service that downloads the document named by the downUrl extra on its own thread. It
 * saves the file under hnny on external storage, using the file name from the last segment of the
 * url. After a 200 response and a full copy, it records the new version in PerferenceManager. It
 * stops itself with its startId whether or not the download worked.
 */
package com.quataren.henanweather.expandable;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.quataren.henanweather.datebase.PerferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载作物气象指标(cropdoc.xml)或农气灾害防御(distdoc.xml)文档，存到sd卡hnny目录，
 * 成功后记下版本号，然后停止
 */
public class ServiceDownloadCropFile extends Service {

	/** 文档在sd卡上的位置，ActShowExpandableList和TestParse从这里读取 */
	static File docFile(String name) {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "hnny" + File.separator + name);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final String downUrl = intent.getStringExtra("downUrl");
		final String remoteCropVersion = intent.getStringExtra("remoteCropVersion");
		final String remoteDistVersion = intent.getStringExtra("remoteDistVersion");
		new Thread() {
			@Override
			public void run() {
				try {
					// The file name is the url text after the last slash; for
					// .../files/cropdoc.xml that is cropdoc.xml, the name ActShowExpandableList
					// opens.
					File file = docFile(downUrl.substring(downUrl.lastIndexOf("/") + 1));
					file.getParentFile().mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buffer = new byte[4096];
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						out.close();
						in.close();
						PerferenceManager perferenceManager = new PerferenceManager(ServiceDownloadCropFile.this);
						// The extras decide which version to store: a crop version wins if
						// present, and otherwise the dist version is saved even when it is null.
						if (remoteCropVersion != null) {
							perferenceManager.setCropVersion(remoteCropVersion);
						} else {
							perferenceManager.setDistVersion(remoteDistVersion);
						}
					}
					conn.disconnect();
				} catch (Exception e) {
					Log.e("ServiceDownloadCropFile", "下载失败:" + downUrl, e);
				}
				// stopSelf(startId) stops the service only if no newer start request has arrived,
				// so a download that finishes early does not end the service while a later request
				// is still running.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
