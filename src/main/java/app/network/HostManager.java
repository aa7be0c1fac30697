/*
 * Keeps the API host in one shared instance. getHost looks first in memory, then in the key-value
 * store, then at the first configured host. setHost updates memory and the store together.
 */
package app.network;

import android.text.TextUtils;

import app.util.KeyValueStore;
import app.util.StringsLoader;

public class HostManager {
    public static volatile HostManager instance;

    public synchronized static HostManager getInstance() {
        if (instance == null) {
            synchronized (HostManager.class) {
                if (instance == null) {
                    instance = new HostManager();
                }
            }
        }
        return instance;
    }

    public String host;

    public String getHost() {
        if (TextUtils.isEmpty(host)) {
            host = KeyValueStore.getString("host");
        }
        if (TextUtils.isEmpty(host)) {
            // Used when nothing is stored yet. The value is cached in the field but not written to
            // the store.
            host = StringsLoader.loadStrings().host.get(0);
        }
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        KeyValueStore.putString("host", host);
    }
}
