/*
 * Stand-in for the Pangle/Douyin live SDK's PluginStateListener: told when the live plugin's
 * download or install state changes.
 */
package com.bytedance.android.dy.sdk.pangle;

public interface PluginStateListener {

    void onPluginStateChanged(int state, String patchName);
}
