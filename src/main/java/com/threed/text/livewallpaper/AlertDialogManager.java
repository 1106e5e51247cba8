package com.threed.text.livewallpaper;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message in a dialog with an OK button.
 */
public class AlertDialogManager {
	/**
	 * status is not used; OK has no listener, so it only dismisses the dialog.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
