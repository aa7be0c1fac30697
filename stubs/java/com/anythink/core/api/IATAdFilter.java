/*
 * Stand-in for the AnyThink (TopOn) ad SDK's IATAdFilter: the app's rule that may drop a filled ad
 * before it is delivered (true drops it). Registered with ATSDK.setATAdFilter.
 */
package com.anythink.core.api;

public interface IATAdFilter {

    boolean isAdFilter(ATAdInfo adInfo, IATThirdPartyMaterial material);
}
