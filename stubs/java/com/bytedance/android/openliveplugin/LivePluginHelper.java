/*
 * Stand-in for the live plugin glue's LivePluginHelper (Pangle/Douyin live SDK demo package): holds
 * the activity that asked for the live plugin and opens the commerce order list once the plugin
 * is up. The live plugin can't be had here: no activity is held and the order list is not
 * opened (the call is logged).
 */
package com.bytedance.android.openliveplugin;

import android.app.Activity;
import android.util.Log;

import java.lang.ref.WeakReference;

public class LivePluginHelper {

    public static WeakReference<Activity> hostActivity = new WeakReference<>(null);

    public static void trulyEnterCommerceOrderList() {
        Log.i("liveplugin", "commerce order list: the live plugin is not available");
    }
}
