/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATShowConfig: options for one show. Only the custom
 * extra text is kept; the rewarded video copies it into the shown ad's ATAdInfo.
 */
package com.anythink.core.api;

public class ATShowConfig {

    final String showCustomExt;

    ATShowConfig(Builder builder) {
        this.showCustomExt = builder.showCustomExt;
    }

    public static class Builder {

        String showCustomExt = "";

        public Builder showCustomExt(String ext) {
            this.showCustomExt = ext == null ? "" : ext;
            return this;
        }

        public ATShowConfig build() {
            return new ATShowConfig(this);
        }
    }
}
