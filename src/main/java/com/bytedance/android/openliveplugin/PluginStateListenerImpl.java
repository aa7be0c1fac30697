/*
 * Closes the live loading dialog when the plugin reports one of three states, and shows a long
 * loading-failed toast only if a dialog was actually dismissed.
 */
package com.bytedance.android.openliveplugin;

import android.content.Context;
import android.widget.Toast;

import com.bytedance.android.dy.sdk.pangle.PluginStateListener;

import com.gardetec.noon.R;

class PluginStateListenerImpl implements PluginStateListener {
    public PluginStateListenerImpl() {}

    @Override
    public void onPluginStateChanged(int state, String patchName) {
        // These plugin states end the loading dialog with a failure message
        if (state == 4 ||
                state == 7 ||
                state == 10) {
            if (LiveLoadingDialog.dismiss()) {
                // Without a host activity there is no Context for the toast, so the failure is
                // silently dropped.
                if (LivePluginHelper.hostActivity.get() == null) return;
                Toast.makeText((Context) LivePluginHelper.hostActivity.get(), R.string.live_in_loading_failed, Toast.LENGTH_LONG).show();
            }
        }
    }
}
