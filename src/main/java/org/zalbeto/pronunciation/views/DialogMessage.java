/*
 * Builds a custom dialog from the dialog_message layout: the title and content texts are set once,
 * and each button is shown or hidden by its flag. A single listener class serves both buttons; it
 * closes the dialog and then calls back to the optional ProcessDialogMessage.
 */
package org.zalbeto.pronunciation.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.zalbeto.pronunciation.R;

/**
 * A message dialog with a title and OK/Cancel buttons; either button closes it, then tells the
 * ProcessDialogMessage, if one is given.
 */
public class DialogMessage extends Dialog {

	/**
	 * Callback for the two buttons; subclasses must implement both methods, even when one button
	 * is hidden.
	 */
	public static abstract class ProcessDialogMessage {
		public abstract void OnClickOk();

		public abstract void OnClickCancel();
	}

	private TextView btnOk;
	private TextView btnCancel;
	private ProcessDialogMessage processDialogMessage;

	public DialogMessage(Context context, String title, String content,
			boolean isShowOk, boolean isShowCancel) {
		this(context, title, content, isShowOk, isShowCancel, null);
	}

	public DialogMessage(Context context, String title, String content,
			boolean isShowOk, boolean isShowCancel,
			ProcessDialogMessage processDialogMessage) {
		super(context);
		this.processDialogMessage = processDialogMessage;
		// Android requires window features to be requested before content is set, so this call
		// must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_message);

		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_content)).setText(content);

		btnOk = (TextView) findViewById(R.id.dialog_btn_ok);
		btnOk.setVisibility(isShowOk ? View.VISIBLE : View.GONE);
		btnOk.setOnClickListener(new HandleClickListener());

		btnCancel = (TextView) findViewById(R.id.dialog_btn_cancel);
		btnCancel.setVisibility(isShowCancel ? View.VISIBLE : View.GONE);
		btnCancel.setOnClickListener(new HandleClickListener());
	}

	/**
	 * Sets the labels of both buttons, including one that is hidden, so a caller that changes a
	 * single label must pass the current text of the other.
	 */
	public void changeButtonName(String okName, String cancelName) {
		btnOk.setText(okName);
		btnCancel.setText(cancelName);
	}

	/**
	 * Each button gets its own instance. The listener tells the buttons apart by comparing view
	 * identity, so any view other than btnOk is handled as Cancel. The dialog is dismissed even
	 * when no callback was given.
	 */
	private class HandleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			dismiss();
			if (processDialogMessage == null) {
				return;
			}
			if (v == btnOk) {
				processDialogMessage.OnClickOk();
			} else {
				processDialogMessage.OnClickCancel();
			}
		}
	}
}
