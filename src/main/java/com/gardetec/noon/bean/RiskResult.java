/*
 * The outcome of a risk check: whether risk exists, the tip to show, the reason and the rule key.
 * Build it with noRisk or risk rather than the constructor where possible.
 */
package com.gardetec.noon.bean;

public class RiskResult {
    private boolean existRisk;
    private String riskTips;

    /**
     原因
     */
    public String riskDesc;
    public String riskKey;

    public RiskResult(boolean existRisk, String riskTips,String riskDesc,String riskKey) {
        this.existRisk = existRisk;
        this.riskTips = riskTips;
        this.riskDesc = riskDesc;
        this.riskKey = riskKey;
    }

    /**
     * In the no-risk result, all three text fields are null.
     */
    public static RiskResult noRisk(){
        return new RiskResult(false,null,null,null);
    }

    /**
     * riskItem must not be null, because it is dereferenced. For example, with plaintext true and
     * riskDesc "x", riskTips becomes "x". With plaintext false, riskTips comes from the item, and
     * riskDesc keeps "x" either way.
     */
    public static RiskResult risk(String riskDesc,RiskItem riskItem){
        return new RiskResult(true,riskItem.isPlaintext()?riskDesc:riskItem.getRiskTips(),riskDesc,riskItem.getKey());
    }

    public String getRiskDesc() {
        return riskDesc;
    }

    public String getRiskKey() {
        return riskKey;
    }

    public String getRiskTips() {
        return riskTips;
    }

    public boolean isExistRisk() {
        return existRisk;
    }

    public void setExistRisk(boolean existRisk) {
        this.existRisk = existRisk;
    }

    public void setRiskDesc(String riskDesc) {
        this.riskDesc = riskDesc;
    }

    public void setRiskKey(String riskKey) {
        this.riskKey = riskKey;
    }

    public void setRiskTips(String riskTips) {
        this.riskTips = riskTips;
    }
}
