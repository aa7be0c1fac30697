/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATSDK: the SDK's settings. It keeps what the app
 * sets; the local ad source (LocalAdSource) applies the filter lists and the ad filter to every
 * fill, and logs when network logging is on. No network is used.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {

    static Context appContext;
    static String appId;
    static String appKey;
    static String channel;
    static boolean networkLogDebug;
    static boolean adLogoVisible;

    static final Map<String, List<String>> firmIdFilters = new HashMap<>();
    static final Map<String, List<String>> adSourceIdFilters = new HashMap<>();
    static final Map<String, IATAdFilter> adFilters = new HashMap<>();

    public static synchronized void init(Context context, String id, String key) {
        appContext = context == null ? null : context.getApplicationContext();
        appId = id;
        appKey = key;
        LocalAdSource.log("init appId=" + id);
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void setAdLogoVisible(boolean visible) {
        adLogoVisible = visible;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    /**
     * Ads of these network firm ids are not delivered for the placement; null clears the list.
     */
    public static synchronized void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        if (firmIds == null) {
            firmIdFilters.remove(placementId);
        } else {
            firmIdFilters.put(placementId, new ArrayList<>(firmIds));
        }
    }

    /**
     * Ads of these ad source ids are not delivered for the placement; null clears the list.
     */
    public static synchronized void setFilterAdSourceIdList(String placementId, List<String> adSourceIds) {
        if (adSourceIds == null) {
            adSourceIdFilters.remove(placementId);
        } else {
            adSourceIdFilters.put(placementId, new ArrayList<>(adSourceIds));
        }
    }

    public static synchronized void setATAdFilter(String[] placementIds, IATAdFilter filter) {
        if (placementIds == null) {
            return;
        }
        for (String placementId : placementIds) {
            if (filter == null) {
                adFilters.remove(placementId);
            } else {
                adFilters.put(placementId, filter);
            }
        }
    }
}
