package app.utils;

import android.util.Log;

/**
 * Log output of the sign-in helpers.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logException(Exception e) {
        Log.w("oauth_", e.toString(), e);
    }
}
