/*
 * Loads the vault app's rewarded video ahead of showing it. ActivityVideo shows a ready video at
 * once, else loads and shows it when onAdReady arrives.
 */
package adsupport;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

public class RewardVideoLoader {
    private static RewardVideoLoader instance;

    /**
     * The ad object of the latest load. Each load replaces it, so isReady reflects only the most
     * recent request.
     */
    public ATRewardVideoAd rewardVideoAd;

    public static synchronized RewardVideoLoader getInstance() {
        if (instance == null) {
            instance = new RewardVideoLoader();
        }
        return instance;
    }

    public boolean isReady() {
        return rewardVideoAd != null && rewardVideoAd.checkAdStatus().isReady();
    }

    /**
     * Only load success or failure reach the listener; the play, close and reward events below are
     * left empty.
     */
    public void load(Activity activity, String placementId, final RewardVideoListener listener) {
        // A null or empty placement fails at once, before any SDK object is made, so rewardVideoAd
        // keeps its previous value.
        if (TextUtils.isEmpty(placementId)) {
            listener.onAdFailed("no placement");
            return;
        }
        rewardVideoAd = new ATRewardVideoAd(activity, placementId);
        rewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                listener.onAdReady();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                // A null error from the SDK is reported as "unknown".
                listener.onAdFailed(error == null ? "unknown" : error.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
            }
        });
        // The request starts only after the listener is set, so a fast load result still finds it.
        rewardVideoAd.load(activity);
    }
}
