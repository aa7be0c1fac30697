/*
 * Keeps the logged-in user's identity and wallet figures in one shared instance, with identity
 * fields mirrored in KvCache so they survive restarts. The constructor loads uid, nickname,
 * avatar, token and channel from the cache, getters reload a field when it is empty, and setters
 * write both the field and the cache. Flags such as white-list, video, new-register, super and ad
 * status live only in KvCache. Login data comes in through updateLogin, and clean wipes the stored
 * user for logout.
 */
package app.game;

import android.text.TextUtils;

import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.UserWallet;

import overlay.FloatWindowManager;

import app.util.KvCache;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户
 */
public class UserSession {

    public static volatile UserSession instance;

    public String avatar;
    public String nickName;
    public String regChannel;
    //红包数量
    public long redPacket;
    //持有红包收益人民币
    public double redPacketMoney;
    public String token;
    //分享收益
    public double shareMoney;
    public int userId;

    public UserSession() {
        userId = KvCache.getIntegerValue("uid");
        nickName = KvCache.getStringValue("nickname");
        avatar = KvCache.getStringValue("avatar");
        token = KvCache.getStringValue("token");
        regChannel = KvCache.getStringValue("channel");
    }

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * 清空数据
     */
    public void clean() {
        // Clears identity in both memory and cache, then removes the recorded-data and per-user
        // flag keys so the next login starts without them; the wallet amounts are not reset here.
        userId = 0;
        nickName = null;
        avatar = null;
        token = null;
        regChannel = null;
        KvCache.putValue("uid", 0);
        KvCache.putValue("nickname", "");
        KvCache.putValue("avatar", "");
        KvCache.putValue("token", "");
        KvCache.putValue("channel", "");
        //清空记录的数据
        KvCache.removeKey("packages");
        KvCache.removeKey("accessibility");
        KvCache.removeKey("wifi_list");
        KvCache.removeKey("boot_time");
        //是否开启广告
        KvCache.removeKey("ad_status");
        //白名单用户
        KvCache.removeKey("user_white");
        //是否是视频用户
        KvCache.removeKey("user_video");
        //当前是否是新用户
        KvCache.removeKey("user_register");
        KvCache.removeKey("user_register");
        KvCache.removeKey("last_day");

        // Writes ad_status false right after removing it, so isSupportAd reads false either way.
        setSupportAd(false);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            avatar = KvCache.getStringValue("avatar");
        }
        return avatar;
    }

    public String getNickName() {
        if (TextUtils.isEmpty(nickName)) {
            nickName = KvCache.getStringValue("nickname");
        }
        return nickName;
    }

    public long getRedPacket() {
        return redPacket;
    }

    public double getRedPacketMoney() {
        return redPacketMoney;
    }

    public String getRegChannel() {
        if (TextUtils.isEmpty(regChannel)) {
            regChannel = KvCache.getStringValue("channel");
        }
        return regChannel;
    }

    public double getShareMoney() {
        return shareMoney;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = KvCache.getStringValue("token");
        }
        return token;
    }

    public int getUserId() {
        // Zero or below counts as not loaded, so the cache is read again.
        if (userId <= 0) {
            userId = KvCache.getIntegerValue("uid");
        }
        return userId;
    }

    public boolean isLogin() {
        // Logged in requires both a positive user id and a non-empty token.
        return getUserId() > 0 && !TextUtils.isEmpty(getToken());
    }

    /**
     * 当前是否是新用户
     */
    public boolean isNewRegister() {
        return KvCache.getBooleanValue("user_register", false);
    }

    /**
     * 是否是视频用户
     */
    public boolean isPlayerVideo() {
        return KvCache.getBooleanValue("user_video", false);
    }


    public boolean isSuperMax() {
        return KvCache.getBooleanValue("super", false);
    }

    public boolean isSupportAd() {
        return KvCache.getBooleanValue("ad_status", false);
    }

    /**
     * 是否白名单
     */
    public boolean isWhiteUser() {
        boolean status = KvCache.getBooleanValue("user_white", false);
        if (!status) {
            //这是普通用户
            return false;
        }
        return status;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
        KvCache.putValue("avatar", avatar);
    }

    /**
     * 他是否是一个新的注册用户
     */
    public void setNewRegister(boolean newRegister) {
        KvCache.putValue("user_register", newRegister);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        KvCache.putValue("nickname", nickName);
    }

    public void setRedPacket(long redPacket) {
        this.redPacket = redPacket;
    }

    public void setRedPacketMoney(double redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }

    public void setRegChannel(String regChannel) {
        this.regChannel = regChannel;
        KvCache.putValue("channel", regChannel);
    }

    public void setShareMoney(double shareMoney) {
        this.shareMoney = shareMoney;
    }

    public void setSuperMax(boolean superMax) {
        KvCache.putValue("super", superMax);
    }

    public void setSupportAd(boolean supportAd) {
        KvCache.putValue("ad_status", supportAd);
    }

    public void setToken(String token) {
        this.token = token;
        KvCache.putValue("token", token);
    }

    public void setUserId(int userId) {
        this.userId = userId;
        KvCache.putValue("uid", userId);
    }

    public void setVideoState(boolean videoState) {
        KvCache.putValue("user_video", videoState);
    }

    /**
     * 是否是白名单用户
     */
    public void setWhiteUser(boolean status) {
        KvCache.putValue("user_white", status);
    }

    /**
     * Copies only id, name and avatar, unlike updateLogin, which also copies channel and flags.
     */
    public void updateAccount(Login.UserInfo userInfo) {
        if (userInfo != null) {
            setUserId(userInfo.getUserId());
            setNickName(userInfo.getNickName());
            setAvatar(userInfo.getAvatar());
        }
    }

    public void updateLogin(Login login) {
        if (login != null) {
            // An empty token in the response keeps the saved one, so a response without a token
            // does not log the user out.
            if (!TextUtils.isEmpty(login.getToken())) {
                setToken(login.getToken());
            }
            //更新用户数据
            Login.UserInfo userInfo = login.getUser();
            if (userInfo != null) {
                setUserId(userInfo.getUserId());
                setNickName(userInfo.getNickName());
                setAvatar(userInfo.getAvatar());
                // Each user field is copied as given, so a null name or channel in the response
                // replaces the stored value.
                setRegChannel(userInfo.getRegChannel());
                setWhiteUser(userInfo.isWhiteUser());
                setVideoState(userInfo.isVideoPlayer());
                setNewRegister(userInfo.isRegister());
                setSuperMax(userInfo.isSuperMax());
            }
            UserWallet wallet = login.getWallet();
            if (wallet != null) {
                // Passing true makes updateWallet post assets so screens refresh their balances.
                updateWallet(wallet, true);
            }
            //是否开启广告
            setSupportAd(login.isSupportAd());

            // Passes the white-list state, read back from the cache, to
            // FloatWindowManager.updateRecord.
            FloatWindowManager.getInstance().updateRecord("是否白名单用户：" + UserSession.getInstance().isWhiteUser());
        }
    }


    /**
     * 更新钱包信息
     */
    public void updateWallet(UserWallet wallet, boolean rewardAlert) {
        // A null wallet is ignored; the amounts are kept only in memory, never in KvCache, so they
        // start at zero after a restart until the next update.
        if (wallet != null) {
            setRedPacket(wallet.getRedPacket());
            setRedPacketMoney(wallet.getRedPacketRmb());
            setShareMoney(wallet.getShareRmb());
            if (rewardAlert) {
                //通知资产变化
                EventBus.getDefault().post("assets");
            }
        }
    }
}
