/*
 * The result of a login: a token string, a supportAd flag, the user's profile in UserInfo and
 * their balances in UserWallet. All members store and return values as given, with no checks. user
 * and wallet stay null until they are set.
 */
package com.gardetec.noon.bean;

public class Login {
    /**
     * The token is held as a plain string, and nothing here checks its form or expiry.
     */
    private String token;

    private boolean supportAd;

    private UserInfo user;
    private UserWallet wallet;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public UserWallet getWallet() {
        return wallet;
    }

    public void setWallet(UserWallet wallet) {
        this.wallet = wallet;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSupportAd() {
        return supportAd;
    }

    public void setSupportAd(boolean supportAd) {
        this.supportAd = supportAd;
    }

    /**
     * Profile and account flags for the signed-in user. Per the field notes, superMax marks super
     * withdrawal, whiteUser marks a whitelist member and videoPlayer marks game video ads.
     */
    public static class UserInfo{
        private int userId;
        private String nickName;
        private String avatar;
        /**
         * status is a bare int, and no meanings for its values are defined in this class.
         */
        private int status;

        /**
         * register and newUser are separate flags, and nothing here keeps them consistent with
         * each other.
         */
        private boolean register;
        private boolean newUser;

        /**
         * regChannel is kept exactly as received.
         */
        private String regChannel;

        /**
         超级提现
         */
        private boolean superMax;

        /**
         白名单
         */
        private boolean whiteUser;

        /**
         游戏视频广告
         */
        private boolean videoPlayer;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public boolean isRegister() {
            return register;
        }

        public void setRegister(boolean register) {
            this.register = register;
        }

        public boolean isNewUser() {
            return newUser;
        }

        public void setNewUser(boolean newUser) {
            this.newUser = newUser;
        }

        public String getRegChannel() {
            return regChannel;
        }

        public void setRegChannel(String regChannel) {
            this.regChannel = regChannel;
        }

        public boolean isSuperMax() {
            return superMax;
        }

        public void setSuperMax(boolean superMax) {
            this.superMax = superMax;
        }

        public boolean isWhiteUser() {
            return whiteUser;
        }

        public void setWhiteUser(boolean whiteUser) {
            this.whiteUser = whiteUser;
        }

        public boolean isVideoPlayer() {
            return videoPlayer;
        }

        public void setVideoPlayer(boolean videoPlayer) {
            this.videoPlayer = videoPlayer;
        }
    }

}
