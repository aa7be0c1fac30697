/*
 * Stand-in for the Umeng common SDK's UMConfigure. Local work only, nothing is sent: init keeps
 * the app key and channel and gives this install a UMID (a random id stored in SharedPreferences,
 * so it stays the same across starts). The JVM has no device OAID service, so getOaid answers
 * null on the main looper.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    static String appKey;
    static String channel;
    static boolean preInited;
    static boolean inited;
    static boolean logEnabled;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("umeng_common", Context.MODE_PRIVATE);
    }

    static void log(String text) {
        if (logEnabled) {
            Log.i("umeng", text);
        }
    }

    public static synchronized void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
        preInited = true;
        log("preInit " + key + " channel " + channelName);
    }

    public static synchronized void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        inited = true;
        SharedPreferences prefs = prefs(context);
        if (!prefs.contains("umid")) {
            prefs.edit().putString("umid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        log("init " + key + " channel " + channelName + " device type " + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * The UMID init gave this install, or null before the first init.
     */
    public static String getUMIDString(Context context) {
        return prefs(context).getString("umid", null);
    }

    public static void getOaid(Context context, final OnGetOaidListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetOaid(null);
            }
        });
    }
}
