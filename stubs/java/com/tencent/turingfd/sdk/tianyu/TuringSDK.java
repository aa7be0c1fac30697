/*
 * Stand-in for the Tencent Turing risk SDK's TuringSDK: createConf(...) gives a builder of the SDK
 * settings, and build().init() starts the SDK; init answers 0, or -1 when the privacy policy says
 * the user has not agreed. Local work only: nothing is collected or sent.
 */
package com.tencent.turingfd.sdk.tianyu;

import android.content.Context;

public class TuringSDK {

    static volatile boolean started;
    static volatile int channel;

    public static Builder createConf(Context context, ITuringPrivacyPolicy privacyPolicy) {
        return new Builder(context, privacyPolicy);
    }

    public static class Builder {

        final Context context;
        final ITuringPrivacyPolicy privacyPolicy;
        int channel;
        boolean autoRequestBg;
        boolean clickRisk;
        boolean wifiRisk;

        Builder(Context context, ITuringPrivacyPolicy privacyPolicy) {
            this.context = context;
            this.privacyPolicy = privacyPolicy;
        }

        public Builder channel(int value) {
            channel = value;
            return this;
        }

        public Builder autoRequestBg(boolean value) {
            autoRequestBg = value;
            return this;
        }

        public Builder enableClickRisk() {
            clickRisk = true;
            return this;
        }

        public Builder enableWiFiRisk() {
            wifiRisk = true;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }

    public static class Config {

        final Builder builder;

        Config(Builder builder) {
            this.builder = builder;
        }

        public int init() {
            if (builder.context == null || builder.privacyPolicy == null || !builder.privacyPolicy.userAgreement()) {
                return -1;
            }
            channel = builder.channel;
            started = true;
            return 0;
        }
    }
}
