/*
 * Shows and hides a single non-cancelable progress dialog held by a shared singleton; a screen
 * calls show when a request starts and dismiss when it ends.
 */
package com.garleria.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * One progress spinner at a time, shown while a request runs.
 */
public class CustomProgressDialog {
    private static CustomProgressDialog instance;
    private Dialog dialog;

    public static CustomProgressDialog getInstance() {
        if (instance == null) {
            instance = new CustomProgressDialog();
        }
        return instance;
    }

    public void show(Activity activity) {
        // Closing the previous dialog first keeps only one on screen even when show runs twice.
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when nothing was showing, so the singleton no longer refers to that
        // activity.
        dialog = null;
    }
}
