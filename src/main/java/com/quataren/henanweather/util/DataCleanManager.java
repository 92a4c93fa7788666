package com.quataren.henanweather.util;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的数据：删除目录下的全部内容，目录本身保留
 */
public class DataCleanManager {

	/** 清除 shared_prefs 目录 */
	public static void cleanSharedPreference(Context context) {
		deleteFilesByDirectory(new File(context.getFilesDir().getParentFile(), "shared_prefs"));
	}

	/** 清除 files 目录 */
	public static void cleanFiles(Context context) {
		deleteFilesByDirectory(context.getFilesDir());
	}

	/** 清除给定路径的目录 */
	public static void cleanCustomCache(String filePath) {
		deleteFilesByDirectory(new File(filePath));
	}

	private static void deleteFilesByDirectory(File directory) {
		if (directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				deleteFilesByDirectory(item);
				item.delete();
			}
		}
	}
}
