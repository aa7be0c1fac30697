/*
 * One risk rule taken from Config: a key, a tip text and a plaintext flag. RiskResult.risk reads
 * all three, and plaintext decides whether the shown tip is the raw description or riskTips.
 */
package com.gardetec.noon.bean;

public class RiskItem {
    private String riskTips;
    private String key;
    private boolean plaintext;

    public String getKey() {
        return key;
    }

    public String getRiskTips() {
        return riskTips;
    }

    public boolean isPlaintext() {
        return plaintext;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlaintext(boolean plaintext) {
        this.plaintext = plaintext;
    }

    public void setRiskTips(String riskTips) {
        this.riskTips = riskTips;
    }
}
