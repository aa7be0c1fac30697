/*
 * Groups what a goods screen needs: whether an account is bound, the user's Member status, the
 * Good list and the PayPlatform list.
 */
package com.fenmerio.sun.bean;

import java.util.List;

public class GoodData {

    private boolean bindAccount;
    private Member member;
    private List<Good> goods;
    private List<PayPlatform> platforms;

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object.
     */
    public List<Good> getGoods() {
        return goods;
    }

    public Member getMember() {
        return member;
    }

    public List<PayPlatform> getPlatforms() {
        return platforms;
    }

    public boolean isBindAccount() {
        return bindAccount;
    }

    public void setBindAccount(boolean bindAccount) {
        this.bindAccount = bindAccount;
    }

    public void setGoods(List<Good> goods) {
        this.goods = goods;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public void setPlatforms(List<PayPlatform> platforms) {
        this.platforms = platforms;
    }
}
