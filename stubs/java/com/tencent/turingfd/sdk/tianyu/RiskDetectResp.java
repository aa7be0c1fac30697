/*
 * Stand-in for the Tencent Turing risk SDK's RiskDetectResp: the answer of
 * TuringRiskService.reqRiskDetectV2 (error code 0 and the device token, or an error code).
 */
package com.tencent.turingfd.sdk.tianyu;

public class RiskDetectResp {

    private final int errorCode;
    private final String deviceToken;

    RiskDetectResp(int errorCode, String deviceToken) {
        this.errorCode = errorCode;
        this.deviceToken = deviceToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDeviceToken() {
        return deviceToken;
    }
}
