/*
 * Holds one configuration payload: black and white lists, an AdConfig, risk items, merchants, a
 * ConfigLogic flag holder and a raw customJson string. The fields are only stored and returned.
 * existRiskConfig and existMerchant give callers a null-safe emptiness test to run before they
 * loop over those lists.
 */
package com.gardetec.noon.bean;

import com.gardetec.noon.adv.bean.AdConfig;

import java.util.List;

public class Config extends BeanBase {
    /**
     * blacks and whites share the BlackConfig element type, so only the field used tells the two
     * lists apart.
     */
    private List<BlackConfig>blacks;
    private List<BlackConfig>whites;
    private AdConfig adConfig;

    private List<RiskItem> risk;
    private List<Merchant> merchants;
    private ConfigLogic config;
    /**
     * customJson is kept as unparsed text. Nothing in this class reads or parses it.
     */
    private String customJson;

    public List<BlackConfig> getBlacks() {
        return blacks;
    }

    public void setBlacks(List<BlackConfig> blacks) {
        this.blacks = blacks;
    }

    public List<BlackConfig> getWhites() {
        return whites;
    }

    public void setWhites(List<BlackConfig> whites) {
        this.whites = whites;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setRisk(List<RiskItem> risk) {
        this.risk = risk;
    }

    public List<RiskItem> getRisk() {
        return risk;
    }

    /**
     * Returns false when risk is null or empty, so callers can skip the list without a null check
     * of their own.
     */
    public boolean existRiskConfig(){
        return risk!=null && risk.size()>0;
    }

    /**
     * Applies the same null-or-empty test as existRiskConfig, here to merchants.
     */
    public boolean existMerchant(){
        return merchants!=null && merchants.size()>0;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public void setMerchants(List<Merchant> merchants) {
        this.merchants = merchants;
    }

    public ConfigLogic getConfig() {
        return config;
    }

    public void setConfig(ConfigLogic config) {
        this.config = config;
    }

    public String getCustomJson() {
        return customJson;
    }

    public void setCustomJson(String customJson) {
        this.customJson = customJson;
    }
}
