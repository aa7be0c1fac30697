/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATNativePrepareExInfo: ATNativePrepareInfo plus the
 * creative click views (taps on them are reported as clicks too).
 */
package com.anythink.nativead.api;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ATNativePrepareExInfo extends ATNativePrepareInfo {

    List<View> creativeClickViewList = new ArrayList<>();

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views == null ? new ArrayList<View>() : views;
    }
}
