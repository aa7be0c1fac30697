/*
 * Preloads a native feed ad through the ATNative API and reports the outcome to one optional
 * AdCacheListener, logging each step to the floating window. cacheExpress first checks cool-down,
 * ad support, ad code, context, develop and debug builds, and the risk check. It then creates one
 * ATNative, reuses it across requests, and issues a load. The SDK's load callbacks feed back into
 * AdCacheManager: failures stamp the cool-down and failure count and hand off to lower-priority
 * formats, while successes chain preloading of other formats. Type code "4" identifies this format
 * in AdCacheManager's shared counters.
 */
package ads2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.gardetec.noon.Game;
import com.gardetec.noon.adv.bean.AdRule;

import app.adbase.AdCacheListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.AdManager;
import app.risk.RiskChecker;
import app.util.CommonUtils;
import app.util.ViewUtils;
import overlay.FloatWindowManager;

public class ExpressCache implements app.adbase.AdManager, ATNativeNetworkListener {
    public volatile static ExpressCache instance;

    public static synchronized ExpressCache getInstance() {
        synchronized (ExpressCache.class) {
            if (instance == null) {
                instance = new ExpressCache();
            }
        }
        return instance;
    }


    /**
     * Convenience overload that uses the full screen width as the ad width.
     */
    public void cacheExpress(Context context, AdCacheListener callback) {
        cacheExpress(context, ViewUtils.getScreenWidth(), callback);
    }

    /**
     * Created on the first request that passes the checks and reused after that. The context and
     * ad code given at creation stay in use for later requests.
     */
    public ATNative atNative;
    /**
     * Holds only one listener. Each cacheExpress call replaces it, so an earlier caller hears
     * nothing once a new request starts; release and onDestroy clear it.
     */
    public AdCacheListener callback;

    public void cacheExpress(Context context, int width, AdCacheListener callback) {
        this.callback = callback;
        // Any positive remaining cool-down stops the request before the SDK is touched, and the
        // error message includes the seconds left.
        int pauseTime = AdCacheManager.getInstance().getAdCongealSecond("4");
        if (pauseTime > 0) {
            reportError(String.format(CommonUtils.getString().getAdCongeal(), pauseTime));
            return;
        }
        if (!AdManager.isSupport()) {
            reportError(CommonUtils.getString().getAdSupport());
            return;
        }
        String appId = AdManager.getCodeExpress();
        if (TextUtils.isEmpty(appId)) {
            reportError(CommonUtils.getString().getAdCode());
            return;
        }
        if (context == null) {
            reportError(CommonUtils.getString().getAdContext());
            return;
        }
        if (Game.getInstance().isDevelop()) {
            reportError(CommonUtils.getString().getAdDevelop());
            return;
        }
        if (Game.getInstance().isDebug()) {
            reportError(CommonUtils.getString().getAdDebug());
            return;
        }
        Pair<Boolean, String> pair = RiskChecker.existRisk();
        if (pair.first) {
            reportError(pair.second);
            return;
        }
        if (atNative == null) {
            atNative = new ATNative(context, appId, this); // 创建信息流广告对象
        }
        Map<String, Object> localExtra = new HashMap<>();
        // 设置信息流广告的宽高
        localExtra.put("key_width", width);
        localExtra.put("key_height", -2);
        localExtra.put("tt_image_height", 0);
        localExtra.put("gdtad_height", -2);
        // Extras are set again on every call, so the width from the latest request applies to the
        // next load.
        atNative.setLocalExtra(localExtra);//加载广告时的参数设置
        // An existing valid cache answers the listener at once without a new request. A load
        // already in progress is left alone, and the listener waits for the SDK callback.
        if (isReady()) {
            notifyFilled();
            return;
        }
        if (isLoading()) {
            FloatWindowManager.getInstance().updateRecord("Express Loading");
            return;
        }
        atNative.makeAdRequest(); // 发起广告请求
    }

    @Override
    public ATAdStatusInfo checkStatus() {
        if (atNative == null) {
            return null;
        }
        return atNative.checkAdStatus();  // 查询广告状态
    }

    public ATNative getAtNative() {
        return atNative;
    }

    @Override
    public int getCachesSize() {
        if (atNative == null) {
            return 0;
        }
        // Counts the valid cached ads the SDK reports; a missing ATNative or a null list counts as
        // 0.
        List<ATAdInfo> list = atNative.checkValidAdCaches();
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public boolean isAllowAutoPreload() {
        AdRule adRule = AdCacheManager.getInstance().getAdRule();
        if (!adRule.isPreloadExpress()) {
            return false;
        }
        int err = AdCacheManager.getInstance().getCacheErrorCount("4");
        int closeCount = adRule.getClosePreloadCount();
        new StringBuilder().append("isAllowAutoPreload-->").append("信息流失败次数：").append(err).append("，关闭自动缓存次数：").append(closeCount);
        return err < closeCount;
    }

    @Override
    public boolean isLoading() {
        if (atNative == null) {
            return false;
        }
        ATAdStatusInfo info = atNative.checkAdStatus();
        return null != info && info.isLoading();
    }


    @Override
    public boolean isReady() {
        if (atNative == null) {
            return false;
        }
        ATAdStatusInfo info = atNative.checkAdStatus();
        // 有可用缓存 true：是   false：否
        return null != info && info.isReady();
    }

    @Override
    public void onDestroy() {
        release();
        atNative = null;
    }

    @Override
    public void onNativeAdLoadFail(AdError error) {
        // If a cached ad is still ready despite this failure, the listener is told it is filled
        // and no failure is recorded.
        if (isReady()) {
            notifyFilled();
            return;
        }
        // The order matters: stamping the failure starts the cool-down before packNextCache moves
        // on to lower-priority formats.
        AdCacheManager.getInstance().adCacheError("4");
        reportError(error.getFullErrorInfo());
        AdCacheManager.getInstance().packNextCache("4");
    }

    @Override
    public void onNativeAdLoaded() {
        // The listener hears of success first. Other formats are preloaded only when the SDK
        // confirms the cache is ready.
        notifyFilled();
        if (isReady()) {
            AdCacheManager.getInstance().packerOtherCache("4");
        }
    }

    /**
     * Logs the failure to the floating window and passes it to the listener if one is set; the
     * listener is kept afterwards.
     */
    private void reportError(String error) {
        new StringBuilder().append("cacheError-->").append("信息流：").append(error);
        FloatWindowManager.getInstance().updateRecord("Express Error：" + error);
        if (null != callback) {
            callback.onCachedFiled(error);
        }
    }

    private void notifyFilled() {
        if (null != callback) {
            callback.onCacheFilled();
        }
    }

    @Override
    public void release() {
        // Only drops the listener. onDestroy also discards the ATNative, so the next request
        // creates a new one.
        callback = null;
    }

}
