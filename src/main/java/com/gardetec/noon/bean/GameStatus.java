/*
 * Holds two server switches: appsEnable, initialised to false, and reportWifi, which keeps Java's
 * default of false until set.
 */
package com.gardetec.noon.bean;

public class GameStatus {
    private boolean appsEnable=false;
    private boolean reportWifi;

    public boolean isAppsEnable(){
        return appsEnable;
    }

    public void setAppsEnable(boolean appsEnable) {
        this.appsEnable = appsEnable;
    }

    public boolean isReportWifi() {
        return reportWifi;
    }

    public void setReportWifi(boolean reportWifi) {
        this.reportWifi = reportWifi;
    }
}
