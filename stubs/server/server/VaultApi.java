// Part of the stub server (see StubServer): the vault app's calls, POST /api/app/<path>. The decrypted
// body is {params[1]: device block, params[10]: business data, params[11]: signature, params[12]:
// timestamp}, key names from the "params" list of the vault section's strings; the signature is the
// hex HMAC-SHA256 of the timestamp with the section's signSecret, and the token travels in the
// header params[13]. Accounts, orders, feedback and reports live in memory. Nobody becomes VIP
// without an order that was confirmed paid, and only confirmPaid (called by test code) confirms one.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class VaultApi extends Api {

    /** A refusal the app shows as it is; 401 to 499 would make the app drop its session. */
    private static final int REFUSED = 500;
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** One account; the device that made it finds it again at login. */
    private static class User {
        int id;
        String deviceId;
        String nickName;
        String token;
        /** grade 1: member until expire; grade 2: lifetime member. */
        int grade;
        long expire;
        /** Platform ("wx", "zfb") to the bound account. */
        final Map<String, String> accounts = new LinkedHashMap<>();
        final Map<Integer, Integer> unlocks = new HashMap<>();
        final List<JSONObject> shows = new ArrayList<>();
        final List<JSONObject> records = new ArrayList<>();
        int actives;
    }

    private static class Good {
        final long id;
        final int type;
        final String title;
        final double price;
        final double originalPrice;
        /** Days of membership; 0 for lifetime. */
        final int days;

        Good(long id, int type, String title, double price, double originalPrice, int days) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.price = price;
            this.originalPrice = originalPrice;
            this.days = days;
        }
    }

    private static class Order {
        String transId;
        int userId;
        Good good;
        String platform;
        /** pending, paid, done (membership given), cancelled. */
        String status = "pending";
        String message;
    }

    /** An account conflict: the platform account the user tried to bind belongs to another user. */
    private static class Conflict {
        int userId;
        int otherId;
        String platform;
        String account;
    }

    private final String[] names;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, Conflict> conflicts = new HashMap<>();
    private final List<Good> goods = new ArrayList<>();
    /** The app's settings (bean Config) and ad settings (bean ConfigAd) that every login carries; tests may change them. */
    public final JSONObject config = new JSONObject();
    public final JSONObject adConfig = new JSONObject();
    private int nextId = 10001;
    private int releaseCode;
    private JSONObject release;

    public VaultApi(JSONObject section) {
        super(section, "/api/app/", "AES/CBC/PKCS5Padding");
        names = section.getJSONObject("strings").getString("params").split(",");
        goods.add(new Good(101, 1, "月度会员", 18, 30, 31));
        goods.add(new Good(102, 1, "年度会员", 88, 168, 366));
        goods.add(new Good(201, 2, "终身会员", 128, 298, 0));
        config.put("total", 3);
        config.put("payment", true);
        config.put("delayUnlock", 0);
        config.put("delayAutoPlay", 3);
        config.put("delayType", 0);
        config.put("unlockCover", 1);
        config.put("feed", true);
        config.put("service", "service.html");
        config.put("videoCount", 3);
        adConfig.put("appId", "vault-ad-app");
        adConfig.put("appKey", "vault-ad-key");
        adConfig.put("splash", "vault-splash");
        adConfig.put("express", "vault-express");
        adConfig.put("insert", "vault-insert");
        adConfig.put("banner", "vault-banner");
        adConfig.put("video", "vault-video");
        adConfig.put("status", true);
        adConfig.put("protect", false);
    }

    /** Confirms an order as paid, as the payment platform's notice would; the next query gives the membership. */
    public synchronized void confirmPaid(String transId) {
        Order order = orders.get(transId);
        if (order != null && "pending".equals(order.status)) {
            order.status = "paid";
        }
    }

    /** How many unlocks of this type (1: membership earned by ads) the user has reported. */
    public synchronized int unlocks(int userId, int type) {
        User user = users.get(userId);
        return user == null ? 0 : user.unlocks.getOrDefault(type, 0);
    }

    /** Publishes a release; app/update offers it to apps with a lower version code. */
    public synchronized void publish(int versionCode, String versionName, String desc) {
        releaseCode = versionCode;
        release = new JSONObject();
        release.put("versionName", versionName);
        release.put("desc", desc);
        release.put("forcedUpdate", 0);
    }

    @Override
    protected Object answer(Call call) {
        JSONObject body = call.body;
        String timestamp = body.getString(names[12]);
        if (timestamp == null || !sign(timestamp).equals(body.getString(names[11]))) {
            throw new Failure(403, "签名校验失败");
        }
        JSONObject device = body.getJSONObject(names[1]) == null ? new JSONObject() : body.getJSONObject(names[1]);
        JSONObject data = body.getJSONObject(names[10]) == null ? new JSONObject() : body.getJSONObject(names[10]);
        if ("config".equals(call.path)) {
            JSONObject config = new JSONObject();
            config.put("merchants", merchants(null));
            return config;
        }
        if ("login".equals(call.path)) {
            return login(device, data);
        }
        User user = null;
        String token = call.header(names[13]);
        for (User one : users.values()) {
            if (token != null && token.equals(one.token)) {
                user = one;
            }
        }
        if (user == null) {
            throw new Failure(401, "登录已失效，请重新登录");
        }
        switch (call.path) {
            case "autoLogin":
            case "userInfo":
                return login(user);
            case "accountAuthorize":
                return authorize(user, data);
            case "accountFindInfo":
                return findInfo(user, data);
            case "accountFind":
                return resolve(user, data);
            case "logOut":
                user.token = null;
                return null;
            case "destroy":
                users.remove(user.id);
                return null;
            case "member":
                return member(user);
            case "goods":
                return goods(user, data);
            case "transferCreate":
                return create(user, data);
            case "transferQuery":
                return query(user, data);
            case "transferCancel":
                return cancel(user, data);
            case "feeds":
                return feeds();
            case "feedPost":
                return post(user, data);
            case "feedsRecord":
                List<JSONObject> newestFirst = new ArrayList<>(user.records);
                Collections.reverse(newestFirst);
                return page(newestFirst, data.getIntValue("page"), data.getIntValue("pageSize"));
            case "update":
                return update(device);
            case "active":
                user.actives++;
                return null;
            case "show":
                user.shows.add(data);
                return null;
            case "unlock":
                return unlock(user, data);
            default:
                throw new Failure(404, "no such call: " + call.path);
        }
    }

    /** Finds the device's user, or the one a platform sign-in names, and gives it a new token. */
    private JSONObject login(JSONObject device, JSONObject data) {
        String deviceId = device.getString(names[1]);
        if (deviceId == null || deviceId.isEmpty()) {
            throw new Failure(REFUSED, "设备信息缺失");
        }
        // After a platform sign-in the app sends the auth code under [14] and the platform under [15].
        String code = data.getString(names[14]);
        String platform = data.getString(names[15]);
        User user = null;
        if (code != null && code.startsWith("auth-")) {
            checkPlatform(platform);
            user = owner(platform, code);
        }
        if (user == null) {
            for (User one : users.values()) {
                if (deviceId.equals(one.deviceId)) {
                    user = one;
                }
            }
        }
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.deviceId = deviceId;
            user.nickName = "用户" + user.id;
            users.put(user.id, user);
        }
        if (code != null && code.startsWith("auth-") && owner(platform, code) == null) {
            user.accounts.put(platform, code);
        }
        user.token = token();
        return login(user);
    }

    private JSONObject authorize(User user, JSONObject data) {
        String code = data.getString("authCode");
        String platform = data.getString("authPlatform");
        checkPlatform(platform);
        if (code == null || !code.startsWith("auth-")) {
            throw new Failure(REFUSED, "授权码无效");
        }
        User owner = owner(platform, code);
        if (owner != null && owner != user) {
            Conflict conflict = new Conflict();
            conflict.userId = user.id;
            conflict.otherId = owner.id;
            conflict.platform = platform;
            conflict.account = code;
            String eventId = token();
            conflicts.put(eventId, conflict);
            JSONObject login = new JSONObject();
            login.put("eventId", eventId);
            return login;
        }
        user.accounts.put(platform, code);
        return login(user);
    }

    private JSONObject findInfo(User user, JSONObject data) {
        User other = users.get(conflict(user, data).otherId);
        if (other == null) {
            throw new Failure(REFUSED, "该账号已不存在");
        }
        JSONObject info = new JSONObject();
        info.put("userId", other.id);
        info.put("nickName", other.nickName);
        info.put("avatar", "");
        info.put("combo", member(other));
        return info;
    }

    /** Type 1 signs in as the other account; any other type moves the platform account to this one. */
    private JSONObject resolve(User user, JSONObject data) {
        Conflict conflict = conflict(user, data);
        User other = users.get(conflict.otherId);
        conflicts.remove(data.getString("eventId"));
        if (data.getIntValue("type") == 1) {
            if (other == null) {
                throw new Failure(REFUSED, "该账号已不存在");
            }
            user.token = null;
            other.token = token();
            return login(other);
        }
        if (other != null) {
            other.accounts.remove(conflict.platform);
        }
        user.accounts.put(conflict.platform, conflict.account);
        return login(user);
    }

    private Conflict conflict(User user, JSONObject data) {
        Conflict conflict = conflicts.get(data.getString("eventId"));
        if (conflict == null || conflict.userId != user.id) {
            throw new Failure(REFUSED, "事件不存在或已处理");
        }
        return conflict;
    }

    private JSONObject goods(User user, JSONObject data) {
        int type = data.getIntValue("type");
        JSONArray list = new JSONArray();
        for (Good good : goods) {
            if (good.type == type) {
                JSONObject item = new JSONObject();
                item.put("id", good.id);
                item.put("title", good.title);
                item.put("subTitle", good.days == 0 ? "一次开通 永久有效" : good.days + "天");
                item.put("price", good.price);
                item.put("originalPrice", good.originalPrice);
                item.put("description", "开通后可使用全部会员功能");
                item.put("tag", good.days == 0 || good.days > 31 ? "推荐" : "");
                item.put("countdown", 0);
                item.put("recommend", good.days == 0 || good.days > 31);
                list.add(item);
            }
        }
        if (list.isEmpty()) {
            throw new Failure(REFUSED, "商品类型不存在");
        }
        JSONObject goodData = new JSONObject();
        goodData.put("bindAccount", !user.accounts.isEmpty());
        goodData.put("member", member(user));
        goodData.put("goods", list);
        goodData.put("platforms", merchants(null));
        return goodData;
    }

    /** A pending order for one good; paying needs a bound platform account. */
    private JSONObject create(User user, JSONObject data) {
        String platform = data.getString("platform");
        checkPlatform(platform);
        if (user.accounts.isEmpty()) {
            throw new Failure(REFUSED, "请先绑定账号");
        }
        Good good = null;
        for (Good one : goods) {
            if (one.id == data.getLongValue("goodsId")) {
                good = one;
            }
        }
        if (good == null) {
            throw new Failure(REFUSED, "商品不存在");
        }
        if (Math.abs(good.price - data.getDoubleValue("amount")) > 0.001) {
            throw new Failure(REFUSED, "订单金额有误");
        }
        Order order = new Order();
        order.transId = token();
        order.userId = user.id;
        order.good = good;
        order.platform = platform;
        orders.put(order.transId, order);
        JSONObject extra = new JSONObject();
        extra.put("appId", appId(platform));
        extra.put("merchant", "vault-merchant");
        extra.put("nonceStr", token());
        extra.put("prepayId", "prepay-" + order.transId);
        extra.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        extra.put("sign", sign(order.transId));
        JSONObject payment = new JSONObject();
        payment.put("transId", order.transId);
        payment.put("platform", platform);
        payment.put("extra", extra);
        return payment;
    }

    /** The member state after a paid order; an order not confirmed paid is refused. */
    private JSONObject query(User user, JSONObject data) {
        Order order = order(user, data);
        if ("paid".equals(order.status)) {
            order.status = "done";
            if (order.good.days == 0) {
                user.grade = 2;
            } else if (user.grade != 2) {
                user.grade = 1;
                user.expire = Math.max(user.expire, System.currentTimeMillis()) + order.good.days * DAY;
            }
        }
        if (!"done".equals(order.status)) {
            throw new Failure(REFUSED, "cancelled".equals(order.status) ? "订单已取消" : "订单尚未支付");
        }
        return member(user);
    }

    private Object cancel(User user, JSONObject data) {
        Order order = order(user, data);
        if (!"pending".equals(order.status)) {
            throw new Failure(REFUSED, "订单已支付或已取消");
        }
        order.status = "cancelled";
        order.message = data.getString("message");
        return null;
    }

    private Order order(User user, JSONObject data) {
        Order order = orders.get(data.getString("transId"));
        if (order == null || order.userId != user.id) {
            throw new Failure(REFUSED, "订单不存在");
        }
        return order;
    }

    /** The feedback topics: groups of topics, and a topic without a group. */
    private static JSONObject feeds() {
        JSONArray list = new JSONArray();
        list.add(feed(1, "功能问题", null, false,
                feed(11, "文件无法导入", "请描述导入的文件类型和数量", true),
                feed(12, "文件无法打开", null, true)));
        list.add(feed(2, "会员与支付", null, false,
                feed(21, "支付后未开通会员", "请填写支付时间和支付方式", true),
                feed(22, "其他支付问题", null, false)));
        list.add(feed(3, "建议与其他", null, false));
        JSONObject result = new JSONObject();
        result.put("list", list);
        return result;
    }

    private static JSONObject feed(int id, String title, String hint, boolean supplement, JSONObject... items) {
        JSONObject feed = new JSONObject();
        feed.put("id", id);
        feed.put("title", title);
        feed.put("hint", hint);
        feed.put("supplement", supplement);
        if (items.length > 0) {
            feed.put("items", items);
        }
        return feed;
    }

    private Object post(User user, JSONObject data) {
        String title = data.getString("title");
        if (title == null || title.isEmpty()) {
            throw new Failure(REFUSED, "请选择问题类型");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        JSONObject record = new JSONObject();
        record.put("title", title);
        record.put("inputCustom", data.getString("custom"));
        record.put("message", null);
        record.put("createTime", now);
        record.put("updateTime", now);
        record.put("status", 0);
        user.records.add(record);
        return null;
    }

    /** The published release when it is newer than the asking app; else a refusal. */
    private JSONObject update(JSONObject device) {
        if (release == null || releaseCode <= device.getIntValue(names[2])) {
            throw new Failure(REFUSED, "已是最新版本");
        }
        JSONObject update = new JSONObject(release);
        update.put("appName", device.getString(names[5]));
        update.put("packageName", device.getString(names[4]));
        update.put("downPath", "http://" + section.getJSONObject("strings").getJSONArray("host").getString(0)
                + "/api/app/download/vault-" + update.getString("versionName") + ".apk");
        return update;
    }

    /** Type 1: membership earned by ads; 2: super member page; 3: lifetime page. */
    private Object unlock(User user, JSONObject data) {
        int type = data.getIntValue("type");
        if (type < 1 || type > 3) {
            throw new Failure(REFUSED, "类型无效");
        }
        user.unlocks.merge(type, 1, Integer::sum);
        return null;
    }

    private JSONObject login(User user) {
        JSONObject login = new JSONObject();
        login.put("userId", user.id);
        login.put("nickName", user.nickName);
        login.put("avatar", "");
        login.put("token", user.token);
        login.put("combo", member(user));
        login.put("config", config);
        login.put("adConfig", adConfig);
        login.put("banners", new JSONArray());
        login.put("merchants", merchants(user));
        return login;
    }

    private static JSONObject member(User user) {
        JSONObject member = new JSONObject();
        boolean lifetime = user.grade == 2;
        boolean active = user.grade == 1 && user.expire > System.currentTimeMillis();
        member.put("vip", lifetime || active);
        member.put("grade", lifetime || active ? user.grade : 0);
        member.put("expireTime", lifetime ? "永久有效"
                : active ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.expire)) + " 到期" : "未开通");
        return member;
    }

    /** The platforms; with a user, each one names the account bound there. */
    private static JSONArray merchants(User user) {
        JSONArray list = new JSONArray();
        for (String platform : new String[]{"wx", "zfb"}) {
            JSONObject merchant = new JSONObject();
            merchant.put("platform", platform);
            merchant.put("title", "wx".equals(platform) ? "微信" : "支付宝");
            merchant.put("appId", appId(platform));
            String account = user == null ? null : user.accounts.get(platform);
            if (account != null) {
                merchant.put("nickName", merchant.getString("title") + "用户" + account.substring(account.length() - 4));
            }
            list.add(merchant);
        }
        return list;
    }

    private static String appId(String platform) {
        return "vault-" + platform + "-app";
    }

    private static void checkPlatform(String platform) {
        if (!"wx".equals(platform) && !"zfb".equals(platform)) {
            throw new Failure(REFUSED, "不支持的平台");
        }
    }

    private User owner(String platform, String account) {
        for (User one : users.values()) {
            if (account.equals(one.accounts.get(platform))) {
                return one;
            }
        }
        return null;
    }

    /** Hex HMAC-SHA256 with the section's signing secret, as the app signs. */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(section.getString("signSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
