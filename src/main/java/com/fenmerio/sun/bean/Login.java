/*
 * Holds a login result: user identity (id, nick name, avatar, token, event id), the ConfigAd and
 * Config settings, a Member combo, and Banner and PayPlatform lists. It links most other beans in
 * this package, so one Login instance reaches them all.
 */
package com.fenmerio.sun.bean;

import java.util.List;

public class Login {

    private String nickName;
    private String token;
    /**
     * userId reads 0 when never set, while the string fields and nested objects read null.
     */
    private int userId;
    private String avatar;
    private String eventId;
    /**
     * The nested settings objects start as null; Config defaults only apply once a Config exists,
     * so check for null before reading them.
     */
    private ConfigAd adConfig;
    private Config config;
    /**
     * Uses the Member type, the same as GoodData.member and UserFindInfo.combo.
     */
    private Member combo;
    private List<Banner> banners;
    private List<PayPlatform> merchants;

    public ConfigAd getAdConfig() {
        return adConfig;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public Member getCombo() {
        return combo;
    }

    public Config getConfig() {
        return config;
    }

    public String getEventId() {
        return eventId;
    }

    public List<PayPlatform> getMerchants() {
        return merchants;
    }

    public String getNickName() {
        return nickName;
    }

    public String getToken() {
        return token;
    }

    public int getUserId() {
        return userId;
    }

    public void setAdConfig(ConfigAd adConfig) {
        this.adConfig = adConfig;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setCombo(Member combo) {
        this.combo = combo;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setMerchants(List<PayPlatform> merchants) {
        this.merchants = merchants;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
