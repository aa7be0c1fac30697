/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNative: requests native feed ads from the local ad
 * source and keeps one until getNativeAd() takes it. Reports onNativeAdLoaded or
 * onNativeAdLoadFail on the main looper.
 */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private NativeAd readyAd;
    private ATAdInfo readyInfo;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * key_width: the width the ad is drawn for (a plain view takes 16:9 of it).
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    public ATAdStatusInfo checkAdStatus() {
        return LocalAdSource.status(loading, readyAd != null);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (readyInfo != null) {
            list.add(readyInfo);
        }
        return list;
    }

    public void makeAdRequest() {
        if (loading) {
            return;
        }
        loading = true;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (readyAd == null) {
                    ATAdInfo ad = LocalAdSource.fill(placementId, LocalAdSource.TYPE_NATIVE);
                    AdError error = LocalAdSource.refusal(placementId, ad);
                    if (error != null) {
                        if (listener != null) {
                            listener.onNativeAdLoadFail(error);
                        }
                        return;
                    }
                    readyInfo = ad;
                    Object width = localExtra.get("key_width");
                    readyAd = new NativeAd(ad, width instanceof Integer ? (Integer) width : 0);
                }
                if (listener != null) {
                    listener.onNativeAdLoaded();
                }
            }
        });
    }

    /**
     * The ready ad, handed out once; null when none is ready.
     */
    public NativeAd getNativeAd() {
        NativeAd ad = readyAd;
        readyAd = null;
        readyInfo = null;
        return ad;
    }
}
