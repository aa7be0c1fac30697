/*
 * Describes an app offered for sharing or download: name, version name and code, download path,
 * icon, description, game id, channel id and an error string. All members only store values.
 * Nothing here validates the path or compares versions.
 */
package com.gardetec.noon.bean;

public class ShareApp {
    private String appName;
    private String versionName;
    private int versionCode;
    private String downPath;
    /**
     * error is a separate text field, and this class never fills it from the other fields.
     */
    private String error;
    /**
     * gameId is a long, whereas versionCode is an int.
     */
    private long gameId;
    private String channelId;
    private String desc;
    private String appIcon;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownPath() {
        return downPath;
    }

    public String getError() {
        return error;
    }

    public long getGameId() {
        return gameId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
