/*
 * Stand-in for the Alipay SDK's PayTask. Pay always answers unpaid: payV2 returns resultStatus
 * "4000" (the order was not paid) with an empty result, whatever the order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "order not paid");
        result.put("result", "");
        return result;
    }
}
