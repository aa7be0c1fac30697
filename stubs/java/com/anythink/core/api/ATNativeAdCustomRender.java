/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativeAdCustomRender: lets the app draw a banner
 * that was filled with a native ad. ATBannerView asks it for the view to show.
 */
package com.anythink.core.api;

import android.view.View;

public interface ATNativeAdCustomRender {

    View getMediationViewFromNativeAd(ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo);
}
