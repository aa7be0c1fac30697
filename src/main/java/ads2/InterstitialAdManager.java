/*
 * Loads and shows one shared interstitial ad. cacheInsert runs a chain of gate checks, creates the
 * SDK object once, arms a 30-second timer and starts a load. The SDK then calls back into the
 * listener methods here, which cancel the timer and report the result to the stored
 * AdCacheListener. showInsert stores an AdPlayerListener that receives show, click, close and
 * error events. Each listener is a single field, so a new call replaces the previous caller's
 * listener, and release clears them all.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.gardetec.noon.Game;
import com.gardetec.noon.adv.bean.AdRule;

import ads.AdManager;
import app.adbase.AdCacheListener;
import app.adbase.AdPlayerListener;
import app.network2.AdReporter;
import app.risk.RiskChecker;
import app.util.CommonUtils;
import overlay.FloatWindowManager;

import java.util.List;

/**
 * 插屏广告
 */
public class InterstitialAdManager implements app.adbase.AdManager, ATInterstitialListener {

    /**
     * Created lazily by the synchronized getInstance; the volatile field makes the published
     * instance visible to other threads.
     */
    public static volatile InterstitialAdManager instance; // 管理器

    public ATInterstitial interstitialAd; // 广告实例
    public AdCacheListener callback; // 缓存回调
    public AdPlayerListener showListener; // 显示监听

    public Handler timeoutHandler;
    /**
     * Runs when the timer expires without any SDK load callback. It reports filled if an ad became
     * ready in the meantime, otherwise a timeout failure, so the caller always gets an answer.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (isReady()) {
                notifyCacheFilled();
            } else {
                notifyCacheFailed(CommonUtils.getString().getAdTimeOut());
            }
        }
    };

    /**
     * Always writes the message to the floating record. It reaches the caller only while callback
     * is set, and release sets callback to null.
     */
    private void notifyCacheFailed(String msg) {
        new StringBuilder()
                .append("cacheError-->插屏：")
                .append(msg);
        FloatWindowManager.getInstance().updateRecord("Insert Error：" + msg);

        if (callback != null) {
            callback.onCachedFiled(msg);
        }
    }

    private void notifyCacheFilled() {
        if (callback != null) {
            callback.onCacheFilled();
        }
    }

    /**
     * 单例
     *
     * @return 插屏广告管理器
     */
    public static synchronized InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    /**
     * The callback is stored before any check, so every early exit below reports to this caller.
     */
    public void cacheInsert(Activity act, AdCacheListener cl) {
        callback = cl;

        // 判断冻结时间
        int second = AdCacheManager.getInstance().getAdCongealSecond("3");
        // A positive freeze time blocks loading. For example, 12 remaining seconds are formatted
        // into the freeze message.
        if (second > 0) {
            notifyCacheFailed(String.format(CommonUtils.getString().getAdCongeal(), second));
            return;
        }
        // 判断广告是否支持
        if (!AdManager.isSupport()) {
            notifyCacheFailed(CommonUtils.getString().getAdSupport());
            return;
        }
        // 判断广告ID是否存在
        String unitId = AdManager.getCodeInsert();
        if (TextUtils.isEmpty(unitId)) {
            notifyCacheFailed(CommonUtils.getString().getAdCode());
            return;
        }
        // 判断广告环境
        if (Game.getInstance().isDevelop()) {
            notifyCacheFailed(CommonUtils.getString().getAdDevelop());
            return;
        }
        // 判断调试模式
        if (Game.getInstance().isDebug()) {
            notifyCacheFailed(CommonUtils.getString().getAdDebug());
            return;
        }
        // 判断风险存在
        Pair<Boolean, String> pair = RiskChecker.existRisk();
        if (pair.first) {
            notifyCacheFailed(pair.second);
            return;
        }
        // 判断已有缓存
        if (isReady()) {
            notifyCacheFilled();
            return;
        }
        // 判断是否加载中
        if (isLoading()) {
            FloatWindowManager.getInstance().updateRecord("Insert Loading");
            return;
        }
        // 初始化
        if (interstitialAd == null) {
            // The object is built once and reused. A missing or finishing activity falls back to
            // the game context, so the object is not tied to an activity that is going away.
            Context ctx = ((act == null) || act.isFinishing()) ? Game.getInstance().getContext() : act;
            interstitialAd = new ATInterstitial(ctx, unitId);
            interstitialAd.setAdListener(this);
        }

        // 开启超时定时器
        if (timeoutHandler != null) {
            // Clears any earlier timer so it cannot report against this load.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        // Binds to the calling thread's Looper, so this must be called on a Looper thread such as
        // the main thread.
        timeoutHandler = new Handler(Looper.myLooper());
        timeoutHandler.postDelayed(timeoutTask, 30000);

        // 缓存广告
        if ((act == null) || act.isFinishing()) {
            interstitialAd.load();
        } else {
            interstitialAd.load(act);
        }
    }

    @Override
    public ATAdStatusInfo checkStatus() {
        // Returns null until cacheInsert has created the ad object.
        return (interstitialAd == null) ? null : interstitialAd.checkAdStatus();
    }

    /**
     * 取消超时
     */
    public final void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    @Override
    public int getCachesSize() {
        // Returns 0 when no ad object exists or the SDK returns no list.
        if (interstitialAd == null) {
            return 0;
        }
        List<ATAdInfo> list = interstitialAd.checkValidAdCaches();
        return (list == null) ? 0 : list.size();
    }

    @Override
    public boolean isAllowAutoPreload() {
        AdRule adRule = AdCacheManager.getInstance().getAdRule();
        if (!adRule.isPreloadInsert()) {
            return false;
        }

        int errCount = AdCacheManager.getInstance().getCacheErrorCount("3");
        int closeCount = adRule.getClosePreloadCount();

        new StringBuilder()
                .append("isAllowAutoPreload-->插屏失败次数：")
                .append(errCount)
                .append("，关闭自动缓存次数：")
                .append(closeCount);

        return errCount < closeCount;
    }

    @Override
    public boolean isLoading() {
        // Returns false before the first cacheInsert and when the SDK gives no status.
        if (interstitialAd == null) {
            return false;
        }

        ATAdStatusInfo statusInfo = interstitialAd.checkAdStatus();
        return (statusInfo == null) ? false : statusInfo.isLoading();
    }

    @Override
    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }

