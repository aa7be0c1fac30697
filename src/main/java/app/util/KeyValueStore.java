/*
 * Static wrapper around MMKV's default instance. The static initializer runs init when the class
 * is first used. Every accessor checks that store exists and the key is non-null, so a failed init
 * turns writes into no-ops and reads into the caller's defaults.
 */
package app.util;

import com.fenmerio.sun.App;
import com.tencent.mmkv.MMKV;

public abstract class KeyValueStore {

    /**
     * Null until init succeeds; public, so other code can replace it.
     */
    public static MMKV store;

    static {
        // Class initialization depends on App.getInstance() already being available.
        init();
    }

    /**
     * Can be called again to retry after a failed first attempt; each call initializes MMKV again
     * and reassigns store.
     */
    public static void init() {
        try {
            MMKV.initialize(App.getInstance().getContext());
            store = MMKV.defaultMMKV();
        }catch (Exception e){
            // The failure is only printed; store keeps its previous value, which is null on the
            // first run.
            e.printStackTrace();
        }
    }

    public static void putString(String key, String value) {
        if (store != null&&key != null) {
            store.putString(key, value);
        }
    }

    public static String getString(String key) {
        // A missing key and an unusable store both give null.
        return getString(key, null);
    }

    public static String getString(String key, String defaultValue) {
        if (store != null&&key != null) {
            return store.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putInt(String key, int value) {
        if (store != null&&key != null) {
            store.putInt(key, value);
        }
    }

    public static int getInt(String key) {
        // A stored 0 cannot be told apart from a missing key; use containsKey for that.
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        if (store != null&&key != null) {
            return store.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putBoolean(String key, boolean value) {
        if (store != null&&key != null) {
            store.putBoolean(key, value);
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (store != null&&key != null) {
            return store.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putFloat(String key, float value) {
        if (store != null&&key != null) {
            store.putFloat(key, value);
        }
    }

    public static float getFloat(String key, float defaultValue) {
        if (store != null&&key != null) {
            return store.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    public static void putLong(String key, long value) {
        if (store != null&&key != null) {
            store.putLong(key, value);
        }
    }

    public static long getLong(String key, long defaultValue) {
        if (store != null&&key != null) {
            return store.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public static boolean containsKey(String key) {
        // Short-circuits, so a null store or key gives false without calling MMKV.
        return store != null&&key != null && store.containsKey(key);
    }

    public static void remove(String key) {
        if (store != null&&key != null) {
            store.remove(key);
        }
    }
}
