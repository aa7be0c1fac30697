// Part of the stub server (see StubServer): the game centre's calls under /api/game/. Guests log in
// by device id, platform accounts by a one-time auth code ("auth-..."); every other call but config
// needs the token in the User-Token header. Each user has a wallet of coins (10000 coins = 1 yuan)
// credited per reward scene and debited by withdrawals, bound payout accounts, withdrawal and
// feedback records and task progress. Client errors answer 400 (401..499 would end the session).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameApi extends Api {

    static final long COINS_PER_YUAN = 10000;
    /** Coins per reward scene: 0 new user, 1 level pass, 2 float red packet (3 doubles the last). */
    static final long[] SCENE_COINS = {3000, 800, 500};
    static final int VIDEO_TASK_TOTAL = 5;
    static final long VIDEO_TASK_COINS = 2000;
    static final int DAY_VIDEOS = 30;
    static final String[][] PLATFORMS = {{"wx", "微信", "wx-app-local"}, {"zfb", "支付宝", "zfb-app-local"}};
    /** Withdrawal amounts: id, yuan, times a day, video first. */
    static final double[][] AMOUNTS = {{1, 0.3, 1, 0}, {2, 1, 3, 0}, {3, 5, 1, 1}};
    /** The releases: the newest is the last. */
    private Object[][] releases = {{1, "1.0.0", "首个版本"}};

    static class User {
        int id;
        String nickName;
        boolean register = true;
        boolean newPeople;
        long coins;
        double shareRmb;
        long extractCoins;
        double extractShareRmb;
        long lastReward;
        boolean lastDoubled = true;
        int videoTask;
        int installTask;
        boolean installClicked;
        final Map<String, String> accounts = new HashMap<>();
        final Map<String, Integer> shows = new HashMap<>();
        final Set<String> usedShows = new HashSet<>();
        final Map<String, Integer> dayWithdraws = new HashMap<>();
        final Map<String, Integer> dayVideos = new HashMap<>();
        final List<JSONObject> withdrawals = new ArrayList<>();
        final List<JSONObject> feeds = new ArrayList<>();
        int shareAsked;
    }

    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> devices = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private int nextId;
    private final List<JSONObject> reports = new ArrayList<>();
    private final JSONObject strings;
    /** The operator's ad filter (network firm ids, ad source ids, source ad types), sent with the game index, rewards and video status. */
    private JSONObject advFilter = JSONObject.parseObject("{\"filterAdn\":[],\"filterSource\":[],\"filterSourceType\":[]}");
    /** Seconds the floating red packet counts down; 0 turns it off. */
    private int floatHb = 60;

    public GameApi(JSONObject section) {
        super(section, "/api/game/", section.getJSONObject("astring").getString("aes"));
        strings = section.getJSONObject("astring");
    }

    /** Every report so far (active, risk, device, ad and video events, app clicks) in arrival order. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The operator sets the ad filter lists the clients get next. */
    public synchronized void setAdvFilter(JSONObject filter) {
        advFilter = filter;
    }

    /** The operator sets the floating red packet's countdown the clients get next (0 turns it off). */
    public synchronized void setFloatHb(int seconds) {
        floatHb = seconds;
    }

    /** Publishes a release; game/update offers it to apps with a lower version code. */
    public synchronized void publish(int versionCode, String versionName, String updateLog) {
        releases = java.util.Arrays.copyOf(releases, releases.length + 1);
        releases[releases.length - 1] = new Object[]{versionCode, versionName, updateLog};
    }

    @Override
    protected Object answer(Call call) {
        JSONObject body = call.body;
        if ("config".equals(call.path)) {
            return config();
        }
        if ("login".equals(call.path)) {
            return login(call, body);
        }
        User user = tokens.get(call.header("User-Token"));
        if (user == null) {
            throw new Failure(401, "登录已失效，请重新登录");
        }
        switch (call.path) {
            case "autoLogin":
            case "userInfo":
                return login(user, call.header("User-Token"));
            case "authAccounts":
                JSONObject account = new JSONObject();
                account.put("merchants", merchants(user));
                account.put("user", userInfo(user));
                return account;
            case "shareApp":
                return shareApp(user);
            case "authWithdraw":
                String platform = platform(body.getString("authPlatform"));
                user.accounts.put(platform, code(body.getString("authCode")));
                return login(user, call.header("User-Token"));
            case "logOut":
                tokens.values().removeIf(u -> u == user);
                return null;
            case "accountDestroy":
                tokens.values().removeIf(u -> u == user);
                devices.values().removeIf(u -> u == user);
                return null;
            case "status":
                JSONObject status = new JSONObject();
                status.put("appsEnable", true);
                status.put("reportWifi", false);
                return status;
            case "gameIndex":
                return gameIndex(user);
            case "update":
                return update(body);
            case "receiveReward":
                return receiveReward(user, body);
            case "withdrawList":
                return coinData(user, paymentType(body));
            case "withdraw":
                return withdraw(user, body);
            case "withdrawRecord":
                return page(filter(user.withdrawals, "paymentType", paymentType(body)),
                        body.getIntValue("page"), body.getIntValue("pageSize"));
            case "withdrawFinished":
            case "withdrawFailure":
                return confirmReceipt(user, body.getString("packageInfo"), "withdrawFinished".equals(call.path));
            case "feeds":
                JSONObject feeds = new JSONObject();
                feeds.put("list", feedTree());
                return feeds;
            case "feedPost":
                return feedPost(user, body);
            case "feedsRecord":
                return page(user.feeds, body.getIntValue("page"), body.getIntValue("pageSize"));
            case "appList":
                return appList(body);
            case "appDetails":
                return appDetails(body.getLongValue("appId"));
            case "appClick":
            case "appConversion":
                appDetails(body.getLongValue("appId"));
                return report(call.path, user, body);
            case "rewardTask":
                if (body.getBooleanValue("reward") && takeShow(user, 6, null) && user.videoTask < VIDEO_TASK_TOTAL) {
                    user.videoTask++;
                    if (user.videoTask == VIDEO_TASK_TOTAL) {
                        user.coins += VIDEO_TASK_COINS;
                    }
                }
                return tasks(user);
            case "installTask":
                if (body.getIntValue("type") == 2 && user.installClicked && user.installTask == 0) {
                    user.installTask = 1;
                    user.coins += VIDEO_TASK_COINS;
                }
                return tasks(user);
            case "videoStatus":
                return videoStatus(user);
            case "videoShow":
                String showId = body.getString("showId");
                if (showId == null || showId.isEmpty()) {
                    throw new Failure(400, "缺少展示编号");
                }
                user.shows.put(showId, body.getIntValue("scene"));
                user.dayVideos.merge(today(), 1, Integer::sum);
                report(call.path, user, body);
                return videoStatus(user);
            case "videoClick":
                if (body.getIntValue("scene") == 7 && user.shows.containsKey(body.getString("showId"))) {
                    user.installClicked = true;
                }
                return report(call.path, user, body);
            case "videoClose":
            case "adShow":
            case "adClick":
            case "active":
            case "risk":
            case "device":
                return report(call.path, user, body);
            default:
                throw new Failure(400, "no such call: " + call.path);
        }
    }

    private JSONObject config() {
        JSONObject ad = new JSONObject();
        ad.put("status", true);
        ad.put("appId", "local-app");
        ad.put("appKey", "local-key");
        ad.put("adVideo", "unit-video");
        ad.put("adInsert", "unit-insert");
        ad.put("adExpress", "unit-express");
        ad.put("adSplash", "unit-splash");
        ad.put("adBanner", "unit-banner");
        ad.put("adBannerMain", "unit-banner-main");
        JSONObject show = new JSONObject();
        show.put("tips", "完整观看视频即可获得奖励");
        show.put("tipsDelayClose", 3);
        ad.put("adShow", show);
        ad.put("adRule", new JSONObject());
        JSONObject config = new JSONObject();
        config.put("adConfig", ad);
        config.put("risk", JSONArray.parseArray("[{\"key\":\"vpn\",\"riskTips\":\"请关闭VPN后重试\"},"
                + "{\"key\":\"root\",\"riskTips\":\"当前设备环境异常\"},{\"key\":\"apps\",\"riskTips\":\"请卸载风险应用\"}]"));
        config.put("merchants", new JSONArray());
        config.put("config", JSONObject.parseObject("{\"tscDevice\":false}"));
        config.put("blacks", JSONArray.parseArray("[{\"id\":\"com.example.speedhack\",\"type\":1}]"));
        config.put("whites", new JSONArray());
        config.put("customJson", "{}");
        return config;
    }

    private JSONObject login(Call call, JSONObject body) {
        String deviceId = body.getString(strings.getString("paramsLogin").split(",")[0]);
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Failure(400, "缺少设备信息");
        }
        String authCode = body.getString("authCode");
        String platform = null;
        if (authCode != null) {
            platform = platform(body.getString("authPlatform"));
            code(authCode);
        }
        User user = devices.get(deviceId);
        if (user == null) {
            user = new User();
            user.id = 100001 + nextId++;
            user.nickName = "玩家" + user.id;
            user.newPeople = true;
            devices.put(deviceId, user);
        } else {
            user.register = false;
        }
        if (platform != null) {
            user.accounts.put(platform, authCode);
        }
        String token = token();
        tokens.put(token, user);
        call.exchange.getResponseHeaders().set("User-Token", token);
        return login(user, token);
    }

    private JSONObject login(User user, String token) {
        JSONObject login = new JSONObject();
        login.put("token", token);
        login.put("supportAd", true);
        login.put("user", userInfo(user));
        login.put("wallet", wallet(user));
        return login;
    }

    private JSONObject userInfo(User user) {
        JSONObject info = new JSONObject();
        info.put("userId", user.id);
        info.put("nickName", user.nickName);
        info.put("avatar", "");
        info.put("status", 1);
        info.put("register", user.register);
        info.put("newUser", user.newPeople);
        info.put("regChannel", strings.getString("channel"));
        info.put("superMax", false);
        info.put("whiteUser", false);
        info.put("videoPlayer", true);
        return info;
    }

    private static JSONObject wallet(User user) {
        JSONObject wallet = new JSONObject();
        wallet.put("redPacket", user.coins);
        wallet.put("redPacketRmb", (double) user.coins / COINS_PER_YUAN);
        wallet.put("shareRmb", user.shareRmb);
        wallet.put("extractShareRmb", user.extractShareRmb);
        wallet.put("extractRedPacket", user.extractCoins);
        wallet.put("extractRedPacketRmb", (double) user.extractCoins / COINS_PER_YUAN);
        return wallet;
    }

    private static String platform(String mark) {
        for (String[] platform : PLATFORMS) {
            if (platform[0].equals(mark)) {
                return mark;
            }
        }
        throw new Failure(400, "不支持的授权平台：" + mark);
    }

    /** Takes a one-time auth code. */
    private String code(String code) {
        if (code == null || !code.startsWith("auth-") || !usedCodes.add(code)) {
            throw new Failure(400, "授权失败，请重新授权");
        }
        return code;
    }

    private JSONArray merchants(User user) {
        JSONArray merchants = new JSONArray();
        for (String[] platform : PLATFORMS) {
            JSONObject merchant = new JSONObject();
            merchant.put("platformMark", platform[0]);
            merchant.put("platformName", platform[1]);
            merchant.put("appId", platform[2]);
            merchant.put("nickName", user.accounts.containsKey(platform[0]) ? user.nickName : null);
            merchant.put("v3Payment", "wx".equals(platform[0]));
            merchants.add(merchant);
        }
        return merchants;
    }

    private JSONObject shareApp(User user) {
        JSONObject share = new JSONObject();
        share.put("appName", "游戏中心");
        share.put("versionName", releases[releases.length - 1][1]);
        share.put("versionCode", releases[releases.length - 1][0]);
        share.put("gameId", user.id);
        share.put("channelId", strings.getString("channel"));
        share.put("desc", "一起来玩吧");
        share.put("appIcon", "");
        // The first ask starts building the package; later asks get its address.
        if (user.shareAsked++ == 0) {
            share.put("downPath", "");
            share.put("error", "安装包生成中，请稍候…");
        } else {
            share.put("downPath", String.format("http://%s/api/game/share/%d.apk", host(), user.id));
        }
        return share;
    }

    private JSONObject gameIndex(User user) {
        JSONObject index = new JSONObject();
        index.put("supportAd", true);
        // the task tab comes after the new-user reward: until then the start offers that reward
        index.put("taskScene", !user.newPeople);
        index.put("autoTips", true);
        index.put("notice", "欢迎来到游戏中心，闯关赢红包！");
        index.put("countdown", JSONObject.parseObject("{\"countdownFloatHb\":" + floatHb + ",\"countdownDialogClose\":3,"
                + "\"countdownReward\":3,\"countdownDouble\":5}"));
        index.put("advFilter", advFilter);
        if (user.newPeople) {
            JSONObject newPeople = new JSONObject();
            newPeople.put("rewardMax", (double) SCENE_COINS[0] / COINS_PER_YUAN);
            newPeople.put("enableVideo", true);
            index.put("newPeople", newPeople);
        }
        index.put("config", JSONObject.parseObject("{\"platformNameSimple\":\"游戏中心\",\"gameOnLine\":\"http://" + host() + "/api/game/checked\"}"));
        index.put("dialog", JSONObject.parseObject("{\"title\":\"系统公告\",\"content\":\"提现一般在24小时内到账。\","
                + "\"subText\":\"我知道了\",\"one\":true,\"close\":true,\"uuid\":\"notice-1\"}"));
        index.put("serviceOnLine", JSONObject.parseObject("{\"serviceNumber\":\"service@example.com\",\"serviceTips\":\"工作日 9:00-18:00\"}"));
        index.put("inviteGroup", JSONObject.parseObject("{\"inviteGroupTitle\":\"加入玩家群\",\"inviteGroupTips\":\"领取更多福利\","
                + "\"inviteGroupVipTips\":\"群内专属活动\"}"));
        index.put("task", JSONObject.parseObject("{\"title\":\"任务说明\",\"tips\":\"完成任务可获得额外红包\"}"));
        return index;
    }

    private JSONObject update(JSONObject body) {
        Object[] latest = releases[releases.length - 1];
        int versionCode = body.getIntValue(strings.getString("paramsDevice").split(",")[2]);
        if ((Integer) latest[0] <= versionCode) {
            throw new Failure(100, "已是最新版本");
        }
        JSONObject update = new JSONObject();
        update.put("appName", "游戏中心");
        update.put("appIcon", "");
        update.put("packageName", body.getString(strings.getString("paramsDevice").split(",")[3]));
        update.put("versionName", latest[1]);
        update.put("versionCode", latest[0]);
        update.put("updateLog", latest[2]);
        update.put("downPath", String.format("http://%s/api/game/update/%d.apk", host(), (Integer) latest[0]));
        update.put("forceUpdate", 0);
        update.put("fileMd5", "");
        return update;
    }

    /** Takes an unused video show of the user in the scene: the one named, or any when none is. */
    private static boolean takeShow(User user, int scene, String transId) {
        for (Map.Entry<String, Integer> show : user.shows.entrySet()) {
            if ((transId == null || transId.equals(show.getKey())) && show.getValue() == scene
                    && !user.usedShows.contains(show.getKey())) {
                user.usedShows.add(show.getKey());
                return true;
            }
        }
        return false;
    }

    private JSONObject receiveReward(User user, JSONObject body) {
        int scene = body.getIntValue("scene");
        long coins;
        if (scene == 0) {
            if (!user.newPeople) {
                throw new Failure(400, "新人红包已领取");
            }
            if (body.getString("transId") == null || !takeShow(user, 0, body.getString("transId"))) {
                throw new Failure(400, "请完整观看视频后领取");
            }
            user.newPeople = false;
            coins = SCENE_COINS[0];
        } else if (scene == 1 || scene == 2 || scene == 3) {
            String transId = body.getString("transId");
            if (transId == null || !takeShow(user, scene, transId)) {
                throw new Failure(400, "请完整观看视频后领取");
            }
            if (scene == 3) {
                if (user.lastDoubled) {
                    throw new Failure(400, "没有可翻倍的奖励");
                }
                coins = user.lastReward;
            } else {
                coins = SCENE_COINS[scene];
            }
        } else {
            throw new Failure(400, "未知的奖励场景");
        }
        user.coins += coins;
        user.lastReward = coins;
        user.lastDoubled = scene == 3;
        JSONObject reward = new JSONObject();
        reward.put("rewardCoin", coins);
        reward.put("rewardCoinRmb", (double) coins / COINS_PER_YUAN);
        reward.put("scene", scene);
        reward.put("wallet", wallet(user));
        reward.put("advFilter", advFilter);
        return reward;
    }

    private static int paymentType(JSONObject body) {
        return paymentType(body.getIntValue("paymentType"));
    }

    private static int paymentType(int type) {
        if (type != 1 && type != 2) {
            throw new Failure(400, "未知的提现类型");
        }
        return type;
    }

    private JSONObject coinData(User user, int paymentType) {
        JSONObject data = new JSONObject();
        data.put("tips", "1. 每日可提现次数有限<br>2. 提现金额将在<font color='#FFFFFF'>24小时</font>内到账");
        data.put("wallet", wallet(user));
        data.put("allowAmount", paymentType == 1 ? (double) user.coins / COINS_PER_YUAN : user.shareRmb);
        JSONArray amounts = new JSONArray();
        for (double[] item : AMOUNTS) {
            JSONObject amount = new JSONObject();
            amount.put("id", (long) item[0]);
            amount.put("amount", item[1]);
            amount.put("label", item[1] + "元");
            amount.put("tag", item[0] == 1 ? "新人专享" : "");
            amount.put("dayAllow", timesLeft(user, paymentType, item) > 0 ? 1 : 0);
            amount.put("isVerify", 0);
            amount.put("dayTimes", (int) item[2]);
            amount.put("isInterceptVideo", (int) item[3]);
            amounts.add(amount);
        }
        data.put("amounts", amounts);
        data.put("merchants", merchants(user));
        data.put("serviceGroup", JSONObject.parseObject("{\"groupCode\":\"100200\",\"groupNumber\":\"100200\","
                + "\"groupTips\":\"提现问题请进群咨询\"}"));
        return data;
    }

    private int timesLeft(User user, int paymentType, double[] item) {
        Integer used = user.dayWithdraws.get(today() + "/" + paymentType + "/" + (long) item[0]);
        return (int) item[2] - (used == null ? 0 : used);
    }

    private JSONObject withdraw(User user, JSONObject body) {
        String[] keys = strings.getString("paramsWithdraw").split(",");
        int paymentType = paymentType(body.getIntValue(keys[0]));
        double[] item = null;
        for (double[] amount : AMOUNTS) {
            if ((long) amount[0] == body.getLongValue(keys[1])) {
                item = amount;
            }
        }
        if (item == null) {
            throw new Failure(400, "请选择提现金额");
        }
        String mark = body.getString(keys[2]);
        String[] platform = null;
        for (String[] p : PLATFORMS) {
            if (p[0].equals(mark)) {
                platform = p;
            }
        }
        if (platform == null) {
            throw new Failure(400, "请选择提现方式");
        }
        if (timesLeft(user, paymentType, item) <= 0) {
            throw new Failure(400, "该金额今日提现次数已用完");
        }
        long coins = Math.round(item[1] * COINS_PER_YUAN);
        if (paymentType == 1 ? user.coins < coins : user.shareRmb < item[1]) {
            throw new Failure(400, "余额不足，快去赚取更多红包吧");
        }
        JSONObject data = coinData(user, paymentType);
        if (!user.accounts.containsKey(mark)) {
            JSONObject error = new JSONObject();
            error.put("code", 500 + (platform == PLATFORMS[0] ? 1 : 2));
            error.put("appId", platform[2]);
            error.put("platformName", platform[1]);
            error.put("platformMark", mark);
            error.put("error", "请先绑定" + platform[1] + "账号再提现");
            data.put("error", error);
            return data;
        }
        if (paymentType == 1) {
            user.coins -= coins;
            user.extractCoins += coins;
        } else {
            user.shareRmb -= item[1];
            user.extractShareRmb += item[1];
        }
        user.dayWithdraws.merge(today() + "/" + paymentType + "/" + (long) item[0], 1, Integer::sum);
        boolean v3 = "wx".equals(mark);
        Date now = new Date();
        JSONObject record = new JSONObject();
        record.put("paymentType", paymentType);
        record.put("day", new SimpleDateFormat("yyyy-MM-dd").format(now));
        record.put("time", new SimpleDateFormat("HH:mm:ss").format(now));
        record.put("appName", "游戏中心");
        record.put("amount", item[1]);
        record.put("paymentName", platform[1]);
        record.put("paymentPlatform", mark);
        record.put("status", v3 ? 5 : 2);
        record.put("statusTitle", v3 ? "待确认收款" : "已到账");
        if (v3) {
            record.put("wxAppid", platform[2]);
            record.put("wxMerchant", "local-merchant");
            record.put("wxPackage", "package-" + token());
        }
        user.withdrawals.add(0, record);
        data = coinData(user, paymentType);
        JSONObject withdraw = new JSONObject();
        withdraw.put("amount", item[1]);
        withdraw.put("payPlatformName", platform[1]);
        withdraw.put("paymentPlatform", mark);
        withdraw.put("title", "提现申请成功");
        withdraw.put("tips", v3 ? "请在微信中确认收款" : "已到账，请查收");
        withdraw.put("amountStatus", record.getIntValue("status"));
        withdraw.put("v3Payment", v3);
        withdraw.put("wxAppid", record.getString("wxAppid"));
        withdraw.put("wxPackage", record.getString("wxPackage"));
        withdraw.put("wxMerchant", record.getString("wxMerchant"));
        data.put("withdraw", withdraw);
        return data;
    }

    /** Ends a withdrawal that waits for the user to confirm receipt; a failed one is refunded. */
    private Object confirmReceipt(User user, String packageInfo, boolean finished) {
        for (JSONObject record : user.withdrawals) {
            if (record.getIntValue("status") == 5 && record.getString("wxPackage").equals(packageInfo)) {
                record.put("status", finished ? 2 : 3);
                record.put("statusTitle", finished ? "已到账" : "已退回");
                if (!finished) {
                    long coins = Math.round(record.getDoubleValue("amount") * COINS_PER_YUAN);
                    if (record.getIntValue("paymentType") == 1) {
                        user.coins += coins;
                        user.extractCoins -= coins;
                    } else {
                        user.shareRmb += record.getDoubleValue("amount");
                        user.extractShareRmb -= record.getDoubleValue("amount");
                    }
                }
                return null;
            }
        }
        throw new Failure(400, "没有待确认的提现");
    }

    private static List<JSONObject> filter(List<JSONObject> list, String key, int value) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject item : list) {
            if (item.getIntValue(key) == value) {
                result.add(item);
            }
        }
        return result;
    }

    private static JSONArray feedTree() {
        return JSONArray.parseArray("[{\"id\":1,\"title\":\"提现问题\",\"items\":["
                + "{\"id\":11,\"title\":\"提现未到账\",\"hint\":\"请说明提现时间和金额\",\"supplement\":true},"
                + "{\"id\":12,\"title\":\"无法绑定账号\",\"hint\":\"请说明绑定的平台\"}]},"
                + "{\"id\":2,\"title\":\"游戏问题\",\"items\":["
                + "{\"id\":21,\"title\":\"视频无法播放\",\"hint\":\"请描述出现的问题\"},"
                + "{\"id\":22,\"title\":\"其他问题\",\"hint\":\"请详细描述\",\"supplement\":true}]}]");
    }

    private Object feedPost(User user, JSONObject body) {
        String title = body.getString("title");
        JSONArray route = body.getJSONArray("route");
        if (title == null || title.isEmpty()) {
            throw new Failure(400, "请选择问题类型");
        }
        String custom = body.getString("custom");
        if (route != null && !route.isEmpty()) {
            JSONArray items = feedTree();
            JSONObject leaf = null;
            for (int i = 0; i < route.size(); i++) {
                leaf = null;
                for (int j = 0; items != null && j < items.size(); j++) {
                    if (items.getJSONObject(j).getIntValue("id") == route.getJSONObject(i).getIntValue("id")) {
                        leaf = items.getJSONObject(j);
                    }
                }
                if (leaf == null) {
                    throw new Failure(400, "问题类型不存在");
                }
                items = leaf.getJSONArray("items");
            }
            if (leaf.getBooleanValue("supplement") && (custom == null || custom.trim().isEmpty())) {
                throw new Failure(400, "请填写问题描述");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONObject record = new JSONObject();
        record.put("title", title);
        record.put("inputCustom", custom);
        record.put("account", body.getString("account"));
        record.put("message", "已收到您的反馈，我们会尽快处理");
        record.put("status", 0);
        record.put("createTime", now);
        record.put("updateTime", now);
        user.feeds.add(0, record);
        return null;
    }

    /** The server's own address, as the settings give it to the clients. */
    private String host() {
        return strings.getJSONArray("host").getString(0);
    }

    private JSONArray catalogue() {
        return JSONArray.parseArray("["
                + "{\"id\":1,\"appName\":\"消消乐园\",\"packageName\":\"com.example.match\",\"path\":\"http://" + host() + "/api/game/apps/com.example.match/index.html\","
                + "\"btnText\":\"开始玩\",\"detail\":true,\"title\":\"轻松休闲\",\"tags\":\"休闲,益智\",\"versionCode\":3,"
                + "\"size\":\"0\",\"versionName\":\"1.2.0\",\"desc\":\"三消闯关小游戏\"},"
                + "{\"id\":2,\"appName\":\"成语接龙\",\"packageName\":\"com.example.idiom\",\"path\":\"http://" + host() + "/api/game/apps/idiom.apk\","
                + "\"detail\":true,\"title\":\"学成语赢红包\",\"tags\":\"益智\",\"versionCode\":5,"
                + "\"size\":\"12.5\",\"versionName\":\"2.0.1\",\"desc\":\"看图猜成语，闯关赢红包。\\n每天更新上百道成语题，由易到难，答对一题即可进入下一关，关卡越高奖励越多。\\n遇到难题可以使用提示，也可以分享给好友一起来猜。\\n连续答对还有额外金币奖励，金币可以提现到微信或支付宝。\",\"fileMd5\":\"\"},"
                + "{\"id\":3,\"appName\":\"每日答题\",\"packageName\":\"com.example.quiz\",\"path\":\"quiz://open\","
                + "\"detail\":false,\"title\":\"答题闯关\",\"tags\":\"答题\",\"versionCode\":1,"
                + "\"size\":\"8\",\"versionName\":\"1.0.0\",\"desc\":\"每天十道题\"}]");
    }

    private JSONObject appList(JSONObject body) {
        List<Object> all = catalogue();
        JSONObject index = page(all, body.getIntValue("page"), body.getIntValue("pageSize"));
        index.put("recommend", body.getIntValue("page") <= 1 ? all.subList(0, 2) : new ArrayList<>());
        return index;
    }

    private JSONObject appDetails(long appId) {
        JSONArray all = catalogue();
        for (int i = 0; i < all.size(); i++) {
            JSONObject app = all.getJSONObject(i);
            if (app.getLongValue("id") == appId) {
                JSONArray albums = new JSONArray();
                for (int shot = 1; shot <= 3; shot++) {
                    albums.add("http://" + host() + "/api/game/apps/" + app.getString("packageName") + "/" + shot + ".png");
                }
                app.put("albums", albums);
                JSONArray recommend = new JSONArray(all);
                recommend.remove(i);
                app.put("recommend", recommend);
                return app;
            }
        }
        throw new Failure(400, "应用不存在");
    }

    private JSONObject tasks(User user) {
        JSONArray list = new JSONArray();
        JSONObject video = new JSONObject();
        video.put("id", 1);
        video.put("type", 1);
        video.put("title", "观看视频");
        video.put("subTitle", "完整观看" + VIDEO_TASK_TOTAL + "个视频");
        video.put("current", user.videoTask);
        video.put("total", VIDEO_TASK_TOTAL);
        video.put("status", user.videoTask >= VIDEO_TASK_TOTAL);
        list.add(video);
        JSONObject install = new JSONObject();
        install.put("id", 2);
        install.put("type", 2);
        install.put("title", "试玩应用");
        install.put("subTitle", "下载并试玩30秒");
        install.put("current", user.installTask);
        install.put("total", 1);
        install.put("status", user.installTask >= 1);
        list.add(install);
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private JSONObject videoStatus(User user) {
        Integer played = user.dayVideos.get(today());
        boolean allow = played == null || played < DAY_VIDEOS;
        JSONObject status = new JSONObject();
        status.put("allowPlayer", allow);
        status.put("prohibitSecond", allow ? 0 : 3600);
        status.put("error", allow ? null : "今日视频已看完，明天再来吧");
        status.put("advFilter", advFilter);
        return status;
    }

    private Object report(String path, User user, JSONObject body) {
        JSONObject report = new JSONObject(body);
        report.put("path", path);
        report.put("userId", user.id);
        reports.add(report);
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
