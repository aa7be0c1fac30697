/*
 * Stand-in for the Baidu Mobads SDK's BDAdConfig: the Baidu ad settings handed to the AnyThink
 * Baidu adapter through its Builder. Only the shake switch is kept.
 */
package com.baidu.mobads.sdk.api;

public class BDAdConfig {

    public static class Builder {

        boolean closeShake;

        /**
         * true turns off the shake-to-open interaction of Baidu ads.
         */
        public Builder setCloseShake(boolean close) {
            this.closeShake = close;
            return this;
        }
    }
}
