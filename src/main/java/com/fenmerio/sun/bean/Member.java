/*
 * Holds membership state: a vip flag, an int grade and an expiry time.
 */
package com.fenmerio.sun.bean;

public class Member {

    private boolean vip;
    private int grade;
    /**
     * Kept as a string, so no date parsing or validation happens here.
     */
    private String expireTime;

    public String getExpireTime() {
        return expireTime;
    }

    public int getGrade() {
        return grade;
    }

    public boolean isVip() {
        return vip;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
