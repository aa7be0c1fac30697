/*
 * Handles the allow button of the notification consent dialog by saving true. Below TIRAMISU, or
 * when POST_NOTIFICATIONS is already held, it starts playback straight away; otherwise it requests
 * the permission first. Its fields keep the activity, the paths and the start index for
 * ConsentPermissionCallback.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Build;

import app.dialog.PermissionDialog;
import permission.PermissionUtils;
import app.util.KeyValueStore;

import java.util.List;

public class ConsentConfirmListener implements PermissionDialog.CancelListener{
    public final AudioPreviewActivity activity;
    public final List list;
    public final int position;

    public ConsentConfirmListener(AudioPreviewActivity activity, List list, int position){
        this.activity = activity;
        this.list = list;
        this.position = position;
    }

    @Override
    public void onCancel(PermissionDialog dialog) {
        dialog.dismiss();
        final String consentKey = "music_notif_consent";
        KeyValueStore.putBoolean(consentKey, true);
        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on, so earlier versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionUtils.hasPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
            PermissionUtils.request(activity)
                    .permission(android.Manifest.permission.POST_NOTIFICATIONS)
                    .callback(new ConsentPermissionCallback(ConsentConfirmListener.this));
        } else {
            activity.startPlaybackService(list, position, true);
        }
    }
}
