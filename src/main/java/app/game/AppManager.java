/*
 * Holds app-wide state in one lazily created instance: the server Config and home-page GameIndex,
 * each kept in memory and saved as JSON in KvCache, plus per-session dialog flags, update and
 * new-user flags, and two reusable web views. The config getters never return null, because a
 * missing config, ad section, countdown or logic block is replaced with a fresh default object.
 * The game and web views can be built ahead of time on the main thread and are later moved into
 * whichever FrameLayout binds them. Permission requests go to PermissionActivity and come back
 * through permissionFinished, which runs the callback saved at request time once.
 */
package app.game;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.gardetec.noon.adv.bean.AdConfig;
import com.gardetec.noon.adv.bean.AdRule;
import com.gardetec.noon.adv.bean.AdShow;
import com.gardetec.noon.bean.Config;
import com.gardetec.noon.bean.ConfigLogic;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.Merchant;
import com.gardetec.noon.ui.activity.PermissionActivity;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.GameCore;
import ui.WebCore;

import app.util.KvCache;
import app.util.ViewUtils;
import app.util.CommonUtils;

import permission.PermissionUtils;

import json.JsonUtil;

import permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * 游戏引擎
 */
public class AppManager {

    /**
     * 游戏配置信息
     */
    public Config globalConfig;

    /**
     * 今日签到及新手成就
     */
    public GameIndex gameIndex;


    /**
     * 弹窗展示状态
     */
    public Map dialogStatus = new HashMap();

    /**
     * 是否完成新手任务
     */
    public boolean finishedNewPeople;

    /**
     * Views reused across screens; they are created by the preload or create methods or on demand
     * by the bind methods, and are cleared by the reset methods.
     */
    public GameCore gameCore;
    public WebCore webCore;

    /**
     * 是否存在更新版本
     */
    public boolean existUpdate;

    public static volatile AppManager instance;

    public AppManager() {
        resetDialogStatus();
    }

    public PermissionCallback permissionCallback;

    /**
     * The whole method is synchronized, so only one instance is ever built; the constructor seeds
     * the dialog flags before anyone can read them.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key that was never set counts as not allowed; only new_people and notice start as true,
     * through resetDialogStatus.
     */
    public boolean allowDialog(String key) {
        if (dialogStatus.get(key) == null) {
            return false;
        }
        return (boolean) dialogStatus.get(key);
    }

    /**
     * 预加载游戏引擎
     */
    public void preloadGameCore(Context context) {
        // Posting to the main looper builds the view on the UI thread even when the caller is a
        // background thread; gameCore stays null until the posted task runs.
        new Handler(Looper.getMainLooper()).post(() -> createGameCore(context));
    }

