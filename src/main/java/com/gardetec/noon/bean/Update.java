/*
 * Describes an available app update: file MD5, name, icon, package, version, log text, download
 * path and a force flag. getApkName derives the local file name, isUpdateForce reads forceUpdate
 * as a flag, and isUpdateOtherPackage compares packageName with the running app's package.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;


import app.download.DownloadManager;
import app.util.ViewUtils;

public class Update {
    private String fileMd5;
    private String appName;
    private String appIcon;
    private String packageName;
    private String versionName;
    private int versionCode;
    private String updateLog;
    private String downPath;
    /**
     * forceUpdate is an int, and only the value 1 counts as forced, as isUpdateForce shows.
     */
    private int forceUpdate;

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getDownPath() {
        return downPath;
    }

    public void setDownPath(String downPath) {
        this.downPath = downPath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    /**
     * Prefers a name built from the MD5: fileMd5 "abc" gives "abc.apk". A null or empty MD5 falls
     * back to DownloadManager with downPath. When both are set, downPath is ignored.
     */
    public String getApkName() {
        if (!TextUtils.isEmpty(getFileMd5())) {
            return getFileMd5() + ".apk";
        }
        return DownloadManager.getInstance().getApkName(getDownPath());
    }

    /**
     * Any value other than 1, whether 0, 2 or negative, means the update is not forced.
     */
    public boolean isUpdateForce(){
        return 1==this.getForceUpdate();
    }

    /**
     * True when packageName differs from this app's own package. A null packageName also gives
     * true, because equals with null returns false.
     */
    public boolean isUpdateOtherPackage(){
        return !ViewUtils.getPackageName().equals(this.getPackageName());
    }
}
