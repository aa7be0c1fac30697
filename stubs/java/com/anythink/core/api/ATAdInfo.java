/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATAdInfo: the facts of one filled ad. The local ad
 * source fills with neutral values (network firm 0, empty source id, eCPM 0); every fill gets its
 * own show id.
 */
package com.anythink.core.api;

public class ATAdInfo {

    final String placementId;
    final String showId;
    final int networkFirmId;
    final String adsourceId;
    final int adSourceAdType;
    final String adNetworkType;
    final double ecpm;
    final IATThirdPartyMaterial material;
    String showCustomExt = "";

    ATAdInfo(String placementId, String showId, int networkFirmId, String adsourceId, int adSourceAdType,
             String adNetworkType, double ecpm, IATThirdPartyMaterial material) {
        this.placementId = placementId;
        this.showId = showId;
        this.networkFirmId = networkFirmId;
        this.adsourceId = adsourceId;
        this.adSourceAdType = adSourceAdType;
        this.adNetworkType = adNetworkType;
        this.ecpm = ecpm;
        this.material = material;
    }

    public String getShowId() {
        return showId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    /**
     * 0 native, 1 rewarded video, 2 banner, 3 interstitial, 4 splash.
     */
    public int getAdSourceAdType() {
        return adSourceAdType;
    }

    public String getAdNetworkType() {
        return adNetworkType;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * All fields as one JSON object; the show id makes the text of each fill different.
     */
    @Override
    public String toString() {
        return "{\"id\":\"" + showId + "\",\"adunit_id\":\"" + placementId
                + "\",\"network_firm_id\":" + networkFirmId + ",\"adsource_id\":\"" + adsourceId
                + "\",\"adsource_type\":" + adSourceAdType + ",\"network_type\":\"" + adNetworkType
                + "\",\"publisher_revenue\":" + ecpm + ",\"show_custom_ext\":\""
                + showCustomExt.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
