/*
 * Shows an interstitial ad for an activity: at once when one is ready, after a delay on the
 * calling thread's looper, or when a requested cache load finishes. If nothing is ready and
 * auto-preload is off, it keeps the activity weakly and listens for the cache. onCacheFilled then
 * shows at most once per instance, skipping while a reward video plays or once the activity is
 * gone. With auto-preload on, it only writes an error line to the float window.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

import ads2.AdCacheManager;
import ads2.RewardVideoAdManager;

import app.util.CommonUtils;

import app.adbase.AdCacheListener;

import overlay.FloatWindowManager;

/**
 * 插屏广告管理
 */
public class InterstitialAdManager implements AdCacheListener {
    /**
     * Weak, so a pending cache load does not keep a finished activity in memory.
     */
    public WeakReference activityRef;
    /**
     * onCacheFilled does nothing once this is true; show() sets it but never checks it.
     */
    public boolean hasShown;

    public void show(Activity activity) {
        show(activity, 0L);
    }

    public void show(Activity activity, long delayMillis) {
        if (activity == null || activity.isFinishing()) return;
        // A delayed show needs a looper on the calling thread; the retry passes 0 to take the
        // immediate path.
        if (delayMillis > 0) {
            //延迟展示场景
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    InterstitialAdManager.this.show(activity, 0);
                }
            }, delayMillis);
            return;
        }

        if (ads2.InterstitialAdManager.getInstance().isReady()) {
            hasShown = true;
            ads2.InterstitialAdManager.getInstance().showInsert(activity, null);
        } else if (!ads2.InterstitialAdManager.getInstance().isAllowAutoPreload()) {
            activityRef = new WeakReference(activity);
            ads2.InterstitialAdManager.getInstance().cacheInsert(activity, this);
        } else {
            String show = String.format(CommonUtils.getString().getAdShowError(), AdCacheManager.getInstance().getAdTypeName("3"), AdCacheManager.getInstance().getAdRule().getClosePreloadCount());
            FloatWindowManager.getInstance().updateRecord(show);
        }
    }

    @Override
    public void onCachedFiled(String placementId) {

    }

    @Override
    public void onCacheFilled() {
        new StringBuilder().append("onCacheFilled-->插屏，").append(hasShown).append("，状态：")
                .append(RewardVideoAdManager.getInstance().isPlaying());
        if (hasShown) return;
        // Set before the playback check, so a fill arriving during a reward video is consumed and
        // never shown later.
        hasShown = true;

        if (RewardVideoAdManager.getInstance().isPlaying()) {
            return;
        }

        if (activityRef != null && activityRef.get() != null) {
            if (!((Activity) activityRef.get()).isFinishing()) {
                ads2.InterstitialAdManager.getInstance().showInsert((Activity) activityRef.get(), null);
            }
        }
    }
}
