/*
 * Describes an available app update and derives three values from its fields: the apk file name
 * from the download path through UpdateDownloader, whether the target package differs from this
 * app's own, and whether the update is forced.
 */
package com.fenmerio.sun.bean;

import app.update.UpdateDownloader;

import app.util.DeviceInfo;

public class Update {

    private String appName;
    private String appIcon;
    private String versionName;
    private String desc;
    private String downPath;
    private String packageName;
    private int forcedUpdate;

    /**
     * Passes downPath to the UpdateDownloader singleton's getFileName each time it is called, so
     * the name is never stored here.
     */
    public String getApkName() {
        return UpdateDownloader.getInstance().getFileName(getDownPath());
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownPath() {
        return downPath;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Calls equals on the DeviceInfo value, so a packageName left null makes this return true.
     */
    public boolean isOtherPackage() {
        return !DeviceInfo.getPackageName2().equals(getPackageName());
    }

    /**
     * Only the exact value 1 means forced; 0, 2 or -1 all return false.
     */
    public boolean isUpdateForce() {
        return 1 == getForcedUpdate();
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public void setForcedUpdate(int forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
