/*
 * Stand-in for the AnyThink (TopOn) ad SDK's AdError: the reason a load or show did not happen.
 * Only LocalAdSource creates one.
 */
package com.anythink.core.api;

public class AdError {

    private final String code;
    private final String desc;
    private final String placementId;

    AdError(String code, String desc, String placementId) {
        this.code = code;
        this.desc = desc;
        this.placementId = placementId;
    }

    public String getCode() {
        return code;
    }

    /**
     * Code, description and placement in one line, the form the callers log and show.
     */
    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]placement:[ " + placementId + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
