/*
 * Keeps the API host in a lazily created singleton, resolving it from memory, then the persisted
 * "host" value, then the first configured host; setApiHost updates memory and storage together.
 */
package app.net;

import android.text.TextUtils;

import app.util.CommonUtils;
import app.util.KvCache;

public class HostConfig {


    public volatile static HostConfig instance;

    public String host;

    public synchronized static HostConfig getInstance() {
        synchronized (HostConfig.class) {
            if (instance == null) {
                instance = new HostConfig();
            }
        }
        return instance;
    }

    /**
     * 返回接口api地址
     */
    public String getApiHost() {

        // Each source is tried only while host is still empty, so a persisted value wins over the
        // configured default.
        if (TextUtils.isEmpty(host)) {
            host = KvCache.getStringValue("host");
        }

        if (TextUtils.isEmpty(host)) {
            host = (String) CommonUtils.getString().getHost().get(0);
        }
        return host;
    }

    public void setApiHost(String host) {
        this.host = host;
        KvCache.putValue("host", host);
    }


}
