/*
 * Builds an unshown ProgressDialog with a fixed loading message; callers show and dismiss it.
 */
package com.zalreza.price.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ActivityHelper {
	
	public static Dialog creatorLoadDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("loading");
		return dialog;
	}
	
}
