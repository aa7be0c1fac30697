/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATRewardVideoAutoAd: the auto-loading rewarded video.
 * show() takes a fresh fill from the local ad source for the placement and plays it like
 * ATRewardVideoAd: onRewardedVideoAdPlayStart, then after SHOW_MILLIS onRewardedVideoAdPlayEnd,
 * onReward and onRewardedVideoAdClosed, on the main looper. A refused fill or an unusable activity
 * reports onRewardedVideoAdPlayFailed.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

public class ATRewardVideoAutoAd {

    public static void show(Activity activity, String placementId, final ATRewardVideoAutoEventListener listener) {
        if (listener == null) {
            return;
        }
        final ATAdInfo ad = LocalAdSource.fill(placementId, LocalAdSource.TYPE_REWARDED_VIDEO);
        AdError refusal = LocalAdSource.refusal(placementId, ad);
        if (refusal == null && (activity == null || activity.isFinishing())) {
            refusal = LocalAdSource.error("4005", "activity is not usable", placementId);
        }
        if (refusal != null) {
            final AdError error = refusal;
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardedVideoAdPlayFailed(error, ad);
                }
            });
            return;
        }
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayStart(ad);
            }
        });
        LocalAdSource.mainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdPlayEnd(ad);
                listener.onReward(ad);
                listener.onRewardedVideoAdClosed(ad);
            }
        }, LocalAdSource.SHOW_MILLIS);
    }
}
