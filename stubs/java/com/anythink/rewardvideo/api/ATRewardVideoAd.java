/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATRewardVideoAd: loads one rewarded video from the
 * local ad source and keeps it until shown. show() plays it without a screen of its own and
 * reports, on the main looper, onRewardedVideoAdPlayStart, then after SHOW_MILLIS
 * onRewardedVideoAdPlayEnd, onReward and onRewardedVideoAdClosed; the show config's custom extra
 * goes into the ad's ATAdInfo. Showing with no ad ready reports onRewardedVideoAdPlayFailed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATRewardVideoAd {

    private final String placementId;
    private ATRewardVideoListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private boolean loading;
    private ATAdInfo readyAd;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Kept for the next load (the SDK hands user_id and user_custom_data to the ad network).
     */
    public void setLocalExtra(Map<String, Object> extra) {
        // This stub stores the copy but never reads it, so user_id and user_custom_data reach no
        // ad network and cannot take part in a reward check on the server.
        localExtra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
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
                if (readyAd == null) {
                    ATAdInfo ad = LocalAdSource.fill(placementId, LocalAdSource.TYPE_REWARDED_VIDEO);
                    AdError error = LocalAdSource.refusal(placementId, ad);
                    if (error != null) {
                        if (listener != null) {
                            listener.onRewardedVideoAdFailed(error);
                        }
                        return;
                    }
                    readyAd = ad;
                }
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void load(Activity activity) {
        load();
    }

    public void show(Activity activity, ATShowConfig config) {
        final ATAdInfo ad = readyAd;
        if (ad == null || activity == null || activity.isFinishing()) {
            final AdError error = LocalAdSource.error("4005", ad == null ? "no ad ready" : "activity is not usable", placementId);
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onRewardedVideoAdPlayFailed(error, ad);
                    }
                }
            });
            return;
        }
        readyAd = null;
        LocalAdSource.applyShowConfig(ad, config);
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(ad);
                }
            }
        });
        LocalAdSource.mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(ad);
                }
                if (listener != null) {
                    listener.onReward(ad);
                }
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(ad);
                }
            }
        }, LocalAdSource.SHOW_MILLIS);
    }
}
