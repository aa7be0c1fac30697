/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATSplashAd: loads one splash ad from the local ad
 * source (onAdLoaded or onNoAdError). show() puts a plain view into the given container, reports
 * onAdShow, onAdClick on a tap, and after SHOW_MILLIS takes the view away and reports onAdDismiss;
 * all on the main looper. Showing with no ad ready reports onNoAdError.
 */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAd {

    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private ATAdInfo readyAd;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * key_width/key_height: the size the splash view takes in its container.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    public void loadAd() {
        if (loading) {
            return;
        }
        loading = true;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                ATAdInfo ad = LocalAdSource.fill(placementId, LocalAdSource.TYPE_SPLASH);
                AdError error = LocalAdSource.refusal(placementId, ad);
                if (error != null) {
                    if (listener != null) {
                        listener.onNoAdError(error);
                    }
                    return;
                }
                readyAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(false);
                }
            }
        });
    }

    public void show(Activity activity, final ViewGroup container) {
        final ATAdInfo ad = readyAd;
        if (ad == null || container == null) {
            final AdError error = LocalAdSource.error("4005", ad == null ? "no ad ready" : "no container", placementId);
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNoAdError(error);
                    }
                }
            });
            return;
        }
        readyAd = null;
        final View view = LocalAdSource.plainView(activity != null ? activity : context);
        LocalAdSource.bindClicks(view, null, null, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClick(ad);
                }
            }
        }, null);
        container.addView(view, new ViewGroup.LayoutParams(size("key_width"), size("key_height")));
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(ad);
                }
            }
        });
        LocalAdSource.mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (listener != null) {
                    listener.onAdDismiss(ad, new ATSplashAdExtraInfo());
                }
            }
        }, LocalAdSource.SHOW_MILLIS);
    }

    /**
     * A positive size from the local extra, else the whole container.
     */
    private int size(String key) {
        Object value = localExtra.get(key);
        if (value instanceof Integer && (Integer) value > 0) {
            return (Integer) value;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
