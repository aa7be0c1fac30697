/*
 * Describes one payment platform option with a platform key, a display title, a nick name and an
 * app id.
 */
package com.fenmerio.sun.bean;

public class PayPlatform {

    /**
     * A string, the same type as PaymentData.platform, so the two can be compared with equals.
     */
    private String platform;
    private String title;
    private String nickName;
    private String appId;

    public String getAppId() {
        return appId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
