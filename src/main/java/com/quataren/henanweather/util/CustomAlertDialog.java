/*
 * Wraps an AlertDialog whose window is replaced by the content_myalertdialog layout. It exposes
 * setters for the title, the message and two text-view buttons, plus a container for extra views.
 * The dialog is already showing when the constructor returns, so callers fill it in afterwards and
 * close it with dismiss.
 */
package com.quataren.henanweather.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quataren.henanweather.R;

public class CustomAlertDialog {

	TextView tv_title;
	TextView tv_msg;
	View contentView;
	TextView tv_positive, tv_negative;
	Context context;
	AlertDialog ad;

	LinearLayout ll_button_container;
	LinearLayout ll_custom_view_container;

	public CustomAlertDialog(Context context) {
		this.context = context;

		// The window's content is set after show() because the dialog installs its own layout when
		// first shown, which would replace one set earlier.
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.content_myalertdialog);
		tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_msg = (TextView) window.findViewById(R.id.tv_msg);
		tv_positive = (TextView) window.findViewById(R.id.tv_positive);
		tv_negative = (TextView) window.findViewById(R.id.tv_negative);
		ll_button_container = (LinearLayout) window.findViewById(R.id.ll_button_container);
		ll_custom_view_container = (LinearLayout) window.findViewById(R.id.ll_custom_view_container);
	}

	public void setTitle(int resId) {
		tv_title.setText(resId);
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setMessage(int resId) {
		tv_msg.setText(resId);
	}

	public void setMessage(String message) {
		tv_msg.setText(message);
	}
	
	public View getMsgView(){
		return tv_msg;
	}

	public void setCanceledOnTouchOutside(boolean isCancel) {
		ad.setCanceledOnTouchOutside(isCancel);
	}

	public boolean isShowing() {
		return ad.isShowing();
	}

	/**
	 * A click runs only the given listener and nothing here closes the dialog, so the listener
	 * must call dismiss if the dialog should close.
	 */
	public void setPositiveButton(String text, View.OnClickListener listener) {
		tv_positive.setText(text);
		tv_positive.setOnClickListener(listener);

	}

	public View getPositiveBtn() {
		return tv_positive;
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		tv_negative.setText(text);
		tv_negative.setOnClickListener(listener);
	}

	public View getNegativeBtn() {
		return tv_negative;
	}

	/**
	 * Inflating with the container as parent but attachToRoot false gives the view the container's
	 * layout params. Each call adds another child, and contentView keeps only the latest.
	 */
	public void setContentView(int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		contentView = inflater.inflate(resId, ll_custom_view_container, false);
		ll_custom_view_container.addView(contentView);
	}

	public void setContentView(View view) {
		contentView = view;
		ll_custom_view_container.addView(contentView);
	}

	public View getContentView() {
		if (contentView != null) {
			return contentView;
		}
		return null;
	}

	public void dismiss() {
		ad.dismiss();
	}
}
