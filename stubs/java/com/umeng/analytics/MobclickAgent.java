/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent. Local work only: it keeps the page
 * collection mode, and onKillProcess ends the session in the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onKillProcess(Context context) {
        Log.i("umeng", "session end, page mode " + pageMode);
    }
}
