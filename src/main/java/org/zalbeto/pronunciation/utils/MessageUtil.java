/*
 * Shows feedback to the user: a styled toast, a progress dialog and message dialogs built on
 * DialogMessage.
 */
package org.zalbeto.pronunciation.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import org.zalbeto.pronunciation.R;
import org.zalbeto.pronunciation.activity.BaseActivity;
import org.zalbeto.pronunciation.views.DialogMessage;

public class MessageUtil {

	public void showToast(Context context, String info) {

		TextView textView = new TextView(context);
		// The 0xCC alpha gives a mostly opaque black behind white text.
		textView.setBackgroundColor(0xCC000000);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(20, 20, 20, 20);
		textView.setText(info);
		textView.setTextSize(15);
		// Uses the shared static font from BaseActivity, which must already be loaded for the
		// toast to use it.
		textView.setTypeface(BaseActivity.font);
		// A Toast built with new has no default view, so setView must come before show.
		Toast toastView = new Toast(context);
		toastView.setView(textView);
		toastView.setDuration(Toast.LENGTH_SHORT);
		toastView.setGravity(Gravity.BOTTOM, 0, 0);
		toastView.show();

	}

	/**
	 * Builds the progress dialog but does not show it; the caller calls show and dismiss.
	 */
	public Dialog initCustomDialogProgress(Context context,
			DialogInterface.OnCancelListener listener) {

		Dialog dialog = new Dialog(context);
		// Window features must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_progress);
		// Back or an outside touch cancels the dialog, which calls the listener when one is given.
		dialog.setCancelable(true);
		if (listener != null) {
			dialog.setOnCancelListener(listener);

		}

		// A transparent window background leaves only the layout's own drawing visible.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		return dialog;
	}

	/**
	 * Shows a message dialog with no callback for its buttons.
	 */
	public void showDialogMessage(Context context, String title,
			String content, boolean isShowOk, boolean isShowCancel) {
		DialogMessage dgMsg = new DialogMessage(context, title, content,
				isShowOk, isShowCancel);
		dgMsg.show();
	}

	public void showDialogMessage(Context context, String title,
			String content, boolean isShowOk, boolean isShowCancel,
			String okName, String cancelName,
			DialogMessage.ProcessDialogMessage processDialogMessage) {
		DialogMessage dgMsg = new DialogMessage(context, title, content,
				isShowOk, isShowCancel, processDialogMessage);
		// Renames the buttons before show, so the first frame already has the new labels.
		dgMsg.changeButtonName(okName, cancelName);
		dgMsg.show();
	}

}
