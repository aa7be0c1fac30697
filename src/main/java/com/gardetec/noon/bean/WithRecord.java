/*
 * Holds one list entry's data: display flags for a header and a divider line, day and time text,
 * an amount, an item type, payment name and platform, a numeric status with its title, and three
 * WeChat-related strings. isConfirmModel is the only derived value; everything else is a plain
 * getter or setter with no validation.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;

public class WithRecord {

    /**
     * Set by whoever builds the list, never derived inside this class; it defaults to false.
     */
    private boolean showHeader;

    private boolean showLine;

    private String day;

    private String time;

    private String appName;

    /**
     * A raw int with no constants defined here, so its meaning comes entirely from the code that
     * sets and reads it.
     */
    private int itemType;

    private double amount;

    private String paymentName;

    /**
     * Status is read by isConfirmModel, so changing its values affects that check as well as
     * statusTitle display.
     */
    private int status;
    private String statusTitle;

    //==================WeiXin
    private String wxAppid;
    private String wxMerchant;
    private String wxPackage;

    private String paymentPlatform;



    public double getAmount() {
        return amount;
    }

    public String getAppName() {
        return appName;
    }

    public String getDay() {
        return day;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getPaymentPlatform() {
        return paymentPlatform;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public String getTime() {
        return time;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public String getWxMerchant() {
        return wxMerchant;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    /**
     * True only when the package string is non-empty and the status is exactly 5. For example,
     * status 5 with a null or "" package gives false, and a package with status 4 also gives
     * false. TextUtils.isEmpty treats null and "" alike.
     */
    public boolean isConfirmModel() {
        return (!TextUtils.isEmpty(getWxPackage()) && getStatus() == 5);
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setPaymentPlatform(String paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public void setWxMerchant(String wxMerchant) {
        this.wxMerchant = wxMerchant;
    }

    public void setWxPackage(String wxPackage) {
        this.wxPackage = wxPackage;
    }
}
