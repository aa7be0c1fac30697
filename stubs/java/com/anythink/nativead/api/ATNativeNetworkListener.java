/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativeNetworkListener: the load result of
 * ATNative.makeAdRequest, on the main looper.
 */
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {

    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);
}
