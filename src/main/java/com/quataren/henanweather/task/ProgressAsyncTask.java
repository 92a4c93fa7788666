/*
 * Runs a subclass's onCall off the UI thread, shows an optional spinner dialog while it runs, and
 * reports the outcome to a TaskResultListener on the UI thread. doInBackground stores any thrown
 * exception in a field instead of throwing it. onPostExecute dismisses the dialog and then reports
 * either failure, with an optional toast, or success. A null result with no stored exception still
 * counts as success. Cancelling the dialog cancels the task, and the cancel callbacks only dismiss
 * the dialog.
 */
package com.quataren.henanweather.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.quataren.henanweather.R;
import com.quataren.henanweather.server.TaskResultListener;
import com.quataren.henanweather.util.ToastTool;

public abstract class ProgressAsyncTask<E> extends AsyncTask<Object, Object, E> {
	/** 操作错误异常 */
	private Exception exception;

	/** 错误提示toast */
	private boolean isShowToast = true;
	/** 是否显示加载对话框，默认显示 */
	private boolean isShowDialog = true;
	private AlertDialog dialog;
	/**
	 * May be null; then a failure is only toasted and a success goes unreported.
	 */
	private TaskResultListener<E> mTaskResult;
	private Context context;

	public ProgressAsyncTask(Context context, TaskResultListener<E> result) {
		this.context = context;
		this.mTaskResult = result;
	}

	/**
	 * Set both flags before execute(), because onPreExecute reads isShowDialog; it returns this so
	 * the call can sit in a chain such as new TaskLogin(...).isShowDialog(false, true).execute().
	 */
	public ProgressAsyncTask<E> isShowDialog(boolean isShowDialog,
			boolean isShowToast) {
		this.isShowDialog = isShowDialog;
		this.isShowToast = isShowToast;
		return this;
	}

	private void showDialog() {
		if (isShowDialog) {
			dialog = new AlertDialog.Builder(context).create();
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Touching outside is disabled, so the back key is the way to cancel; after
					// cancel(true) AsyncTask calls onCancelled instead of onPostExecute, so the
					// listener hears nothing.
					ProgressAsyncTask.this.cancel(true);
				}
			});
			dialog.setCanceledOnTouchOutside(false);
			if (!dialog.isShowing()) {
				dialog.show();
				dialog.getWindow().setContentView(
						R.layout.spinner_progress_bar_dialog);
			}
		}
	}

	private void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected abstract E onCall(Object... params) throws Exception;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		showDialog();
	}

	@Override
	protected E doInBackground(Object... params) {
		E result = null;
		try {
			result = onCall(params);
		} catch (Exception e) {
			this.exception = e;
		}
		return result;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(E result) {
		super.onPostExecute(result);
		dismissDialog();
		if (exception != null) {
			if (isShowToast) {
				// The toast path casts context to Activity, so context must be an Activity
				// whenever isShowToast is true.
				ToastTool.getInstance().shortLength((Activity) context,
						exception.getMessage());
			}
			if (mTaskResult != null) {
				mTaskResult.onFailed(exception);
			}
		} else {
			if (mTaskResult != null) {
				mTaskResult.onSuccess(result);
			}
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		dismissDialog();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCancelled(E result) {
		super.onCancelled(result);
		dismissDialog();
	}
}
