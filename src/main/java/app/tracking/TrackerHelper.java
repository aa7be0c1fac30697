/*
 * Keeps the tracking values that command entries hand over (ParsedEntry.applyTidEntry), one
 * SharedPreferences file for the whole app.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

public class TrackerHelper {
    private static TrackerHelper instance;

    private final SharedPreferences preferences;

    private TrackerHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("tracker", Context.MODE_PRIVATE);
    }

    public static synchronized TrackerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TrackerHelper(context);
        }
        return instance;
    }

    public void save(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
