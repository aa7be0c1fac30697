/*
 * Samples the device's received bytes once a second on a background scheduler and tracks the
 * current and peak speed in KB/s. When traffic stays below the rule's limit long enough, it posts
 * a tip to the main thread that starts preloading other ad formats. Preloading walks a
 * comma-separated priority list from the ad rule and starts caching the first format that is not
 * ready and whose manager allows automatic preloading, logging each decision to the floating
 * window. Per-type failure counters and failure timestamps kept in KvCache drive a cool-down and a
 * cap on automatic preloads that the format caches check. Rule values are read fresh through
 * getAdRule on every call.
 */
package ads2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gardetec.noon.Game;
import com.gardetec.noon.adv.bean.AdRule;
import com.gardetec.noon.bean.AString;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.game.AppManager;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ViewUtils;
import ads.AdManager;
import overlay.FloatWindowManager;

public class AdCacheManager {
    /**
     * Lazily created singleton; getInstance locks on the class, so only one instance is built even
     * when the sampling thread and the main thread both call it.
     */
    public volatile static AdCacheManager instance;

    public static synchronized AdCacheManager getInstance() {
        synchronized (AdCacheManager.class) {
            if (instance == null) {
                instance = new AdCacheManager();
            }
        }
        return instance;
    }

    /**
     * Non-null exactly while monitoring runs. trafficMonitor uses it to avoid starting a second
     * scheduler, and trafficStop clears it so monitoring can start again.
     */
    public ScheduledExecutorService trafficExecutor;
    /**
     * Highest per-second receive speed seen, in KB/s. Nothing in this class resets it, so it keeps
     * growing across monitoring restarts and is shown next to the current speed.
     */
    public int peakSpeed;
    /**
     * Cumulative received byte count from the previous sample; each sample's speed is the
     * difference from this value.
     */
    public long lastRxBytes = 0;


    /**
     * Counts consecutive samples below the rule's maximum traffic, and any sample at or above it
     * resets the streak. The tip fires only when the streak reaches getFreeCount and at least
     * getFreeSpaceTime seconds have passed since the last tip. For example, with count 5 and space
     * 60, five quiet samples trigger it, and then no further tip comes for 60 seconds even if
     * traffic stays low.
     */
    public final void checkFreeWindow(int speed) {
        if (speed < getAdRule().getMaxTrafficRx()) {
            freeAttempts++;
            // 检测间歇时间
            int curSecond = (int) ((System.currentTimeMillis() - lastFreeTime) / 1000);
            if (freeAttempts >= getAdRule().getFreeCount() && curSecond >= getAdRule().getFreeSpaceTime()) {
                // Both the timestamp and the streak restart, so the next tip needs a fresh run of
                // quiet samples and a full interval.
                lastFreeTime = System.currentTimeMillis();
                freeAttempts = 0;
                showFreeTip();
            }
        } else {
            freeAttempts = 0;
        }
    }

    // 实时监控
    public void trafficMonitor() {
        // Monitoring starts only when ads are supported and at least one format has preloading
        // enabled. An existing scheduler makes repeat calls do nothing.
        if (AdManager.isSupport() && isAutoCache() && trafficExecutor == null) {
            lastRxBytes = ViewUtils.getRxCurrentBytes();
            trafficExecutor = Executors.newSingleThreadScheduledExecutor();
            // Uses a fixed delay rather than a fixed rate, so a slow sample pushes back the next
            // one instead of letting runs overlap. The first sample runs immediately.
            trafficExecutor.scheduleWithFixedDelay(this::sampleTraffic, 0, 1, TimeUnit.SECONDS);
        }
    }

    // 停止监控
    public void trafficStop() {
        if (trafficExecutor != null) {
            // shutdown lets a sample already running finish but schedules no further runs.
            trafficExecutor.shutdown();
            trafficExecutor = null;
        }
    }

    // 检测流量
    public final void sampleTraffic() {
        // Runs on the scheduler thread about once per second, so the byte difference approximates
        // bytes per second.
        long curBytes = ViewUtils.getRxCurrentBytes();
        long bytesDiff = curBytes - lastRxBytes;
        lastRxBytes = curBytes;
        int rxSpeed = (int) (bytesDiff / 1024);
        if (rxSpeed > peakSpeed) {
            peakSpeed = rxSpeed;
        }
        // Stores the latest speed in KvCache for code outside this class.
        KvCache.putValue("traffic_speed", rxSpeed);
        // The floating window gets speed updates only while Game.isWindows() is true.
        if (Game.getInstance().isWindows()) {
            FloatWindowManager.getInstance().updateRxSpeed(rxSpeed, peakSpeed);
        }
        // 检测间歇
        if (getAdRule().getFreeSpaceTime() > 0) {
            checkFreeWindow(rxSpeed);
        }
    }

