/*
 * Balances for one user: redPacket as a long count with its rmb value, extractRedPacket as a long
 * count with its rmb value, and shareRmb and extractShareRmb in rmb. Values are stored as
 * received. No conversion between the counts and the rmb amounts happens here, so they may
 * disagree.
 */
package com.gardetec.noon.bean;

public class UserWallet {
    private long redPacket;
    private double redPacketRmb;

    private double extractShareRmb;
    private double shareRmb;

    /**
     * The extract fields are independent of redPacket and shareRmb, and this class never derives
     * one from the other.
     */
    private long extractRedPacket;
    private double extractRedPacketRmb;

    public long getExtractRedPacket() {
        return extractRedPacket;
    }

    public double getExtractRedPacketRmb() {
        return extractRedPacketRmb;
    }

    public double getExtractShareRmb() {
        return extractShareRmb;
    }

    public long getRedPacket() {
        return redPacket;
    }

    public double getRedPacketRmb() {
        return redPacketRmb;
    }

    public double getShareRmb() {
        return shareRmb;
    }

    public void setExtractRedPacket(long extractRedPacket) {
        this.extractRedPacket = extractRedPacket;
    }

    public void setExtractRedPacketRmb(double extractRedPacketRmb) {
        this.extractRedPacketRmb = extractRedPacketRmb;
    }

    public void setExtractShareRmb(double extractShareRmb) {
        this.extractShareRmb = extractShareRmb;
    }

    public void setRedPacket(long redPacket) {
        this.redPacket = redPacket;
    }

    public void setRedPacketRmb(double redPacketRmb) {
        this.redPacketRmb = redPacketRmb;
    }

    public void setShareRmb(double shareRmb) {
        this.shareRmb = shareRmb;
    }
}
