/*
 * Describes one merchant entry: platform mark and name, app id, nick name and, per its note,
 * whether V3 orders are supported. Config holds a list of these, and its existMerchant reports
 * whether any are present.
 */
package com.gardetec.noon.bean;

public class Merchant {
    private String platformMark;
    private String platformName;
    private String appId;
    private String nickName;
    /**
     是否支持V3单
     */
    private boolean v3Payment;

    public String getAppId() {
        return appId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPlatformMark() {
        return platformMark;
    }

    public String getPlatformName() {
        return platformName;
    }

    public boolean isV3Payment() {
        return v3Payment;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPlatformMark(String platformMark) {
        this.platformMark = platformMark;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setV3Payment(boolean v3Payment) {
        this.v3Payment = v3Payment;
    }
}
