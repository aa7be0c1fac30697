/*
 * Loads and shows one shared rewarded video. It follows the same flow as the interstitial manager:
 * gate checks, a single ad object, a 60-second timer, local extras and then a load. Unlike that
 * flow, it skips the develop, debug and in-progress checks. showVideo passes a show config
 * carrying signed custom data. Every play start refreshes the extras and loads the next ad right
 * away. A separate PlayerListener is handed one close event through onAdClose, and a playing flag
 * is kept for callers.
 */
package ads2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.androidx.support.So;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDKUtils;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.gardetec.noon.Game;

import ads.AdManager;
import app.adbase.AdCacheListener;
import ads.player.AdCloseResult;
import app.adbase.AdPlayerListener;
import ads.player.PlayerListener;
import app.game.UserSession;
import app.risk.RiskChecker;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ViewUtils;
import json.JsonUtil;
import overlay.FloatWindowManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 激励视频广告
 */
public class RewardVideoAdManager implements app.adbase.AdManager, ATRewardVideoListener {

    public static volatile RewardVideoAdManager instance; // 管理器

    public ATRewardVideoAd rewardVideoAd; // 广告实例
    public AdCacheListener callback; // 缓存回调
    public AdPlayerListener showListener; // 显示监听

    public Handler timeoutHandler; // 超时句柄
    /**
     * Fires 60 seconds after cacheVideo. It reports filled if an ad became ready, otherwise a
     * timeout failure.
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
     * Counts successful loads over the manager's lifetime. The first load never triggers
     * packerOtherCache.
     */
    public int loadCount = 0;
    /**
     * Changed only through setPlaying; nothing else in this class sets it.
     */
    public boolean playing = false;
    /**
     * Consumed once by onAdClose, then cleared.
     */
    public PlayerListener playerListener;

