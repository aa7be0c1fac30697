/*
 * Wraps the MMKV key-value store behind static typed accessors. init must run once with a Context
 * before any other call, since mmkv() opens the default instance on first use and keeps it in
 * defaultKv for all later calls. Writes choose a put method by the value's runtime type. Reads go
 * through typed getters, whose one-argument forms supply defaults of zero, false, an empty string
 * or null.
 */
package app.util;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * @desc KV缓存工具
 */
public class KvCache {
    public static MMKV defaultKv;

    public static void init(Context ctx) {
        MMKV.initialize(ctx);
    }

    public static MMKV mmkv() {
        if (defaultKv == null) {
            defaultKv = MMKV.defaultMMKV();
        }
        return defaultKv;
    }

    public static boolean putValue(String key, Object value) {
        // Returns false without writing for null or any other type, such as a Double or a List;
        // true means a supported put was issued.
        if (value instanceof String) {
            mmkv().putString(key, (String) value);
        } else if (value instanceof Integer) {
            mmkv().putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            mmkv().putLong(key, (Long) value);
        } else if (value instanceof Float) {
            mmkv().putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            mmkv().putBoolean(key, (Boolean) value);
        } else if (value instanceof byte[]) {
            mmkv().putBytes(key, (byte[]) value);
        } else if (value instanceof Set) {
            // Any Set is accepted here, and its elements are taken to be Strings.
            @SuppressWarnings("unchecked")
            Set<String> strSet = (Set<String>) value;
            mmkv().putStringSet(key, strSet);
        } else {
            return false; // 不支持的类型
        }
        return true;
    }

    // 带默认值的读取
    public static String getStringValue(String key) {
        // A missing key reads as an empty string rather than null.
        return getStringValue(key, "");
    }

    public static boolean getBooleanValue(String key) {
        return getBooleanValue(key, false);
    }

    public static byte[] getBytesValue(String key) {
        // A missing key yields null here, not an empty array.
        return getBytesValue(key, null);
    }

    public static float getFloatValue(String key) {
        return getFloatValue(key, 0f);
    }

    public static int getIntegerValue(String key) {
        return getIntegerValue(key, 0);
    }

    public static long getLongValue(String key) {
        return getLongValue(key, 0L);
    }

    public static Set<String> getSetValue(String key) {
        // A missing key yields null rather than an empty set.
        return getSetValue(key, null);
    }

    // 完整API：可指定默认值
    public static String getStringValue(String key, String defaultValue) {
        return mmkv().decodeString(key, defaultValue);
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        return mmkv().decodeBool(key, defaultValue);
    }

    public static byte[] getBytesValue(String key, byte[] defaultValue) {
        return mmkv().decodeBytes(key, defaultValue);
    }

    public static float getFloatValue(String key, float defaultValue) {
        return mmkv().decodeFloat(key, defaultValue);
    }

    public static int getIntegerValue(String key, int defaultValue) {
        return mmkv().decodeInt(key, defaultValue);
    }

    public static long getLongValue(String key, long defaultValue) {
        return mmkv().decodeLong(key, defaultValue);
    }

    public static Set<String> getSetValue(String key, Set<String> defaultValue) {
        return mmkv().decodeStringSet(key, defaultValue);
    }

    public static void removeKey(String key) {
        mmkv().removeValueForKey(key);
    }

    public static void cleanAllCache() {
        // clearAll removes every key in the default instance, not only the keys written through
        // this class.
        mmkv().clearAll();
    }

    /**
     * Alias of cleanAllCache.
     */
    public static void clean() {
        cleanAllCache();
    }
}