    /**
     * Called when a load fails. It stamps the current time under "congealType" plus adType, which
     * starts the cool-down measured by isAdCongeal and getAdCongealSecond, and it bumps the
     * persistent failure counter.
     */
    public void adCacheError(String adType) {
        KvCache.putValue("congealType" + adType, System.currentTimeMillis());
        cacheErrorRecord(adType);
    }

    public int freeAttempts = 0;
    public long lastFreeTime = 0;

    /**
     * The tip text uses the rule's quiet-sample count and traffic limit. It is posted to the main
     * looper because sampling runs on the scheduler thread, while recordTip touches the floating
     * window and starts ad loads.
     */
    public final void showFreeTip() {
        String tip = String.format(CommonUtils.getString().getCache(), getAdRule().getFreeCount(), getAdRule().getMaxTrafficRx());
        new Handler(Looper.getMainLooper()).post(() -> recordTip(tip));
    }

    /**
     * Persistent per-type failure counter stored under "cache_error_" plus adType. It returns the
     * incremented value, so the first failure yields 1, and the format caches compare it with
     * getClosePreloadCount to stop automatic preloading.
     */
    public int cacheErrorRecord(String adType) {
        int cacheError = KvCache.getIntegerValue("cache_error_" + adType, 0);
        cacheError++;
        KvCache.putValue("cache_error_" + adType, cacheError);
        return cacheError;
    }

    /**
     * Clears the counters for types "1" through "5" only; counters under any other type key keep
     * their values.
     */
    public void resetCacheError() {
        KvCache.putValue("cache_error_1", 0);
        KvCache.putValue("cache_error_2", 0);
        KvCache.putValue("cache_error_3", 0);
        KvCache.putValue("cache_error_4", 0);
        KvCache.putValue("cache_error_5", 0);
    }

    public int getCacheErrorCount(String adType) {
        return KvCache.getIntegerValue("cache_error_" + adType, 0);
    }

    /**
     * Returns the seconds left in the cool-down: the rule's pause time minus the whole seconds
     * since the last failure stamp. A positive result means the type is still cooling. For
     * example, a pause of 30 and a failure 12 seconds ago gives 18.
     */
    public int getAdCongealSecond(String adType) {
        long congealTime = KvCache.getLongValue("congealType" + adType);
        int pauseTime = getAdRule().getAdErrorPauseTime();
        int curTime = (int) ((System.currentTimeMillis() - congealTime) / 1000);
        boolean isCongeal = curTime < pauseTime;
        new StringBuilder().append("getAdCongealSecond-->").append("广告类型：").append(getAdTypeName(adType)).append("，已冷却时长：").append(curTime).append("，需冷却时长：")
                .append(pauseTime).append("，是否冷却中：").append(isCongeal);
        return pauseTime - curTime;
    }

    /**
     * Same arithmetic as getAdCongealSecond, reduced to a boolean: true while fewer whole seconds
     * than the pause time have passed since the last failure.
     */
    public boolean isAdCongeal(String adType) {
        long congealTime = KvCache.getLongValue("congealType" + adType);
        int pauseTime = getAdRule().getAdErrorPauseTime();
        int curTime = (int) ((System.currentTimeMillis() - congealTime) / 1000);
        boolean isCongeal = curTime < pauseTime;
        new StringBuilder().append("isAdCongeal-->").append("广告类型：").append(getAdTypeName(adType)).append("，已冷却时长：").append(curTime).append("，需冷却时长：")
                .append(pauseTime).append("，是否冷却中：").append(isCongeal);
        return curTime < pauseTime;
    }

