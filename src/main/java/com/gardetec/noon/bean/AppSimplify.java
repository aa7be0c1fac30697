/*
 * The package name and label of an app named in a risk report.
 */
package com.gardetec.noon.bean;

public class AppSimplify {
    private String packageName;
    private String appName;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