        ATAdStatusInfo statusInfo = interstitialAd.checkAdStatus();
        return (statusInfo == null) ? false : statusInfo.isReady();
    }

    @Override
    public void onDestroy() {
        release();
        interstitialAd = null;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onInterstitialAdClicked-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onClick(aTAdInfo);
        }

        // The click is reported whether or not a show listener is set.
        new AdReporter().adClick("3", aTAdInfo);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onInterstitialAdClose-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onClose(aTAdInfo);
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        cancelTimeout();

        // 请求广告完成
        if (isReady()) {
            notifyCacheFilled();
        } else {
            AdCacheManager.getInstance().adCacheError("3");
            notifyCacheFailed(adError.getFullErrorInfo());

            // 准备下个缓存
            AdCacheManager.getInstance().packNextCache("3");
        }
    }

    @Override
    public void onInterstitialAdLoaded() {
        cancelTimeout();

        // Reports filled unconditionally, but asks for other caches only when the ad is ready.
        notifyCacheFilled();

        if (isReady()) {
            AdCacheManager.getInstance().packerOtherCache("3");
        }
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onInterstitialAdShow-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onShow(aTAdInfo);
        }

        // 激励视频已就绪且未在加载时，重新缓存插屏
        if (RewardVideoAdManager.getInstance().isReady() && !RewardVideoAdManager.getInstance().isLoading()) {
            interstitialAd.load();
        }

        new AdReporter().adShow("3", aTAdInfo);
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onInterstitialAdVideoEnd-->")
                .append(aTAdInfo.getShowId());
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        new StringBuilder()
                .append("onInterstitialAdVideoError-->")
                .append(adError.getFullErrorInfo());

        if (showListener != null) {
            showListener.onError(adError.getFullErrorInfo());
        }
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onInterstitialAdVideoStart-->")
                .append(aTAdInfo.getShowId());
    }

    @Override
    public void release() {
        cancelTimeout();
        callback = null;
        showListener = null;
    }

    /**
     * The listener is stored first, so an unusable activity is reported through onError. With a
     * valid activity it shows the ad made by cacheInsert, or reports a load error through onError
     * when there is none yet.
     */
    public void showInsert(Activity act, AdPlayerListener pl) {
        showListener = pl;

        if ((act == null) || act.isFinishing()) {
            if (showListener != null) {
                showListener.onError(CommonUtils.getString().getAdContext());
            }
        } else if (interstitialAd == null) {
            if (showListener != null) {
                showListener.onError(CommonUtils.getString().getAdLoadError());
            }
        } else {
            interstitialAd.show(act);
        }
    }
}
