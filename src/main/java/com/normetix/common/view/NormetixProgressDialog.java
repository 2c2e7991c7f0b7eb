/*
 * Keeps at most one ProgressDialog in a process-wide singleton. Showing first dismisses the
 * previous dialog, then opens a new one on the app's current activity. Dismissing clears the
 * stored reference.
 */
package com.normetix.common.view;

import android.app.Activity;
import android.app.ProgressDialog;

import com.normetix.base.application.NormetixApp;

/**
 * One progress dialog at a time, shown on the current activity.
 */
public class NormetixProgressDialog {
    private static final NormetixProgressDialog instance = new NormetixProgressDialog();
    private ProgressDialog dialog;

    public static NormetixProgressDialog getDefault() {
        return instance;
    }

    public void showProgressText(String text, boolean cancelable) {
        // Dismissing first stops a second show from leaving the earlier dialog on screen.
        dismissProgressText();
        Activity activity = NormetixApp.getCurrentActivity();
        // With no current activity nothing is shown, and dialog stays null after the dismiss
        // above.
        if (activity == null) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(text);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public void dismissProgressText() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
