/*
 * User-agent text RequestParamMap hands its parameter map: platform, system version and device
 * model.
 */
package app.http.client;

import android.os.Build;

public abstract class DeviceHeaders {

    public static String get() {
        return "Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
