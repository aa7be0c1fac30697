/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATSplashAdExtraInfo: extra facts handed with
 * onAdDismiss. The callers read nothing from it.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {

    ATSplashAdExtraInfo() {
    }
}
