/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATAdAppInfo: the app facts an app-download ad carries.
 * The local ad source fills no app-download ads, so its material has none (getAdAppInfo() is null).
 */
package com.anythink.core.api;

public interface ATAdAppInfo {

    String getPublisher();

    String getAppVersion();

    String getFunctionUrl();

    String getAppPrivacyUrl();

    String getAppPermissonUrl();
}
