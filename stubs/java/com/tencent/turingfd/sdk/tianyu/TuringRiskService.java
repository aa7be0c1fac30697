/*
 * Stand-in for the Tencent Turing risk SDK's TuringRiskService. Local work only: the device token
 * is a random id made once and stored in SharedPreferences, so the same install keeps its token.
 * Before TuringSDK has started the answer is error -1 with an empty token.
 */
package com.tencent.turingfd.sdk.tianyu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class TuringRiskService {

    public static synchronized RiskDetectResp reqRiskDetectV2(Context context, boolean forceRefresh) {
        if (!TuringSDK.started || context == null) {
            return new RiskDetectResp(-1, "");
        }
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("turing_risk", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null || forceRefresh) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        return new RiskDetectResp(0, token);
    }
}