    /**
     * Always writes the message to the floating record; it reaches the caller only while callback
     * is set.
     */
    private void notifyCacheFailed(String msg) {
        new StringBuilder()
                .append("cacheError-->视频：")
                .append(msg);
        FloatWindowManager.getInstance().updateRecord("Video " + msg);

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
     * 取消超时
     */
    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    /**
     * 单例
     *
     * @return 激励视频管理
     */
    public static synchronized RewardVideoAdManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoAdManager();
        }
        return instance;
    }

    /**
     * There is no loading check, so a call during a running load restarts the timer and issues
     * another load.
     */
    public void cacheVideo(Activity act, AdCacheListener cl) {
        callback = cl;

        // 判断冻结时间
        int second = AdCacheManager.getInstance().getAdCongealSecond("1");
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
        String unitId = AdManager.getCodeReward();
        if (TextUtils.isEmpty(unitId)) {
            notifyCacheFailed(CommonUtils.getString().getAdCode());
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
        // 初始化
        if (rewardVideoAd == null) {
            // The ad object is built with the first caller's activity and reused after that.
            rewardVideoAd = new ATRewardVideoAd(act, unitId);
            rewardVideoAd.setAdListener(this);
        }

        // 开启超时定时器
        if (timeoutHandler != null) {
            // Clears any earlier timer before arming the new one, and must run on a Looper thread.
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        timeoutHandler = new Handler(Looper.myLooper());
        timeoutHandler.postDelayed(timeoutTask, 60000);

        // 设置额外
        applyLocalExtra();

        // 缓存广告
        if ((act == null) || act.isFinishing()) {
            rewardVideoAd.load();
        } else {
            rewardVideoAd.load(act);
        }
    }

    @Override
    public ATAdStatusInfo checkStatus() {
        return (rewardVideoAd == null) ? null : rewardVideoAd.checkAdStatus();
    }

    /**
     * Sets user_id and a JSON string under user_custom_data. The six JSON keys come in order from
     * the comma-separated getAdLoadExtra string, which must hold at least six names. rewardVideoAd
     * must already exist.
     */
    public final void applyLocalExtra() {
        Map<String, Object> exMap = new HashMap<>();
        exMap.put("user_id", UserSession.getInstance().getUserId());

        String[] exNames = CommonUtils.getString().getAdLoadExtra().split(",");

        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put(exNames[0], UserSession.getInstance().getUserId());
        jsonMap.put(exNames[1], ViewUtils.getPlatform());
        jsonMap.put(exNames[2], ViewUtils.getChannelId());
        jsonMap.put(exNames[3], ViewUtils.getPackageName());
        jsonMap.put(exNames[4], ViewUtils.getVersionCode());
        jsonMap.put(exNames[5], "Android");
        exMap.put("user_custom_data", JsonUtil.toJSONString(jsonMap));

        rewardVideoAd.setLocalExtra(exMap);
    }

    /**
     * The same millisecond timestamp is both signed by So.apiSigner and sent, so the two always
     * match. The six keys come from getAdShowExtra, and num is sent as the third value.
     */
    public final ATShowConfig buildShowConfig(int num) {
        long ts = System.currentTimeMillis();
        String sign = So.apiSigner(Game.getInstance().getContext(), "" + ts);
        String id = String.valueOf(UserSession.getInstance().getUserId());

        String[] names = CommonUtils.getString().getAdShowExtra().split(",");
        Map<String, Object> exMap = new HashMap<>();
        exMap.put(names[0], id);
        exMap.put(names[1], ViewUtils.getPlatform());
        exMap.put(names[2], num);
        exMap.put(names[3], ts);
        exMap.put(names[4], sign);
        exMap.put(names[5], ATSDKUtils.getUsdChangeToRmbRate());

        return new ATShowConfig.Builder()
                .showCustomExt(JsonUtil.toJSONString(exMap))
                .build();
    }

    @Override
    public int getCachesSize() {
        if (rewardVideoAd == null) {
            return 0;
        }
        List<ATAdInfo> list = rewardVideoAd.checkValidAdCaches();
        return (list == null) ? 0 : list.size();
    }

    @Override
    public boolean isAllowAutoPreload() {
        // Rewarded video never preloads automatically.
        return false;
    }

    /**
     * Returns true only when at least one cache error has been counted and the rule says to ignore
     * video. With zero errors it is false whatever the rule says.
     */
    public boolean isIgnore() {
        int errCount = AdCacheManager.getInstance().getCacheErrorCount("1");
        if (errCount <= 0) {
            return false;
        }

        return AdCacheManager.getInstance().getAdRule().isIgnoreVideo();
    }

    @Override
    public boolean isLoading() {
        if (rewardVideoAd == null) {
            return false;
        }

        ATAdStatusInfo statusInfo = rewardVideoAd.checkAdStatus();
        return (statusInfo == null) ? false : statusInfo.isLoading();
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public boolean isReady() {
        if (rewardVideoAd == null) {
            return false;
        }

        ATAdStatusInfo statusInfo = rewardVideoAd.checkAdStatus();
        return (statusInfo == null) ? false : statusInfo.isReady();
    }

    /**
     * The field is cleared before release and the callback. A repeated or re-entrant close then
     * finds null and does nothing. release also drops the cache and show listeners.
     */
    public void onAdClose(AdCloseResult event) {
        if (playerListener != null) {
            PlayerListener listener = playerListener;
            playerListener = null;
            release();

            listener.onAdClose(event);
        }
    }

    @Override
    public void onDestroy() {
        release();
        // Drops the ad object, so the next cacheVideo builds a new one.
        rewardVideoAd = null;
    }

    @Override
    public void onReward(ATAdInfo entity) {
        new StringBuilder()
                .append("onReward-->")
                .append(entity.toString());

        if (showListener != null) {
            showListener.onReward(entity);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onRewardedVideoAdClosed-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onClose(aTAdInfo);
        }
    }

    @Override
    public void onRewardedVideoAdFailed(AdError adError) {
        cancelTimeout();

        // 请求广告完成
        if (isReady()) {
            notifyCacheFilled();
        } else {
            String msg = adError.getFullErrorInfo();
            if (msg.contains("reason") && msg.contains("228")) {
                KvCache.putValue("byte_close", true);
            }

            AdCacheManager.getInstance().adCacheError("1");

            if (TextUtils.equals(adError.getCode(), "4001")) {
                new StringBuilder()
                        .append("video error：")
                        .append(msg);

                notifyCacheFailed(CommonUtils.getString().getAdLoadError());
            } else {
                notifyCacheFailed(msg);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The count is raised before the check. The first load gives 1 and skips packerOtherCache;
        // the second gives 2 and packs if the ad is ready.
        loadCount = loadCount + 1;

        cancelTimeout();

        notifyCacheFilled();

        if ((loadCount > 1) && isReady()) {
            AdCacheManager.getInstance().packerOtherCache("1");
        }
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onRewardedVideoAdPlayClicked-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onClick(aTAdInfo);
        }
    }

    @Override
    public void onRewardedVideoAdPlayEnd(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onRewardedVideoAdPlayEnd-->")
                .append(aTAdInfo.getShowId());
    }

    @Override
    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onRewardedVideoAdPlayFailed-->")
                .append(adError.getFullErrorInfo());

        if (showListener != null) {
            showListener.onError(adError.getFullErrorInfo());
        }
    }

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo aTAdInfo) {
        new StringBuilder()
                .append("onRewardedVideoAdPlayStart-->")
                .append(aTAdInfo.getShowId());

        if (showListener != null) {
            showListener.onShow(aTAdInfo);
        }

        // Loads the next ad without an activity as soon as one starts playing, skipping
        // cacheVideo's checks and timer.
        applyLocalExtra();
        rewardVideoAd.load();
    }

    @Override
    public void release() {
        cancelTimeout();
        callback = null;
        showListener = null;
        playerListener = null;
    }

    public void setPlayerListener(PlayerListener pl) {
        playerListener = pl;
    }

    public void setPlaying(boolean flag) {
        playing = flag;
    }

    /**
     * Works like showInsert, and num is carried into the show config. rewardVideoAd must already
     * exist.
     */
    public void showVideo(Activity act, int num, AdPlayerListener pl) {
        showListener = pl;

        if ((act == null) || act.isFinishing()) {
            if (showListener != null) {
                showListener.onError(CommonUtils.getString().getAdContext());
            }
        } else if (rewardVideoAd == null) {
            if (showListener != null) {
                showListener.onError(CommonUtils.getString().getAdLoadError());
            }
        } else {
            rewardVideoAd.show(act, buildShowConfig(num));
        }
    }
}
