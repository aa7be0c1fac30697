/*
 * Holds the signed-in user's profile and membership state in a lazily created singleton whose
 * fields cache values persisted in KeyValueStore. Getters fill an empty field from the store on
 * first read, setters write the store and then the field, and update applies a whole Login in one
 * pass. Membership expiry lives only in the store as a millisecond timestamp: extendExpiry pushes
 * it forward, and incrementUnlockCount calls it once the unlock counter reaches the configured
 * limit. isAdRequired combines remote config, the install date and a launch counter.
 */
package app.vault;

import android.content.Context;
import android.text.TextUtils;

import com.fenmerio.sun.App;
import com.fenmerio.sun.bean.Login;
import com.fenmerio.sun.bean.Member;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import json.JsonUtil;
import app.net.request.AdReporter;
import app.util.KeyValueStore;

public class UserSession {
    public static volatile UserSession instance;
    public String avatar;
    public String nickName;
    public int userId;
    public Member member;
    public String token;

    public UserSession() {
    }

    /**
     * Synchronized on the class, so concurrent first calls create exactly one instance.
     */
    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    /**
     * 延长会员到期时间（天数）
     */
    public void extendExpiry(long durationDays) {
        long now = System.currentTimeMillis();
        // Example: 3 days becomes 3 × 86,400,000 = 259,200,000 ms.
        long durationMs = durationDays * 24L * 60L * 60L * 1000L;
        long expire = KeyValueStore.getLong("expire", 0L);
        // An expired or never-set expiry counts from now; an active one is extended, so 1 day left
        // plus 3 days gives 4 days from now.
        if (expire <= now) {
            expire = now;
        }
        long newExpire = expire + durationMs;
        KeyValueStore.putLong("expire", newExpire);
        // Posts the same string event as setMember so subscribers on the default bus can refresh
        // membership state.
        EventBus.getDefault().post("super");
    }

    /**
     * 增加解锁计数，达到阈值后扩展会员
     */
    public synchronized int incrementUnlockCount() {
        // Example with a limit of 5: a stored 4 becomes 5, which grants 3 days, resets the store
        // to 0 and returns 5, so the return value is the count before any reset. A limit of 1 or
        // less grants days on every call.
        int current = KeyValueStore.getInt("unlock", 0);
        current++;
        if (current >= getInstance().getUnlockLimit()) {
            extendExpiry(3L);
            KeyValueStore.putInt("unlock", 0);
            new AdReporter().reportAdType(1);
        } else {
            KeyValueStore.putInt("unlock", current);
        }
        return current;
    }

    /**
     * 广告启动计数加一
     */
    public void incrementAdLaunchCount()                  {
        long count = KeyValueStore.getLong("ad_launch_count", 0L);
        KeyValueStore.putLong("ad_launch_count", count + 1L);
    }

    /** 获取广告启动计数 */
    public final long getAdLaunchCount() {
        return KeyValueStore.getLong("ad_launch_count", 0L);
    }

    public String getAvatar() {
        // Only a non-empty value sticks in the cache, so an empty stored value is re-read on every
        // call.
        if (TextUtils.isEmpty(avatar)) {
            avatar = KeyValueStore.getString("avatar");
        }
        return avatar;
    }

    public long getExpire() {
        return KeyValueStore.getLong("expire", 0L);
    }

    public int getUserId() {
        // 0 means not loaded, and the store is read again until a non-zero id is cached.
        if (userId == 0) {
            userId = KeyValueStore.getInt("id");
        }
        return userId;
    }

    public Member getMember() {
        if (member == null) {
            String json = KeyValueStore.getString("member");
            if (!TextUtils.isEmpty(json)) {
                member = JsonUtil.fromJson(json, Member.class);
            }
        }
        // Never returns null; when nothing is stored, a fresh Member is returned each time without
        // being cached.
        return member == null ? new Member() : member;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = KeyValueStore.getString("nick_name");
        }
        // The cached field may stay empty, but callers always get a name, with 游客 as the fallback.
        return TextUtils.isEmpty(nickName) ? "游客" : nickName;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = KeyValueStore.getString("token");
        }
        return token;
    }

    public int getUnlockLimit() {
        // The limit is read from remote config on each call, so it follows config changes without
        // a restart.
        return ConfigManager.getInstance().getConfig2().getTotal();
    }

    /**
     * 获取当前累计解锁次数。
     */
    public int getUnlockCount() {
        return KeyValueStore.getInt("unlock", 0);
    }

    /**
     * 配置的 videoCount 大于 0 时返回 false；
     * type 为 2 或 5 时，仅在应用首次安装当日返回 true；
     * type 为 3 时，仅在广告启动计数为 1 时返回 true；
     * 其余类型返回 false。
     */
    public boolean isAdRequired(int type) {
        if (ConfigManager.getInstance().getConfig2().getVideoCount() > 0) {
            return false;
        }
        if (type == 2 || type == 5) {
            return isInstalledToday();
        }
        if (type == 3) {
            return getAdLaunchCount() == 1L;
        }
        return false;
    }

    /** 应用首次安装是否发生在今日 */
    public final boolean isInstalledToday() {
        try {
            // Any failure while reading package info is printed and treated as not installed
            // today.
            Context context = App.getInstance().getContext();
            long firstInstallTime = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return isSameDay(firstInstallTime, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing expiry reads as 0, so a user who never had membership is never active.
     */
    public boolean isMemberActive() {
        long expire = KeyValueStore.getLong("expire", 0L);
        return System.currentTimeMillis() < expire;
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /** 判断两个时间戳是否同一天 */
    public final boolean isSameDay(long timeA, long timeB) {
        // Non-positive times never match. Day comparison uses calendar year and day of year in the
        // default time zone, so 23:59 and 00:01 on the next day give false.
        if (timeA <= 0 || timeB <= 0) return false;
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeA);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timeB);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public boolean isVip() {
        Member member = getMember();
        if (member == null) {
            return false;
        }
        return member.isVip();
    }

    /**
     * Membership data and expiry are left in the store, so isVip and isMemberActive give the same
     * results after logout.
     */
    public void clearSession() {
        KeyValueStore.putString("token", "");
        token = null;
        userId = 0;
        nickName = null;
        avatar = null;
        KeyValueStore.putInt("id", 0);
        KeyValueStore.putString("nick_name", "");
        KeyValueStore.putString("avatar", "");
    }

    public void setAvatar(String avatar) {
        KeyValueStore.putString("avatar", avatar == null ? "" : avatar);
        this.avatar = avatar;
    }

    public void update(Login login) {
        // A login without a user id changes nothing. The member is always replaced, even with
        // null, while an empty token keeps the stored one.
        if (login == null || login.getUserId() == 0) {
            return;
        }
        setMember(login.getCombo());
        if (!TextUtils.isEmpty(login.getToken())) {
            setToken(login.getToken());
        }
        setUserId(login.getUserId());
        setNickName(login.getNickName());
        setAvatar(login.getAvatar());
    }

    public void setUserId(int userId) {
        KeyValueStore.putInt("id", userId);
        this.userId = userId;
    }

    public synchronized void setMember(Member member) {
        this.member = member;
        // A null member is stored as an empty string, which getMember treats as absent.
        KeyValueStore.putString("member", member == null ? "" : JsonUtil.toJson(member));
        EventBus.getDefault().post("super");
    }

    public void setNickName(String nickName) {
        KeyValueStore.putString("nick_name", nickName == null ? "" : nickName);
        this.nickName = nickName;
    }

    public void setToken(String token) {
        KeyValueStore.putString("token", token);
        this.token = token;
    }
}
