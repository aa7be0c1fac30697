/*
 * Reads and writes single values through PrefsHelper under a named store. Values are encrypted
 * with CryptoUtils' key on write and decrypted on read. Both methods lock on the class and swallow
 * any Throwable, so a failure shows only as a null read or a skipped write.
 */
package app.storage;

import android.content.Context;

import java.util.HashMap;

import app.crypto.CryptoUtils;
import app.text.StringUtils;

public abstract class PrefsStore {
    public static synchronized String getStoredValue(Context context, String name, String key) {
        String value = null;
        if (context != null) {
            try {
                // Returns null for a null context, an empty name or key, an absent value, or a
                // failed decryption.
                if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key)) {
                    String stored = PrefsHelper.getString(context, name, key, "");
                    if (!StringUtils.isEmpty(stored)) {
                        value = CryptoUtils.decrypt(CryptoUtils.getKey(), stored);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return value;
    }

    public static synchronized void putStoredValue(Context context, String name, String key, String value) {
        if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(key)) {
            if (context == null) {
                return;
            }
            try {
                // The encrypted value is wrapped in a one-entry map because PrefsHelper takes a
                // map of entries.
                HashMap map = new HashMap();
                map.put(key, CryptoUtils.encrypt(CryptoUtils.getKey(), value));
                PrefsHelper.putAll(context, name, map);
            } catch (Throwable ignored) {
            }
        }
    }
}
