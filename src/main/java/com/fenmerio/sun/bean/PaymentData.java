/*
 * Carries a payment order: a transaction id, a platform string and a nested PaymentExtra holding
 * app id, merchant, nonce string, prepay id, sign and time stamp. All values are strings and are
 * only stored and returned, with no signing or checking done here.
 */
package com.fenmerio.sun.bean;

public class PaymentData {

    /**
     * Stays null until setExtra is called, so read getExtra with a null check.
     */
    private PaymentExtra extra;
    private String transId;
    private String platform;

    public PaymentExtra getExtra() {
        return extra;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTransId() {
        return transId;
    }

    public void setExtra(PaymentExtra extra) {
        this.extra = extra;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    /**
     * Static nested class, so it can be built without a PaymentData instance.
     */
    public static class PaymentExtra {

        private String appId;
        private String merchant;
        private String nonceStr;
        private String prepayId;
        private String sign;
        /**
         * A string rather than a number, so it is kept exactly as set and never parsed.
         */
        private String timeStamp;

        public String getAppId() {
            return appId;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setMerchant(String merchant) {
            this.merchant = merchant;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
