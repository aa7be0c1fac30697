/*
 * Holds app behaviour settings: counts, delay values, an unlock cover mode, payment and feed
 * switches, a service string and a video count. Methods only read and write fields, with no range
 * checks.
 */
package com.fenmerio.sun.bean;

public class Config {

    /**
     * Initializers set defaults that stay in place when nothing sets the field: total 3, payment
     * off, delayUnlock -1, auto play delay 0, unlockCover 1 and feed on.
     */
    private int total = 3;
    private boolean payment = false;
    private int delayUnlock = -1;
    private int delayAutoPlay = 0;
    /**
     * With no initializer, delayType starts at 0 and service starts as null until set.
     */
    private int delayType;
    private int unlockCover = 1;
    private boolean feed = true;
    private String service;
    /**
     * A long, unlike the int fields above, so a count past the int range still fits.
     */
    private long videoCount;

    public int getDelayAutoPlay() {
        return delayAutoPlay;
    }

    public int getDelayType() {
        return delayType;
    }

    public int getDelayUnlock() {
        return delayUnlock;
    }

    public String getService() {
        return service;
    }

    public int getTotal() {
        return total;
    }

    public int getUnlockCover() {
        return unlockCover;
    }

    public long getVideoCount() {
        return videoCount;
    }

    public boolean isFeed() {
        return feed;
    }

    public boolean isPayment() {
        return payment;
    }

    public void setDelayAutoPlay(int delayAutoPlay) {
        this.delayAutoPlay = delayAutoPlay;
    }

    public void setDelayType(int delayType) {
        this.delayType = delayType;
    }

    public void setDelayUnlock(int delayUnlock) {
        this.delayUnlock = delayUnlock;
    }

    public void setFeed(boolean feed) {
        this.feed = feed;
    }

    public void setPayment(boolean payment) {
        this.payment = payment;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUnlockCover(int unlockCover) {
        this.unlockCover = unlockCover;
    }

    public void setVideoCount(long videoCount) {
        this.videoCount = videoCount;
    }
}
