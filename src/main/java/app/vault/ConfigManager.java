/*
 * Holds the Login record for the process in a lazily created singleton. saveLogin keeps the record
 * in memory, stores it as JSON under "config" in KeyValueStore, and hands it to UserSession.
 * getLogin reloads it from that key when memory is empty. getConfig2 and getAdConfig2 go through
 * getLogin and give empty objects in place of null. The class also keeps a stored "enter_private"
 * counter and two fields held only in memory.
 */
package app.vault;

import android.text.TextUtils;

import com.fenmerio.sun.bean.Config;
import com.fenmerio.sun.bean.ConfigAd;
import com.fenmerio.sun.bean.Login;

import app.ad.AdManager;
import json.JsonUtil;
import app.util.KeyValueStore;

public class ConfigManager {
    public static volatile ConfigManager instance;
    public Login login;
    public String latestVersionName;
    public boolean enabled = false;

    /**
     * The class-level lock makes creation happen once, and volatile makes the instance visible to
     * other threads.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    public synchronized void saveLogin(Login login) {
        this.login = login;
        // A null login clears memory but leaves the stored JSON, so the next getLogin reads back
        // the last saved record.
        if (login != null) {
            KeyValueStore.putString("config", JsonUtil.toJson(login));
        }
        // UserSession is updated even when login is null.
        UserSession.getInstance().update(login);
    }

    public synchronized Login getLogin() {
        if (this.login == null) {
            String string = KeyValueStore.getString("config");
            if (!TextUtils.isEmpty(string)) {
                this.login = (Login) JsonUtil.fromJson(string, Login.class);
            }
        }
        Login login = this.login;
        if (login == null) {
            // This fresh Login is not cached, so each call without stored data returns a new
            // object.
            return new Login();
        }
        return login;
    }

    public Config getConfig2() {
        Config config = getLogin().getConfig();
        if (config == null) {
            return new Config();
        }
        return config;
    }

    public ConfigAd getAdConfig2() {
        ConfigAd adConfig = getLogin().getAdConfig();
        if (adConfig == null) {
            // A ConfigAd built here is not stored in the Login, so each call builds a new one.
            adConfig = new ConfigAd();
            if (!TextUtils.isEmpty("") && !TextUtils.isEmpty(AdManager.appKey)) {
                adConfig.setStatus(true);
                adConfig.setAppId("");
                adConfig.setAppKey(AdManager.appKey);
                adConfig.setVideo("");
                adConfig.setSplash("");
                adConfig.setExpress("");
                adConfig.setInsert("");
                adConfig.setBanner("");
            }
        }
        return adConfig;
    }

    public Config getConfig() {
        return getConfig2();
    }

    public ConfigAd getAdConfig() {
        return getAdConfig2();
    }

    public int getEnterPrivateCount() {
        return KeyValueStore.getInt("enter_private", 0);
    }

    public int incrementEnterPrivateCount() {
        // A missing value counts as 0, so the first call stores and returns 1.
        int i = KeyValueStore.getInt("enter_private", 0) + 1;
        KeyValueStore.putInt("enter_private", i);
        return i;
    }

    public String getLatestVersionName() {
        return this.latestVersionName;
    }

    public void setLatestVersionName(String versionName) {
        this.latestVersionName = versionName;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * enabled and latestVersionName are never stored, so each process starts with false and null.
     */
    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
