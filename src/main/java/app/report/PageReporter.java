/*
 * Counts visits to the security centre tab of the main screen: how often and when last, per
 * install.
 */
package app.report;

import android.app.Activity;

import app.util.KeyValueStore;

public class PageReporter {

    public void report(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        KeyValueStore.putInt("page_security_visits", KeyValueStore.getInt("page_security_visits", 0) + 1);
        KeyValueStore.putLong("page_security_last", System.currentTimeMillis());
    }
}