    /**
     * Called after a format fails to load. It applies the same gates as packerOtherCache:
     * auto-cache enabled, main ad not loading, main ad ready or ignored, and speed under the
     * limit. It then considers only the types listed after adType in the priority list, so a
     * failing format hands off to lower-priority ones.
     */
    public void packNextCache(String adType) {
        long limitRx = getAdRule().getMaxTrafficRx();
        long rxSpeed = ViewUtils.getTrafficSpeedRx();
        // The comparison is strictly less than, so a speed equal to the limit blocks preloading.
        boolean isWithinLimit = rxSpeed < limitRx;
        String priority = getAdRule().getPreloadPriority();
        boolean isReady = RewardVideoAdManager.getInstance().isReady();
        boolean isLoading = RewardVideoAdManager.getInstance().isLoading();
        boolean isIgnore = RewardVideoAdManager.getInstance().isIgnore();
        boolean isNeedCache = isAutoCache();
        AString string = CommonUtils.getString();
        String fStr = String.format(string.getCacheNext(), getAdTypeName(adType), isReady, isLoading, priority, rxSpeed, limitRx, isWithinLimit, isIgnore, isNeedCache);
        new StringBuilder().append("packNextCache-->").append(fStr);
        if (!isNeedCache) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextError(), getAdTypeName(adType), string.getCacheError0()));
            return;
        }
        if (isLoading) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextError(), getAdTypeName(adType), string.getCacheError1()));
            return;
        }
        if (!isReady && !isIgnore) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextError(), getAdTypeName(adType), string.getCacheError2()));
            return;
        }
        if (!isWithinLimit) {
            new StringBuilder().append("packNextCache-->").append("网速限制预缓存，当前网速：").append(rxSpeed).append("kb/s，限制网速：").append(limitRx).append("，kb/s");
            FloatWindowManager.getInstance().updateRecord(
                    String.format(string.getCacheNextError(), getAdTypeName(adType), String.format(string.getCacheError3(), rxSpeed, limitRx))
            );
            return;
        }
        // Position of the failing type in the priority list; the scan starts one entry past it.
        int startIndex = indexInList(priority, adType);
        String lastType = null;
        boolean isNoHandled = true;
        if (startIndex > -1) {
            String[] strings = priority.split(",");
            // For example, priority "4,3,5" with adType "4" scans "3" and then "5".
            for (int i = startIndex + 1; i < strings.length; i++) {
                String type = strings[i];
                // Each branch considers a format only if it is not already ready; a ready format
                // falls through to the else branch and the scan continues.
                if ("3".equals(type) && !InterstitialAdManager.getInstance().isReady()) {
                    FloatWindowManager.getInstance().updateRecord(
                            String.format(string.getCacheNextAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadInsert())
                    );
                    // If the format allows automatic preloading, its load starts, the request
                    // counts as handled, and the scan ends.
                    if (InterstitialAdManager.getInstance().isAllowAutoPreload()) {
                        isNoHandled = false;
                        InterstitialAdManager.getInstance().cacheInsert(null, null);
                        break;
                    }
                } else if ("4".equals(type) && !ExpressCache.getInstance().isReady()) {
                    FloatWindowManager.getInstance().updateRecord(
                            String.format(string.getCacheNextAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadExpress())
                    );
                    if (ExpressCache.getInstance().isAllowAutoPreload()) {
                        isNoHandled = false;
                        ExpressCache.getInstance().cacheExpress(Game.getInstance().getContext(), null);
                        break;
                    }
                } else if ("5".equals(type) && !BannerAdManager.getInstance().isReady()) {
                    FloatWindowManager.getInstance().updateRecord(
                            String.format(string.getCacheNextAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadBanner())
                    );
                    if (BannerAdManager.getInstance().isAllowAutoPreload()) {
                        isNoHandled = false;
                        BannerAdManager.getInstance().cacheBanner(Game.getInstance().getContext(), null);
                        break;
                    }
                } else {
                    // Ready formats and unrecognised type codes are skipped without ending the
                    // scan.
                    continue;
                }
                // 首个可缓存但不允许自动缓存的类型，停止查找
                lastType = type;
                break;
            }
        } else {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextUnknownType(), getAdTypeName(adType), adType));
            return;
        }
        // Nothing was started. An empty lastType means every candidate was ready or unrecognised;
        // otherwise lastType names the format that stopped the scan.
        if (isNoHandled) {
            if (TextUtils.isEmpty(lastType)) {
                FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextUnknown(), getAdTypeName(adType)));
            } else {
                FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheNextUnknown2(), getAdTypeName(adType), getAdTypeName(lastType)));
            }
        }
    }

    /**
     * Runs after a successful load, for example from ExpressCache, and from the quiet-traffic tip.
     * It uses the same gates as packNextCache but scans the whole priority list from the start, so
     * the highest-priority format that is not ready and allows automatic preloading loads next.
     * Because a successful express load calls back here, preloads can chain.
     */
    public void packerOtherCache(String adType) {
        // 网速判断
        long limitRx = getAdRule().getMaxTrafficRx();
        long rxSpeed = ViewUtils.getTrafficSpeedRx();
        boolean isWithinLimit = rxSpeed < limitRx;
        // 优先级
        String priority = getAdRule().getPreloadPriority();
        // 其他广告信息
        boolean isReady = RewardVideoAdManager.getInstance().isReady();
        boolean isLoading = RewardVideoAdManager.getInstance().isLoading();
        boolean isIgnore = RewardVideoAdManager.getInstance().isIgnore();
        boolean isNeedCache = isAutoCache();
        // 日志
        AString string = CommonUtils.getString();
        String fStr = String.format(string.getCachePriority(), getAdTypeName(adType), isReady, isLoading, priority, rxSpeed, limitRx, isWithinLimit, isIgnore, isNeedCache);
        new StringBuilder().append("packerOtherCache-->").append(fStr);
        if (!isNeedCache) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheSuccess(), getAdTypeName(adType), string.getCacheError0()));
            return;
        }
        if (isLoading) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheSuccess(), getAdTypeName(adType), string.getCacheError1()));
            return;
        }
        if (!isReady && !isIgnore) {
            FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheSuccess(), getAdTypeName(adType), string.getCacheError2()));
            return;
        }
        if (!isWithinLimit) {
            new StringBuilder().append("packerOtherCache-->").append("网速限制预缓存，当前网速：").append(rxSpeed).append("kb/s，限制网速：").append(limitRx).append("，kb/s");
            FloatWindowManager.getInstance().updateRecord(
                    String.format(string.getCacheSuccess(), getAdTypeName(adType), String.format(string.getCacheError3(), rxSpeed, limitRx))
            );
            return;
        }
        // 排查类型并缓存
        String lastType = null;
        boolean isNoHandled = true;
        String[] strings = priority.split(",");
        // For example, priority "3,4,5" with the interstitial ready and express not ready starts
        // the express load and stops.
        for (String type : strings) {
            if ("3".equals(type) && !InterstitialAdManager.getInstance().isReady()) {
                FloatWindowManager.getInstance().updateRecord(
                        String.format(string.getCacheAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadInsert())
                );
                if (InterstitialAdManager.getInstance().isAllowAutoPreload()) {
                    isNoHandled = false;
                    InterstitialAdManager.getInstance().cacheInsert(null, null);
                    break;
                }
            } else if ("4".equals(type) && !ExpressCache.getInstance().isReady()) {
                FloatWindowManager.getInstance().updateRecord(
                        String.format(string.getCacheAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadExpress())
                );
                if (ExpressCache.getInstance().isAllowAutoPreload()) {
                    isNoHandled = false;
                    ExpressCache.getInstance().cacheExpress(Game.getInstance().getContext(), null);
                    break;
                }
            } else if ("5".equals(type) && !BannerAdManager.getInstance().isReady()) {
                FloatWindowManager.getInstance().updateRecord(
                        String.format(string.getCacheAllow(), getAdTypeName(adType), getAdTypeName(type), getAdRule().isPreloadBanner())
                );
                if (BannerAdManager.getInstance().isAllowAutoPreload()) {
                    isNoHandled = false;
                    BannerAdManager.getInstance().cacheBanner(Game.getInstance().getContext(), null);
                    break;
                }
            } else {
                continue;
            }
            // 首个可缓存但不允许自动缓存的类型，停止查找
            lastType = type;
            break;
        }
        if (isNoHandled) {
            if (TextUtils.isEmpty(lastType)) {
                FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheFinished(), getAdTypeName(adType)));
            } else {
                FloatWindowManager.getInstance().updateRecord(String.format(string.getCacheFinished2(), getAdTypeName(adType), getAdTypeName(lastType)));
            }
        }
    }

    /**
     * Runs on the main thread through showFreeTip. "0" serves only as the type shown in log text,
     * since packerOtherCache scans the full list whatever type it receives.
     */
    public final void recordTip(String message) {
        FloatWindowManager.getInstance().updateRecord(message);
        packerOtherCache("0");
    }

    /**
     * Fetched on every call and never kept here, so rule changes apply at once.
     */
    public AdRule getAdRule() {
        return AppManager.getInstance().getAdRule();
    }

    /**
     * Finds the index of intParam among the comma-separated entries of sources by exact string
     * match, so spaces around commas prevent a match. Null or empty inputs yield -1.
     */
    public final int indexInList(String sources, String intParam) {
        if (sources == null || intParam == null || sources.isEmpty() || intParam.isEmpty()) {
            return -1;
        }
        String[] strings = sources.split(",");
        for (int i = 0; i < strings.length; i++) {
            if (TextUtils.equals(intParam, strings[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True if any of interstitial, express or banner preloading is enabled in the rule. It gates
     * both traffic monitoring and the preload scans.
     */
    public boolean isAutoCache() {
        AdRule adRule = getAdRule();
        if (adRule.isPreloadInsert()) {
            return true;
        }
        if (adRule.isPreloadExpress()) {
            return true;
        }
        return adRule.isPreloadBanner();
    }

    /**
     * Display name for a type code, looked up in the shared string resources and used in log and
     * record messages.
     */
    public String getAdTypeName(String type) {
        return (String) CommonUtils.getString().getAdTypeName().get(type);
    }

}
