/*
 * An installed app as the risk checks see it: package name, label, and whether its accessibility
 * service is enabled (1) or not (0). build copies the name and label of another entry.
 */
package com.gardetec.noon.bean;

public class AppInfo {
    private String packageName;
    private String appName;
    private int enable;

    public void build(AppInfo info) {
        this.packageName = info.getPackageName();
        this.appName = info.getAppName();
    }

    public String getAppName() {
        return appName;
    }

    public int getEnable() {
        return enable;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
