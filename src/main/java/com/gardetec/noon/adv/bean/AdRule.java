/*
 * Preload and cleanup rules for ads, held in a bean whose fields start with built-in defaults. A
 * freshly created AdRule is usable before any setter runs, and the setters overwrite values
 * without range checks.
 */
package com.gardetec.noon.adv.bean;

public class AdRule {
    /**
     * preloadPriority 广告预加载优先级
     */
    private String preloadPriority = "3,4,5";
    /**
     * 是否预加载插屏广告
     */
    private boolean preloadInsert = true;
    /**
     * 是否预加载信息流
     */
    private boolean preloadExpress = true;
    /**
     * 是否预加载AdBanner
     */
    private boolean preloadBanner = true;
    /**
     * ignoreVideo 预加载广告时是否忽视视频广告
     */
    private boolean ignoreVideo = true;

    /**
     * ExpressView and BannerView put this count into the error they log when a show request finds
     * no ready ad and auto preload is allowed; the default is 2.
     */
    private int closePreloadCount = 2;
    /**
     * 最大流量
     */
    private int maxTrafficRx = 5;
    /**
     * 保留缓存的时长
     */
    private int freeSpaceTime = 120;
    /**
     * 清理缓存的保留数量
     */
    private int freeCount = 5;
    /**
     * 广告加载错误后的暂停时间
     */
    private int adErrorPauseTime = 30;

    public int getAdErrorPauseTime() {
        return adErrorPauseTime;
    }

    public int getClosePreloadCount() {
        return closePreloadCount;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public int getFreeSpaceTime() {
        return freeSpaceTime;
    }

    public int getMaxTrafficRx() {
        return maxTrafficRx;
    }

    /**
     * A comma-separated list of type codes, default "3,4,5". ExpressView uses code 4 and
     * BannerView uses code 5 when they name their ad type, so two of these entries match those
     * views.
     */
    public String getPreloadPriority() {
        return preloadPriority;
    }

    /**
     * Defaults to true, so video ads are left out of preloading unless this is set to false.
     */
    public boolean isIgnoreVideo() {
        return ignoreVideo;
    }

    /**
     * The banner, express and insert preload switches all default to true.
     */
    public boolean isPreloadBanner() {
        return preloadBanner;
    }

    public boolean isPreloadExpress() {
        return preloadExpress;
    }

    public boolean isPreloadInsert() {
        return preloadInsert;
    }

    public void setAdErrorPauseTime(int adErrorPauseTime) {
        this.adErrorPauseTime = adErrorPauseTime;
    }

    public void setClosePreloadCount(int closePreloadCount) {
        this.closePreloadCount = closePreloadCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setFreeSpaceTime(int freeSpaceTime) {
        this.freeSpaceTime = freeSpaceTime;
    }

    public void setIgnoreVideo(boolean ignoreVideo) {
        this.ignoreVideo = ignoreVideo;
    }

    public void setMaxTrafficRx(int maxTrafficRx) {
        this.maxTrafficRx = maxTrafficRx;
    }

    public void setPreloadBanner(boolean preloadBanner) {
        this.preloadBanner = preloadBanner;
    }

    public void setPreloadExpress(boolean preloadExpress) {
        this.preloadExpress = preloadExpress;
    }

    public void setPreloadInsert(boolean preloadInsert) {
        this.preloadInsert = preloadInsert;
    }

    /**
     * Nothing is parsed here; a malformed list is stored exactly as given.
     */
    public void setPreloadPriority(String preloadPriority) {
        this.preloadPriority = preloadPriority;
    }
}
