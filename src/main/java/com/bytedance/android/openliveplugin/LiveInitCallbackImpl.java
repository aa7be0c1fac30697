/*
 * Handles the live initialization result for the loading flow: both outcomes first dismiss the
 * loading dialog, then success opens the commerce order list and failure shows a toast.
 */
package com.bytedance.android.openliveplugin;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.android.live.base.api.ILiveInitCallback;

import com.gardetec.noon.R;

class LiveInitCallbackImpl implements ILiveInitCallback {
    public LiveInitCallbackImpl() {}

    @Override
    public void onLiveInitFinish() {
        // Gating on the dismiss result means a finish arriving with no dialog showing never opens
        // the order list.
        if (LiveLoadingDialog.dismiss()) {
            LivePluginHelper.trulyEnterCommerceOrderList();
        }
    }

    @Override
    public void onLiveInitFailed(String error) {
        if (LiveLoadingDialog.dismiss()) {
            if (LivePluginHelper.hostActivity.get() == null) return;
            Toast.makeText((Context) LivePluginHelper.hostActivity.get(), R.string.live_in_loading_failed, Toast.LENGTH_LONG)
                    .show();
        }
    }
}
