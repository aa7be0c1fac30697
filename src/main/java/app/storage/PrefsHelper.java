/*
 * Reads and writes string values of a named SharedPreferences file; PrefsStore keeps its
 * encrypted values there.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public abstract class PrefsHelper {

    public static String getString(Context context, String name, String key, String defValue) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * Stores every entry of the map as a string in one edit; a null value removes its key.
     */
    public static void putAll(Context context, String name, HashMap map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (entry.getValue() == null) {
                editor.remove(String.valueOf(entry.getKey()));
            } else {
                editor.putString(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        editor.apply();
    }
}
