/*
 * Holds a looked-up user's profile: an int user id, a nick name, an avatar and a Member combo with
 * vip, grade and expiry.
 */
package com.fenmerio.sun.bean;

public class UserFindInfo {

    /**
     * Reads 0 when never set, while the other fields read null.
     */
    private int userId;
    private String nickName;
    private String avatar;
    /**
     * The same Member type as Login.combo, so code reading membership can handle both results the
     * same way.
     */
    private Member combo;

    public String getAvatar() {
        return avatar;
    }

    public Member getCombo() {
        return combo;
    }

    public String getNickName() {
        return nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCombo(Member combo) {
        this.combo = combo;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
