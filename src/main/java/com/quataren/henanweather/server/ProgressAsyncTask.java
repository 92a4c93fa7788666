/*
 * Runs a subclass's onCall on a background thread, shows an optional modal loading dialog
 * meanwhile, and reports the outcome to a TaskResultListener on the UI thread. doInBackground
 * catches any exception from onCall and stores it in a field. onPostExecute dismisses the dialog,
 * optionally shows a toast, and uses that field, not the result, to choose between onFailed and
 * onSuccess. Cancelling the dialog cancels the task, and then only the dialog is dismissed.
 */
package com.quataren.henanweather.server;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.quataren.henanweather.R;
import com.quataren.henanweather.util.ToastTool;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 异步任务
 */

public abstract class ProgressAsyncTask<E> extends AsyncTask<Object, Object, E> {
    private TaskResultListener<E> mTaskResult;
    private Context context;
    private Exception exception;
    private AlertDialog dialog;

    private boolean isShowDialog = true;
    private boolean isShowToast = true;

    /**
     * 设置 是否显示进度对话框及错误提示
     *
     * @param isShowDialog true:显示 false:不显示
     * @param isShowToast  true:失败时显示提示 false:不显示
     */
    public ProgressAsyncTask<E> isShowDialog(boolean isShowDialog,
                                             boolean isShowToast) {
        // Must be called before execute, because onPreExecute reads the dialog flag. Returning
        // this lets the call be chained onto the constructor.
        this.isShowDialog = isShowDialog;
        this.isShowToast = isShowToast;
        return this;
    }

    public ProgressAsyncTask(Context context, TaskResultListener<E> Result) {
        super();
        this.context = context;
        this.mTaskResult = Result;
    }

    private void showDialog() {
        if (isShowDialog) {
            dialog = new AlertDialog.Builder(context).create();
            //浮窗消失监听，
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Passing true also interrupts the background thread, and AsyncTask then calls
                    // onCancelled instead of onPostExecute, so the listener is never called.
                    ProgressAsyncTask.this.cancel(true);//终断异步
                }
            });
            dialog.setCanceledOnTouchOutside(false);//设置外部点击不可用
            if (!dialog.isShowing()) {
                dialog.show();
                // The content is replaced after show, because the dialog installs its own layout
                // while it is being shown.
                dialog.getWindow().setContentView(
                        R.layout.content_loading_progress);
            }
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs off the UI thread. A null return without an exception still counts as success.
     */
    protected abstract E onCall(Object... params) throws Exception;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected E doInBackground(Object... params) {
        E exec = null;
        try {
            exec = onCall(params);
        } catch (Exception e) {
            exception = e;
        }
        return exec;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(E result) {
        super.onPostExecute(result);
        dismissDialog();
        if (exception != null) {// 异常提示
            if (isShowToast) {
                String msg = "暂未获取到数据，请稍后再试";
                // Example: a timeout from HttpUtil's 10-second limits shows the network message, a
                // MyException shows the server's own text, and any other exception shows the
                // generic retry text.
                if (exception instanceof SocketTimeoutException || exception instanceof ConnectTimeoutException) {
                    msg = "当前网络不可用，请检查网络设置";
                } else if (exception instanceof MyException) {
                    msg = exception.getMessage();
                }
                // Requires context to be an Activity whenever a failure toast is shown.
                ToastTool.getInstance().shortLength((Activity) context, msg);
            }
            if (mTaskResult != null)
                mTaskResult.onFailed(exception);
        } else {
            if (mTaskResult != null)
                mTaskResult.onSuccess(result);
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
