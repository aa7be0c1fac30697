package com.gardetec.noon.bean;

/**
 * Holds a channel id and a user id. cid starts as "def" until setCid replaces it, uid starts as
 * null, and toString prints both in quotes.
 */
public class Channel {

    private String cid = "def";
    private String uid;

    public String getCid() {
        return cid;
    }

    public String getUid() {
        return uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "cid='" + cid + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
