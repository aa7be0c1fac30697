/*
 * Holds ad settings: an app id and key, slot ids for splash, express, insert, banner and video
 * placements as strings, and the status and protect flags. Getters and setters only read and write
 * fields, and no value is checked.
 */
package com.fenmerio.sun.bean;

public class ConfigAd {

    /**
     * All string fields start as null until set, so a caller reading a slot id should expect null
     * when that slot was never given a value.
     */
    private String appId;
    private String appKey;
    private String splash;
    private String express;
    private String insert;
    /**
     * banner广告位id
     */
    private String banner;
    private String video;
    /**
     * 是否开启广告
     */
    private boolean status;
    /**
     * Starts false like status, since neither boolean has an initializer.
     */
    private boolean protect;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getBanner() {
        return banner;
    }

    public String getExpress() {
        return express;
    }

    public String getInsert() {
        return insert;
    }

    public String getSplash() {
        return splash;
    }

    public String getVideo() {
        return video;
    }

    public boolean isProtect() {
        return protect;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public void setInsert(String insert) {
        this.insert = insert;
    }

    public void setProtect(boolean protect) {
        this.protect = protect;
    }

    public void setSplash(String splash) {
        this.splash = splash;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
