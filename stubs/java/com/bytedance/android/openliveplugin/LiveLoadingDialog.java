/*
 * Stand-in for the live plugin glue's LiveLoadingDialog (Pangle/Douyin live SDK demo package): the
 * one loading dialog shown while the live plugin starts. dismiss() closes it and says whether one
 * was showing. The live plugin can't be had here, so nothing shows it.
 */
package com.bytedance.android.openliveplugin;

import android.app.Dialog;

import java.lang.ref.WeakReference;

public class LiveLoadingDialog {

    static WeakReference<Dialog> showing = new WeakReference<>(null);

    public static boolean dismiss() {
        Dialog dialog = showing.get();
        showing = new WeakReference<>(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
