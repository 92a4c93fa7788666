/*
 * Shows short or long Android toasts for an Activity through one lazily created shared instance.
 */
package com.quataren.henanweather.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * 工具类
 *
 */
public class ToastTool {

	private static ToastTool instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static ToastTool getInstance(){
		if(instance == null){
			instance = new ToastTool();
		}
		return instance;
	}

	public void shortLength(Activity act, String text){
		Toast.makeText(act, text, Toast.LENGTH_SHORT).show();
	}

	public void longLength(Activity act, String text){
		Toast.makeText(act, text, Toast.LENGTH_LONG).show();
	}
}