    /**
     * 预加载网页引擎
     */
    public void preloadWebCore(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> createWebCore(context));
    }

    public final void createGameCore(Context context) {
        gameCore = new GameCore(context);
    }

    public final void createWebCore(Context context) {
        webCore = new WebCore(context);
    }

    /**
     * Stores the flag that allowDialog reads; false keeps that dialog hidden until
     * resetDialogStatus or another call sets it true again.
     */
    public void dialogShow(String key, boolean show) {
        dialogStatus.put(key, show);
    }

    /**
     * 关闭新用户有礼弹窗
     */
    public void finishedNewPeople() {
        // Marks the new-user task done, clears its data on the in-memory index and posts
        // newPeopleHide so listening screens hide the dialog; the change is not written back to
        // KvCache here.
        getInstance().setFinishedNewPeople(true);
        getInstance().getGameIndex().setNewPeople(null);
        //通知界面隐藏新用户弹窗
        EventBus.getDefault().post("newPeopleHide");
    }

    /**
     * Falls back to an empty AdConfig so getAdRule and getAdShow can chain without null checks;
     * the default is not stored, so each call without an ad section makes a new one.
     */
    public AdConfig getAdConfig() {
        AdConfig config = getGlobalConfig().getAdConfig();
        if (config == null) {
            config = new AdConfig();
        }
        return config;
    }

    public AdRule getAdRule() {
        AdRule config = getAdConfig().getAdRule();
        if (config == null) {
            config = new AdRule();
        }
        return config;
    }

    public AdShow getAdShow() {
        AdShow config = getAdConfig().getAdShow();
        if (config == null) {
            config = new AdShow();
        }
        return config;
    }

    /**
     * 获取倒计时信息
     */
    public GameIndex.Countdown getCountdown() {
        // Returns a new empty Countdown when the index has none, so callers never receive null.
        GameIndex.Countdown countdown = getGameIndex().getCountdown();
        if (countdown != null) {
            return countdown;
        }
        return new GameIndex.Countdown();
    }

    /**
     * 加载本地数据
     */
    public synchronized GameIndex getGameIndex() {
        // The first call reads game_index from KvCache and parses it, and later calls reuse the
        // parsed object. If nothing is cached, a new empty GameIndex is returned but not kept, so
        // the next call tries the cache again.
        if (gameIndex == null) {
            String json = KvCache.getStringValue("game_index");
            if (!TextUtils.isEmpty(json)) {
                gameIndex = JsonUtil.parseObject(json, GameIndex.class);
            }
        }
        if (gameIndex == null) {
            return new GameIndex();
        }
        return gameIndex;
    }

    /**
     * Last port handed out by getGamePort; 0 means no port has been chosen yet.
     */
    public int gamePort = 0;
    /**
     * 获取游戏端口
     */
    public int getGamePort(boolean check) {
        // Example: with a cached port of 5000 and check true, the port is probed; if it is no
        // longer available, the cache is set to 0 and the method runs again with check false,
        // which goes on to pick a new port.
        int port = KvCache.getIntegerValue("port", 0);
        gamePort = port;
        if (gamePort > 0 && check) {
            if (!ViewUtils.isAvailablePort(gamePort)) {
                //缓存的端口已经不可用
                new StringBuilder().append("老用户检测到游戏端口失效：").append(gamePort);
                gamePort = 0;
                KvCache.putValue("port", 0);
                return getGamePort(false);
            }
        }
        if (gamePort == 0) {
            //如果为空，那么就是新用户要选择一个端口
            try {
                // Binding to port 0 lets the system pick a free port; the socket is closed at
                // once, so only the number is kept, saved under port and reused on later launches.
                ServerSocket socket = new ServerSocket(0);
                port = socket.getLocalPort();
                socket.close();
                //将其存入缓存
                KvCache.putValue("port", port);
                gamePort = port;
                new StringBuilder().append("新用户分配游戏端口：").append(port);
            } catch (Throwable e) {
                e.printStackTrace();
                //如果失败
                new StringBuilder().append("新用户分配游戏端口失败：").append(e.getMessage());
                // On failure no port is saved and 0 is returned.
                return gamePort;
            }
        }
        new StringBuilder().append("老用户游戏端口：").append(gamePort);
        return gamePort;
    }

    /**
     * 加载本地数据
     */

    public synchronized Config getGlobalConfig() {
        // Same load-once pattern as getGameIndex, using the config key; a new default Config is
        // returned without being kept when nothing is cached.
        if (globalConfig == null) {
            String json = KvCache.getStringValue("config");
            if (!TextUtils.isEmpty(json)) {
                globalConfig = JsonUtil.parseObject(json, Config.class);
            }
        }
        if (globalConfig == null) {
            return new Config();
        }
        return globalConfig;
    }

    /**
     * Never null, so callers can read logic settings directly.
     */
    public ConfigLogic getLogicConfig() {
        ConfigLogic config = getGlobalConfig().getConfig();
        if (config == null) {
            config = new ConfigLogic();
        }
        return config;
    }

    /**
     * 返回支持哪些商户
     */
    public String getPaymentPlatform() {
        // Joins platform names in list order with '/'; for example, merchants named A and B give
        // A/B, and no merchants give an empty string.
        StringBuffer content = new StringBuffer();
        List<Merchant> merchants = getGlobalConfig().getMerchants();
        if (merchants != null && merchants.size() > 0) {
            for (Merchant merchant : merchants) {
                if (content.length() > 0) {
                    content.append("/");
                }
                content.append(merchant.getPlatformName());
            }
        }
        return content.toString();
    }

    /**
     * 获取系统公告
     */
    public GameIndex.DialogExt getSystemNotice() {
        return getGameIndex().getDialog();
    }

    /**
     * 获取系统任务配置信息
     */
    public GameIndex.TaskExt getTaskConfig() {
        return getGameIndex().getTask();
    }

    /**
     * 是否是黑暗主题风格渠道
     */
    public boolean isDarkFlavor() {
        String flavor = ViewUtils.getAppFlavor();
        // True when the configured dark-style value contains the current build flavor.
        return CommonUtils.getString().getDarkStyle().contains(flavor);
    }

    /**
     * 是否是黑暗主题风格平台
     */
    public boolean isDarkPlatform() {
        // Same test as isDarkFlavor, but keyed by the platform rather than the flavor.
        String flavor = ViewUtils.getPlatform();
        return CommonUtils.getString().getDarkStyle().contains(flavor);
    }

    /**
     * 判断当前包，是否需要升级
     */
    public boolean isExistUpdate() {
        return existUpdate;
    }

    /**
     * 是否完成新手任务
     */
    public boolean isFinishedNewPeople() {
        return finishedNewPeople;
    }

    /**
     * 是否是首次公告
     */
    public boolean isFirstNotice() {
        GameIndex.DialogExt dialog = getSystemNotice();
        if (dialog == null) {
            return false;
        }
        // A notice counts as first-time while it exists and is not marked closed.
        return !dialog.isClose();
    }

    /**
     * 是否有公告信息
     */
    public boolean hasNotice() {
        GameIndex.DialogExt notice = getSystemNotice();
        if (notice != null) {
            return true;
        }
        return false;
    }


    /**
     * 关闭游戏引擎
     */
    public void resetGameEngin() {
        // Detaches the view before it clears its clients, loads a blank page and destroys it;
        // nulling the field makes bindGameCore build a new view next time.
        ViewUtils.removeParent(gameCore);
        if (gameCore != null) {
            gameCore.setWebChromeClient(null);
            gameCore.setWebViewClient(null);
            gameCore.loadUrl("about:blank");
            gameCore.destroy();
            gameCore = null;
        }
    }

    public void resetDialogStatus() {
        // Default flags that allow both the new-user dialog and the notice dialog.
        dialogStatus.put("new_people", true);
        dialogStatus.put("notice", true);
    }


    /**
     * 重置网页引擎
     */
    public void resetWebCore() {
        // The web view is only detached and blanked here, not destroyed or nulled, so the next
        // bindWebCore reuses the same instance.
        ViewUtils.removeParent(webCore);
        if (webCore != null) {
            webCore.setWebChromeClient(null);
            webCore.setWebViewClient(null);
            webCore.loadUrl("about:blank");
        }
    }


    public void setExistUpdate(boolean existUpdate) {
        this.existUpdate = existUpdate;
    }

    /**
     * 新手任务是否完成
     */
    public void setFinishedNewPeople(boolean finishedNewPeople) {
        this.finishedNewPeople = finishedNewPeople;
    }


    /**
     * 设置游戏首页信息
     */
    public synchronized void setGameIndex(GameIndex gameIndex) {
        // Saves the index as JSON under game_index and copies its ad flag into UserSession; null
        // clears only the in-memory copy, so getGameIndex will reload the JSON saved earlier.
        this.gameIndex = gameIndex;
        if (gameIndex != null) {
            KvCache.putValue("game_index", JsonUtil.toJSONString(gameIndex));
            UserSession.getInstance().setSupportAd(gameIndex.isSupportAd());
        }
    }

    /**
     * 设置全局配置信息
     */
    public synchronized void setGlobalConfig(Config config) {
        // Saves under the config key; null clears only the field, and the saved JSON is loaded
        // again on the next getGlobalConfig.
        this.globalConfig = config;
        if (config != null) {
            KvCache.putValue("config", JsonUtil.toJSONString(config));
        }
    }

    public boolean permissionsHave(Context context) {
        // Checks the same five permissions that the two-argument permissionRequest asks for.
        return PermissionUtils.isGranted(context, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    public void permissionRequest(Context context, PermissionCallback callback) {
        permissionRequest(context, callback, true, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * 判断权限
     */
    public void permissionRequest(Context context, PermissionCallback callback, boolean showTipsUI, String... permission) {
        // Only one callback is kept, so a second request before the first finishes replaces it;
        // NEW_TASK lets the activity start from a context that is not an activity.
        this.permissionCallback = callback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permission);
        intent.putExtra("showTipsUI", showTipsUI);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 权限申请完毕
     */
    public void permissionFinished(boolean existPermission) {
        // The field is cleared before the call, so each request's callback runs at most once, even
        // if the callback starts another request.
        if (this.permissionCallback != null) {
            PermissionCallback callback = this.permissionCallback;
            this.permissionCallback = null;
            callback.onPermission(existPermission);
        }
    }


    public WebCore bindWebCore(FrameLayout bg) {
        // A view can have only one parent, so it is detached from any earlier container before
        // addView.
        ViewUtils.removeParent(webCore);
        if (webCore == null) {
            synchronized (AppManager.class) {
                webCore = new WebCore(bg.getContext());
            }
        }
        // -1 is MATCH_PARENT, so the view fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bg.addView(webCore, params);
        return webCore;
    }

    public GameCore bindGameCore(FrameLayout bg) {
        // Same flow as bindWebCore, for the game view.
        ViewUtils.removeParent(gameCore);
        if (gameCore == null) {
            synchronized (AppManager.class) {
                gameCore = new GameCore(bg.getContext());
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bg.addView(gameCore, params);
        return gameCore;
    }
}
