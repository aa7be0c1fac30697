/*
 * Continues after the notification permission request by starting playback with the activity,
 * paths and position held by the ConsentConfirmListener that created it.
 */
package com.fenmerio.sun.ui.activity;

import permission.PermissionCallback;

import java.util.List;

public class ConsentPermissionCallback implements PermissionCallback{

    public final ConsentConfirmListener confirmListener;

    public ConsentPermissionCallback(ConsentConfirmListener listener){
        this.confirmListener = listener;
    }

    @Override
    public void onGranted(List granted, boolean all) {
        confirmListener.activity.startPlaybackService(confirmListener.list, confirmListener.position, true);
    }

    @Override
    public void onDenied(List denied, boolean never) {
        // A denial still starts playback with the same arguments as a grant.
        confirmListener.activity.startPlaybackService(confirmListener.list, confirmListener.position, true);
    }
}
