/*
 * One app entry, with a name, icon, package, target path, cover and button text, plus display
 * flags. The is* methods classify the path: isDownload looks for an http(s) link containing
 * ".apk", isScheme for any URI-style protocol prefix, and isWeb for a full web URL match. All of
 * them return false for a null or empty path.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;
import android.util.Patterns;

import app.util.CommonUtils;

public class AppsInfo {
    private long id;
    private String appName;
    private String appIcon;
    private String packageName;
    private String path;
    private String cover;
    private String btnText;
    private boolean detail;
    private boolean coverBlur;
    private String title;
    private String tags;
    private int versionCode;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getBtnText(){
        // A null or empty btnText falls back to the download label from CommonUtils.getString().
        if(TextUtils.isEmpty(btnText)) return CommonUtils.getString().getDownDownload();
        return btnText;
    }

    public String getCover() {
        return cover;
    }
    public long getId() {
        return id;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isCoverBlur() {
        return coverBlur;
    }

    public boolean isDetail() {
        return detail;
    }
    public boolean isDownload(){
        String path = getPath();
        if(TextUtils.isEmpty(path)) return false;
        return (path.contains("http:") || path.contains("https:")) && path.contains(".apk");
    }
    public boolean isScheme() {
        String path = getPath();
        if (TextUtils.isEmpty(path)) return false;
        int protocolEnds = path.indexOf("://");
        // An index of 0 means the path starts with "://", so there is no protocol name.
        if (protocolEnds <= 0) { // "://" not found or starts with "://"
            return false;
        }

        // Check protocol name (case-insensitive)
        String protocolName = path.substring(0, protocolEnds);
        if (protocolName.matches("^[a-zA-Z][a-zA-Z0-9+.-]*$")) {
            return true;
        }
        return false;
    }
    public boolean isWeb(){
        String path = getPath();
        if(TextUtils.isEmpty(path)) return false;
        // Uses the platform's WEB_URL pattern on the whole string, so extra text around a URL
        // makes the match fail.
        return Patterns.WEB_URL.matcher(path).matches();
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCoverBlur(boolean coverBlur) {
        this.coverBlur = coverBlur;
    }

    public void setDetail(boolean detail) {
        this.detail = detail;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
