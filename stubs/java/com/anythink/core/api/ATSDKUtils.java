/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATSDKUtils: the exchange rate the SDK uses to turn
 * USD revenue into RMB. The stand-in has no rate service and answers a fixed rate.
 */
package com.anythink.core.api;

public class ATSDKUtils {

    public static double getUsdChangeToRmbRate() {
        return 7.0;
    }
}
