/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATInterstitial: loads one interstitial from the local
 * ad source and keeps it until shown. show() plays it without a screen of its own and reports, on
 * the main looper, onInterstitialAdShow, onInterstitialAdVideoStart, then after SHOW_MILLIS
 * onInterstitialAdVideoEnd and onInterstitialAdClose. Showing with no ad ready reports
 * onInterstitialAdVideoError.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

import java.util.ArrayList;
import java.util.List;

public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loading;
    private ATAdInfo readyAd;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return LocalAdSource.status(loading, readyAd != null);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (readyAd != null) {
            list.add(readyAd);
        }
        return list;
    }

    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATAdInfo ad = LocalAdSource.fill(placementId, LocalAdSource.TYPE_INTERSTITIAL);
                AdError error = LocalAdSource.refusal(placementId, ad);
                if (error != null) {
                    if (listener != null) {
                        listener.onInterstitialAdLoadFail(error);
                    }
                    return;
                }
                readyAd = ad;
                if (listener != null) {
                    listener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void load(Activity activity) {
        load();
    }

    public void show(Activity activity) {
        final ATAdInfo ad = readyAd;
        if (ad == null || activity == null || activity.isFinishing()) {
            final AdError error = LocalAdSource.error("4005", ad == null ? "no ad ready" : "activity is not usable", placementId);
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onInterstitialAdVideoError(error);
                    }
                }
            });
            return;
        }
        readyAd = null;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdShow(ad);
                }
                if (listener != null) {
                    listener.onInterstitialAdVideoStart(ad);
                }
            }
        });
        LocalAdSource.mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdVideoEnd(ad);
                }
                if (listener != null) {
                    listener.onInterstitialAdClose(ad);
                }
            }
        }, LocalAdSource.SHOW_MILLIS);
    }
}
