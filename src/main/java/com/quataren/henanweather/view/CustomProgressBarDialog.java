package com.quataren.henanweather.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.quataren.henanweather.R;

/**
 * 等待对话框：转圈和提示文字
 */
public class CustomProgressBarDialog extends Dialog {

	public CustomProgressBarDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String message;
		private DialogInterface.OnCancelListener cancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
			this.cancelListener = cancelListener;
			return this;
		}

		public CustomProgressBarDialog create() {
			CustomProgressBarDialog dialog = new CustomProgressBarDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_progress);
			((TextView) dialog.findViewById(R.id.progress_message)).setText(message);
			dialog.setOnCancelListener(cancelListener);
			return dialog;
		}
	}
}
