/*
 * Data model holding error details, tips, the user's wallet, an allowed amount, selectable amount
 * items, merchants, a service group and the current withdrawal. Apart from getters and setters,
 * its only logic is two derived checks, Withdraw.isConfirmModel and CoinItem.isEnable, which turn
 * raw integer codes into booleans. Every object and list field is null and every number is zero
 * until set, so callers must handle missing parts. The nested classes are static and can be built
 * on their own.
 */
package com.gardetec.noon.bean;

import android.text.TextUtils;

import java.util.List;

public class CoinData {

    /**
     * Null unless an error block was set.
     */
    private WithError error;
    private String tips;
    private UserWallet wallet;
    /**
     * A primitive double, so a missing value reads as 0.0 rather than null.
     */
    private double allowAmount;
    /**
     * Each item is one selectable amount; CoinItem.isEnable decides which items are allowed.
     */
    private List<CoinItem> amounts;

    private List<Merchant> merchants;

    private QQGroup serviceGroup;
    /**
     * The withdrawal block; its isConfirmModel depends on wxPackage and amountStatus.
     */
    private Withdraw withdraw;

    public double getAllowAmount() {
        return allowAmount;
    }

    public List<CoinItem> getAmounts() {
        return amounts;
    }

    public WithError getError() {
        return error;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public QQGroup getServiceGroup() {
        return serviceGroup;
    }

    public String getTips() {
        return tips;
    }

    public UserWallet getWallet() {
        return wallet;
    }

    public Withdraw getWithdraw() {
        return withdraw;
    }

    public void setAllowAmount(double allowAmount) {
        this.allowAmount = allowAmount;
    }

    public void setAmounts(List<CoinItem> amounts) {
        this.amounts = amounts;
    }

    public void setError(WithError error) {
        this.error = error;
    }

    public void setMerchants(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    public void setServiceGroup(QQGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setWallet(UserWallet wallet) {
        this.wallet = wallet;
    }

    public void setWithdraw(Withdraw withdraw) {
        this.withdraw = withdraw;
    }


    /**
     * Service group details as three strings: code, number and tips text. It has no logic.
     */
    public static class QQGroup {
        private String groupCode;
        private String groupNumber;
        private String groupTips;

        public String getGroupCode() {
            return groupCode;
        }

        public String getGroupNumber() {
            return groupNumber;
        }

        public String getGroupTips() {
            return groupTips;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public void setGroupTips(String groupTips) {
            this.groupTips = groupTips;
        }
    }

    /**
     * Current withdrawal state. Most fields are private with accessors, but serviceChat and
     * serviceChatStyle are public and can also be written directly.
     */
    public static class Withdraw {
        private double amount;
        private String payPlatformName;
        private String paymentPlatform;
        private String tips;
        private String title;
        /**
         * An integer status code; isConfirmModel compares it with 5.
         */
        private int amountStatus;
        private boolean v3Payment;
        public String serviceChat;
        public int serviceChatStyle;

        private String wxAppid;
        /**
         * Also read by isConfirmModel, which needs it to be non-empty.
         */
        private String wxPackage;
        private String wxMerchant;

        public double getAmount() {
            return amount;
        }

        public int getAmountStatus() {
            return amountStatus;
        }

        public String getPayPlatformName() {
            return payPlatformName;
        }

        public String getPaymentPlatform() {
            return paymentPlatform;
        }
        public String getServiceChat(){
            return serviceChat;
        }
        public int getServiceChatStyle(){
            return serviceChatStyle;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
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

        public boolean isConfirmModel() {
            // Both conditions must hold: wxPackage must be non-empty and amountStatus must be
            // exactly 5. For example, a set wxPackage with status 4 gives false, and a null
            // wxPackage gives false whatever the status.
            return !TextUtils.isEmpty(getWxPackage()) && getAmountStatus() == 5;
        }

        public boolean isV3Payment() {
            return v3Payment;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setAmountStatus(int amountStatus) {
            this.amountStatus = amountStatus;
        }

        public void setPayPlatformName(String payPlatformName) {
            this.payPlatformName = payPlatformName;
        }

        public void setPaymentPlatform(String paymentPlatform) {
            this.paymentPlatform = paymentPlatform;
        }

        public void setServiceChat(String serviceChat) {
            this.serviceChat = serviceChat;
        }
         public void setServiceChatStyle(int serviceChatStyle) {
            this.serviceChatStyle = serviceChatStyle;
        }
        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setV3Payment(boolean v3Payment) {
            this.v3Payment = v3Payment;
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

    /**
     * Error details: an int code, message text, app id, platform name and platform mark, with no
     * logic.
     */
    public static class WithError {
        private String appId;
        private int code;
        private String error;
        private String platformName;
        private String platformMark;

        public String getAppId() {
            return appId;
        }

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public String getPlatformMark() {
            return platformMark;
        }

        public String getPlatformName() {
            return platformName;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }

        public void setPlatformMark(String platformMark) {
            this.platformMark = platformMark;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }
    }

    /**
     * One selectable amount entry. All fields are public, so they can be changed without the
     * setters.
     */
    public static class CoinItem {
        /**
         * A long that reads 0 when unset.
         */
        public long id;
        public double amount;
        public String label;
        public String tag;
        /**
         * An int flag read by isEnable; only the value 1 enables the item.
         */
        public int dayAllow;
        /**
         * Kept as a raw int like isInterceptVideo below, and no helper here interprets either
         * value.
         */
        public int isVerify;
        public int dayTimes;
        public int isInterceptVideo;

        public double getAmount() {
            return amount;
        }

        public int getDayAllow() {
            return dayAllow;
        }

        public int getDayTimes() {
            return dayTimes;
        }

        public long getId() {
            return id;
        }

        public int getIsInterceptVideo() {
            return isInterceptVideo;
        }

        public int getIsVerify() {
            return isVerify;
        }

        public String getLabel() {
            return label;
        }

        public String getTag() {
            return tag;
        }

        public boolean isEnable() {
            // Strict equality with 1: dayAllow 1 gives true, while 0, 2 or -1 give false.
            return 1 == getDayAllow();
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public void setDayAllow(int dayAllow) {
            this.dayAllow = dayAllow;
        }

        public void setDayTimes(int dayTimes) {
            this.dayTimes = dayTimes;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsInterceptVideo(int isInterceptVideo) {
            this.isInterceptVideo = isInterceptVideo;
        }

        public void setIsVerify(int isVerify) {
            this.isVerify = isVerify;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

}
