/*
 * Plain data holder for ad settings: a master enable flag, app credentials, one placement
 * identifier string per ad format, and nested AdShow and AdRule objects. It has only getters and
 * setters, and nothing is validated or given a default. Every String and both nested objects stay
 * null, and status stays false, until they are set.
 */
package com.gardetec.noon.adv.bean;

public class AdConfig {
    /**
     * 是否启用广告
     */
    private boolean status;
    /**
     * AppId
     */
    private String appId;
    /**
     * AppKey
     */
    private String appKey;
    /**
     * adInsert 插屏广告
     */
    private String adInsert;
    /**
     * adExpress 信息流广告
     */
    private String adExpress;
    /**
     * adVideo 激励视频广告
     */
    private String adVideo;
    /**
     * 开屏广告
     */
    private String adSplash;
    /**
     * Banner 广告
     */
    private String adBanner;
    /**
     * A second banner identifier kept separate from adBanner; callers decide which placement each
     * one serves.
     */
    private String adBannerMain;
    /**
     * 广告展示
     */
    private AdShow adShow;
    /**
     * 广告规则设置
     */
    private AdRule adRule;

    /**
     * Returns null when no AdShow was set, so callers check for null before calling isEnable.
     */
    public AdShow getAdShow() {
        return adShow;
    }

    public String getAdBanner() {
        return adBanner;
    }

    public String getAdBannerMain() {
        return adBannerMain;
    }

    public String getAdExpress() {
        return adExpress;
    }

    public String getAdInsert() {
        return adInsert;
    }

    /**
     * Returns null when no AdRule was set; AdRule's own field defaults apply only once an instance
     * exists.
     */
    public AdRule getAdRule() {
        return adRule;
    }

    public String getAdSplash() {
        return adSplash;
    }

    public String getAdVideo() {
        return adVideo;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * Defaults to false, so ads count as disabled until setStatus(true) is applied.
     */
    public boolean isStatus() {
        return status;
    }

    public void setAdBanner(String adBanner) {
        this.adBanner = adBanner;
    }

    public void setAdBannerMain(String adBannerMain) {
        this.adBannerMain = adBannerMain;
    }

    public void setAdExpress(String adExpress) {
        this.adExpress = adExpress;
    }

    public void setAdInsert(String adInsert) {
        this.adInsert = adInsert;
    }

    public void setAdRule(AdRule adRule) {
        this.adRule = adRule;
    }

    public void setAdShow(AdShow adShow) {
        this.adShow = adShow;
    }

    public void setAdVideo(String adVideo) {
        this.adVideo = adVideo;
    }

    public void setAdSplash(String adSplash) {
        this.adSplash = adSplash;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
