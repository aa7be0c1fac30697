/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativeDislikeListener: told when the close view of
 * a prepared NativeAd is tapped.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

public interface ATNativeDislikeListener {

    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
