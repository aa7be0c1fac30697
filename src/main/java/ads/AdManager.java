/*
 * Configures the AnyThink ad SDK from the app's AdConfig, keeps ad filter lists and opens the
 * rewarded video screen. initAdv checks isSupport, initializes the SDK, applies Baidu options and
 * then registers the callback built in filterRule. setAdvFilter later refills the three static
 * lists that callback reads, so filters pushed after initAdv apply to the next ad it checks. Ad
 * unit codes are read from AppManager's config on every call and are never cached here. showVideo
 * stores its listener in RewardVideoAdManager before starting VideoActivity, so the listener is in
 * place when the activity starts.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.IATAdFilter;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.network.baidu.BaiduATInitManager;
import com.gardetec.noon.Game;
import com.gardetec.noon.adv.bean.AdConfig;
import com.gardetec.noon.adv.widgets.VideoActivity;
import com.gardetec.noon.bean.AdvFilter;
import com.baidu.mobads.sdk.api.BDAdConfig;

import ads.player.PlayerListener;

import java.util.ArrayList;
import java.util.List;

import ads2.RewardVideoAdManager;

import app.game.AppManager;
import app.risk.RiskChecker;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ViewUtils;

import overlay.FloatWindowManager;

public class AdManager {

    /**
     * Network firm ids held as strings and matched by the filter callback. setFilterAdn replaces
     * the whole list. All three lists are plain static ArrayLists with no locking.
     */
    public static List<String> adnFilters = new ArrayList<>();
    /**
     * Ad source ids held as strings. setFilterSource replaces the whole list.
     */
    public static List<String> sourceFilters = new ArrayList<>();
    /**
     * Source ad types held as strings. No SDK-level list mirrors this one, so only the callback
     * from filterRule enforces it.
     */
    public static List<String> sourceTypeFilters = new ArrayList<>();

    public static boolean isAdnFiltered(String adn) {
        return containsAdn(adn);
    }

    public static boolean isSourceFiltered(String adnId) {
        return containsSource(adnId);
    }

    public static boolean isSourceTypeFiltered(String adType) {
        return containsSourceType(adType);
    }

    /**
     * Preloads a rewarded video only when ads are supported, RiskChecker reports no risk in the
     * first element of its pair, and the build is neither develop nor debug. Any failed check
     * returns silently.
     */
    public static void cache(Activity activity) {
        if (!isSupport()) {
            return;
        }
        if (RiskChecker.existRisk().first) {
            return;
        }
        if (Game.getInstance().isDevelop()) {
            return;
        }
        if (Game.getInstance().isDebug()) {
            return;
        }
        RewardVideoAdManager.getInstance().cacheVideo(activity, null);
    }

    /**
     * Linear scan with TextUtils.equals, which treats two nulls as equal. An empty list always
     * gives false. For example, adnFilters ["8","15"] with adn "8" gives true.
     */
    public static boolean containsAdn(String adn) {
        for (String apps : adnFilters) {
            if (TextUtils.equals(adn, apps)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSource(String adnId) {
        for (String apps : sourceFilters) {
            if (TextUtils.equals(adnId, apps)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsSourceType(String adType) {
        for (String apps : sourceTypeFilters) {
            if (TextUtils.equals(adType, apps)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers a content filter for the rewarded unit only, and registers nothing when the reward
     * code is empty. Checks run in the order firm id, source id, source ad type. The first match
     * drops the ad, and only that match is recorded.
     */
    public static void filterRule() {
        String codeReward = getCodeReward();
        if (TextUtils.isEmpty(codeReward)) {
            return;
        }
        // Each int field is turned into a string by concatenating "" so it can be compared with
        // the string lists. For example, firm id 8 becomes "8".
        ATSDK.setATAdFilter(new String[]{codeReward}, new IATAdFilter() {
            @Override
            public boolean isAdFilter(ATAdInfo atAdInfo, IATThirdPartyMaterial iatThirdPartyMaterial) {
                //Intercept by networkFirmId
                if (isAdnFiltered(atAdInfo.getNetworkFirmId() + "")) {
                    // Returning true drops the ad. The record text is built from a format string
                    // that CommonUtils supplies and is shown through FloatWindowManager.
                    String record = String.format(CommonUtils.getString().getFilterAdn(), atAdInfo.getNetworkFirmId());
                    new StringBuilder().append("filterRule-->").append(record);
                    FloatWindowManager.getInstance().updateRecord(record);
                    return true;
                }
                //Intercept by adsourceId
                if (isSourceFiltered(atAdInfo.getAdsourceId() + "")) {
                    String record = String.format(CommonUtils.getString().getFilterSource(),
                            atAdInfo.getAdsourceId(),
                            atAdInfo.getNetworkFirmId(),
                            atAdInfo.getAdNetworkType());
                    new StringBuilder().append("filterRule-->").append(record);
                    FloatWindowManager.getInstance().updateRecord(record);
                    return true;
                }
                //Intercept by adSourceAdType
                if (isSourceTypeFiltered(atAdInfo.getAdSourceAdType() + "")) {
                    String record = String.format(CommonUtils.getString().getFilterSourceType(),
                            atAdInfo.getAdSourceAdType(),
                            atAdInfo.getNetworkFirmId(),
                            atAdInfo.getAdNetworkType());
                    new StringBuilder().append("filterRule-->").append(record);
                    FloatWindowManager.getInstance().updateRecord(record);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Turns off shake interaction through a builder handed to the AnyThink Baidu adapter. Catching
     * Throwable also swallows errors such as NoClassDefFoundError, so initAdv continues even if
     * this step fails.
     */
    public static void initBaiduConfig() {
        try {
            BDAdConfig.Builder builder = new BDAdConfig.Builder();
            builder.setCloseShake(true);
            BaiduATInitManager.getInstance().setBDAdConfigBuilder(builder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Each getter reads AdConfig again on every call, so a replaced config is picked up at once.
     * Callers test the results with TextUtils.isEmpty before using them.
     */
    public static String getCodeBanner() {
        return AppManager.getInstance().getAdConfig().getAdBanner();
    }

    public static String getCodeBannerMain() {
        return AppManager.getInstance().getAdConfig().getAdBannerMain();
    }

    public static String getCodeExpress() {
        return AppManager.getInstance().getAdConfig().getAdExpress();
    }

    public static String getCodeInsert() {
        return AppManager.getInstance().getAdConfig().getAdInsert();
    }

    public static String getCodeReward() {
        return AppManager.getInstance().getAdConfig().getAdVideo();
    }

    public static String getCodeSplash() {
        return AppManager.getInstance().getAdConfig().getAdSplash();
    }

    /**
     * Does nothing unless isSupport holds. Network logging and the ad logo are on only in develop
     * builds. filterRule runs last, after the SDK is initialized, and registers nothing if the
     * reward code is still empty at that point.
     */
    public static void initAdv(Context context) {
        if (!isSupport()) {
            return;
        }
        //Network log
        ATSDK.setNetworkLogDebug(Game.getInstance().isDevelop());
        //Ad logo visibility
        ATSDK.setAdLogoVisible(Game.getInstance().isDevelop());
        //Init with app id and key
        ATSDK.init(context, AppManager.getInstance().getAdConfig().getAppId(), AppManager.getInstance().getAdConfig().getAppKey());
        //Adv channel
        ATSDK.setChannel(ViewUtils.getChannelId());
        //baidu config
        initBaiduConfig();
        //filter
        filterRule();
    }

    /**
     * True only when the status flag is set and both the app id and the app key are non-empty.
     * getAdConfig's result is dereferenced directly, so it must not be null.
     */
    public static boolean isSupport() {
        AdConfig adConfig = AppManager.getInstance().getAdConfig();
        if (!adConfig.isStatus()) {
            return false;
        }
        return !TextUtils.isEmpty(adConfig.getAppId()) && !TextUtils.isEmpty(adConfig.getAppKey());
    }

    /**
     * A null advFilter leaves all three lists as they were. Otherwise each list is replaced, and a
     * null or empty sublist clears that kind of filter.
     */
    public static void setAdvFilter(AdvFilter advFilter) {
        if (advFilter != null) {
            setFilterAdn(advFilter.getFilterAdn());
            setFilterSource(advFilter.getFilterSource());
            setFilterSourceType(advFilter.getFilterSourceType());
        }
    }

    /**
     * Returns early, leaving adnFilters untouched, when the reward code is empty. Otherwise it
     * resets the SDK firm-id lists, rebuilds adnFilters and then pushes the ids again. For
     * example, adns ["8"] with byte_close true gives adnFilters ["8","15"].
     */
    public static void setFilterAdn(List<String> adns) {
        String codeReward = getCodeReward();
        if (TextUtils.isEmpty(codeReward)) {
            return;
        }

        // Passing null clears the earlier list for the reward unit and for each non-empty other
        // unit. This keeps ids from a previous call from staying active when the new input is
        // empty.
        ATSDK.setFilterNetworkFirmIdList(codeReward, null);
        if (!TextUtils.isEmpty(getCodeSplash())) {
            ATSDK.setFilterNetworkFirmIdList(getCodeSplash(), null);
        }
        if (!TextUtils.isEmpty(getCodeExpress())) {
            ATSDK.setFilterNetworkFirmIdList(getCodeExpress(), null);
        }
        if (!TextUtils.isEmpty(getCodeInsert())) {
            ATSDK.setFilterNetworkFirmIdList(getCodeInsert(), null);
        }
        if (!TextUtils.isEmpty(getCodeBanner())) {
            ATSDK.setFilterNetworkFirmIdList(getCodeBanner(), null);
        }

        adnFilters.clear();
        // The cached byte_close flag adds "15" when it is absent. When the flag is false and adns
        // is null or empty, adnFilters stays empty and the SDK lists stay cleared.
        boolean isByteClose = KvCache.getBooleanValue("byte_close", false);
        if (isByteClose || (adns != null && adns.size() > 0)) {//from adv
            if (adns != null && adns.size() > 0) {
                adnFilters.addAll(adns);
            }
            if (isByteClose) {//from byte
                if (!adnFilters.contains("15")) {
                    adnFilters.add("15");
                }
            }

            new StringBuilder().append("setFilterSource-->").append(adnFilters.toString());
            FloatWindowManager.getInstance().updateRecord(String.format(CommonUtils.getString().getAdRuleAdn(), adnFilters.toString()));
            List<String> firmIds = new ArrayList<>(adnFilters);
            ATSDK.setFilterNetworkFirmIdList(codeReward, firmIds);
            if (!TextUtils.isEmpty(getCodeSplash())) {
                ATSDK.setFilterNetworkFirmIdList(getCodeSplash(), firmIds);
            }
            if (!TextUtils.isEmpty(getCodeExpress())) {
                ATSDK.setFilterNetworkFirmIdList(getCodeExpress(), firmIds);
            }
            if (!TextUtils.isEmpty(getCodeInsert())) {
                ATSDK.setFilterNetworkFirmIdList(getCodeInsert(), firmIds);
            }
            if (!TextUtils.isEmpty(getCodeBanner())) {
                ATSDK.setFilterNetworkFirmIdList(getCodeBanner(), firmIds);
            }
        }


    }

    /**
     * Covers only the reward unit. An empty reward code returns before sourceFilters is cleared,
     * so the old ids stay in the list.
     */
    public static void setFilterSource(List<String> sources) {
        String codeReward = getCodeReward();
        if (TextUtils.isEmpty(codeReward)) {
            return;
        }

        // Clears the earlier SDK list first, so a call with an empty list removes every source
        // filter.
        ATSDK.setFilterAdSourceIdList(codeReward, null);

        sourceFilters.clear();
        if (sources != null && sources.size() > 0) {
            sourceFilters.addAll(sources);
            new StringBuilder().append("setFilterSource-->").append(sourceFilters.toString());
            FloatWindowManager.getInstance().updateRecord(String.format(CommonUtils.getString().getAdRuleSource(), sourceFilters.toString()));
            ATSDK.setFilterAdSourceIdList(codeReward, sources);
        }
    }

    /**
     * Has no reward-code check and never calls the SDK. It changes only the list that the
     * filterRule callback reads.
     */
    public static void setFilterSourceType(List<String> sources) {
        sourceTypeFilters.clear();
        if (sources != null && sources.size() > 0) {
            sourceTypeFilters.addAll(sources);
            new StringBuilder().append("setFilterSource-->").append(sourceTypeFilters.toString());
            FloatWindowManager.getInstance().updateRecord(String.format(CommonUtils.getString().getAdRuleSourceType(), sourceTypeFilters.toString()));
        }
    }

    /**
     * Uses scene 1 by default.
     */
    public static void showVideo(PlayerListener playerListener) {
        showVideo(1, playerListener);
    }


    /**
     * The hash value is passed to VideoActivity as the "scene" extra. FLAG_ACTIVITY_NEW_TASK is
     * required because the context comes from Game and may not be an Activity, and Android rejects
     * starting an activity from a non-Activity context without it.
     */
    public static void showVideo(int hash, PlayerListener playerListener) {
        Context context = Game.getInstance().getContext();
        RewardVideoAdManager.getInstance().setPlayerListener(playerListener);
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("scene", hash);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
