/*
 * Ads of the vault app over the AnyThink SDK. The placements and the switch come from the ad
 * config of the login (ConfigManager.getAdConfig2) on every call and are never cached here.
 * prepare initialises the SDK before the splash ad; attach shows the interstitial on the main
 * screen. A rewarded video runs in ActivityVideo: showRewardedAd (and its other names) keeps the
 * callback, starts that screen, and the screen hands its result back through deliverResult, which
 * calls the callback once. Ads never show to VIP members.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.fenmerio.sun.App;
import com.fenmerio.sun.bean.ConfigAd;
import com.fenmerio.sun.plugin.view.ActivityVideo;

import app.reward.AdCallback;
import app.reward.AdResult;
import app.util.KeyValueStore;
import app.vault.ConfigManager;
import app.vault.UserSession;

public class AdManager {
    /**
     * Fallback app key for a login without ad config; empty, so such a login has no ads.
     */
    public static String appKey = "";

    /**
     * The caller waiting for the rewarded video now playing; cleared when its result is delivered.
     */
    public static AdCallback pendingCallback;
    public static ATInterstitial interstitial;
    /**
     * The interstitial shows once per run of the app; a restored main screen does not show it
     * again.
     */
    public static boolean interstitialShown;

    public static ConfigAd getConfig() {
        return ConfigManager.getInstance().getAdConfig2();
    }

    /**
     * True when the config switches ads on and names the app id and key.
     */
    public static boolean isAdEnabled() {
        ConfigAd config = getConfig();
        return config != null && config.isStatus() && !TextUtils.isEmpty(config.getAppId())
                && !TextUtils.isEmpty(config.getAppKey());
    }

    /**
     * True when a rewarded video can be offered: ads are on and a reward placement is set.
     */
    public static boolean isAdReady() {
        return isAdEnabled() && !TextUtils.isEmpty(getRewardPlacementId());
    }

    public static boolean isAdAvailable() {
        return isAdReady();
    }

    public static boolean isAvailable() {
        return isAdReady();
    }

    public static String getBannerPlacementId() {
        ConfigAd config = getConfig();
        return config == null ? "" : config.getBanner();
    }

    public static String getRewardPlacementId() {
        ConfigAd config = getConfig();
        return config == null ? "" : config.getVideo();
    }

    public static String getSplashPlacementId() {
        ConfigAd config = getConfig();
        return config == null ? "" : config.getSplash();
    }

    public static String getInterstitialPlacementId() {
        ConfigAd config = getConfig();
        return config == null ? "" : config.getInsert();
    }

    /**
     * New-user protection: with the config's protect switch on, banner (5) and native (4) ads
     * stay away on the day the app was installed.
     */
    public static boolean isFrequencyLimited(int type) {
        ConfigAd config = getConfig();
        if (config == null || !config.isProtect()) {
            return false;
        }
        return (type == 4 || type == 5) && UserSession.getInstance().isInstalledToday();
    }

    /**
     * Initialises the SDK with the config's app id and key; does nothing while ads are off.
     */
    public static void prepare() {
        if (!isAdEnabled()) {
            return;
        }
        ConfigAd config = getConfig();
        ATSDK.init(App.getInstance().getContext(), config.getAppId(), config.getAppKey());
    }

    /**
     * Loads the interstitial for the main screen and shows it once loaded; once per run, never
     * to VIP members.
     */
    public static void attach(final Activity activity) {
        if (interstitialShown || !isAdEnabled() || UserSession.getInstance().isVip()) {
            return;
        }
        String placementId = getInterstitialPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        interstitialShown = true;
        prepare();
        interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    interstitial.show(activity);
                } else {
                    interstitial = null;
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError error) {
                interstitial = null;
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                interstitial = null;
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError error) {
            }
        });
        interstitial.load(activity);
    }

    /**
     * The main screen was rebuilt from saved state: the interstitial of the lost screen is
     * dropped and not shown again.
     */
    public static void onRestore() {
        interstitialShown = true;
        interstitial = null;
    }

    /**
     * Plays a rewarded video and reports to the callback once it closes. Without ads the callback
     * gets an unsuccessful result at once.
     */
    public static void showRewardedAd(AdCallback callback) {
        if (!isAdReady()) {
            pendingCallback = callback;
            deliverResult(new AdResult());
            return;
        }
        pendingCallback = callback;
        Context context = App.getInstance().getContext();
        Intent intent = new Intent(context, ActivityVideo.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showRewardAd(AdCallback callback) {
        showRewardedAd(callback);
    }

    public static void showAd(AdCallback callback) {
        showRewardedAd(callback);
    }

    public static void loadAd(AdCallback callback) {
        showRewardedAd(callback);
    }

    public static void requestAd(AdCallback callback) {
        showRewardedAd(callback);
    }

    /**
     * Result of the video screen: success means the reward was earned, so it is also the rewarded
     * flag. Delivered on the main thread to the waiting callback, at most once.
     */
    public static void deliverResult(final AdResult result) {
        final AdCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback == null || result == null) {
            return;
        }
        result.rewarded = result.success;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * Counts rewarded videos that started playing, per day.
     */
    public static void trackPlayStart(ATAdInfo info, Activity activity) {
        String key = "reward_play_" + (System.currentTimeMillis() / 86400000L);
        KeyValueStore.putInt(key, KeyValueStore.getInt(key, 0) + 1);
    }

    /**
     * Counts clicks on rewarded videos, per day.
     */
    public static void recordPlayClick(ATAdInfo info) {
        String key = "reward_click_" + (System.currentTimeMillis() / 86400000L);
        KeyValueStore.putInt(key, KeyValueStore.getInt(key, 0) + 1);
    }
}
