/*
 * Part of the AnyThink (TopOn) ad SDK stand-in: the local ad source behind every ad format. It
 * fills each request on this machine (no network) with a neutral ad, drops the fills the app's
 * rules filter out (ATSDK's network firm and ad source lists, the IATAdFilter), and gives the ad
 * classes the main-looper handler, status snapshots, plain views and click binding they share.
 */
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

public final class LocalAdSource {

    public static final int TYPE_NATIVE = 0;
    public static final int TYPE_REWARDED_VIDEO = 1;
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_INTERSTITIAL = 3;
    public static final int TYPE_SPLASH = 4;

    /**
     * How long a full-screen ad (splash, interstitial, rewarded video) stays on before it ends.
     */
    public static final long SHOW_MILLIS = 3000L;

    private static Handler mainHandler;

    private LocalAdSource() {
    }

    public static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    static void log(String text) {
        if (ATSDK.networkLogDebug) {
            Log.i("anythink", text);
        }
    }

    /**
     * A new fill for the placement, or null when the placement id is empty.
     */
    public static ATAdInfo fill(String placementId, int adSourceAdType) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        String showId = UUID.randomUUID().toString().replace("-", "");
        return new ATAdInfo(placementId, showId, 0, "", adSourceAdType, "Network", 0.0, new LocalAdMaterial());
    }

    /**
     * Why the fill may not be delivered, or null when it may: an empty placement id, or one of
     * the app's filters drops it (checked in the order firm id, ad source id, ad filter).
     */
    public static AdError refusal(String placementId, ATAdInfo ad) {
        if (ad == null) {
            return new AdError("2002", "placement id is empty", "" + placementId);
        }
        List<String> firmIds;
        List<String> sourceIds;
        IATAdFilter filter;
        synchronized (ATSDK.class) {
            firmIds = ATSDK.firmIdFilters.get(placementId);
            sourceIds = ATSDK.adSourceIdFilters.get(placementId);
            filter = ATSDK.adFilters.get(placementId);
        }
        String reason = null;
        if (firmIds != null && firmIds.contains(String.valueOf(ad.networkFirmId))) {
            reason = "network firm " + ad.networkFirmId + " is filtered";
        } else if (sourceIds != null && sourceIds.contains(ad.adsourceId)) {
            reason = "ad source " + ad.adsourceId + " is filtered";
        } else if (filter != null && filter.isAdFilter(ad, ad.material)) {
            reason = "ad filtered by the app";
        }
        if (reason == null) {
            log("fill " + placementId + " show " + ad.showId);
            return null;
        }
        log("no fill " + placementId + ": " + reason);
        return new AdError("4001", "no fill, " + reason, placementId);
    }

    public static AdError error(String code, String desc, String placementId) {
        return new AdError(code, desc, "" + placementId);
    }

    public static ATAdStatusInfo status(boolean loading, boolean ready) {
        return new ATAdStatusInfo(loading, ready);
    }

    public static IATThirdPartyMaterial material(ATAdInfo ad) {
        return ad.material;
    }

    public static void applyShowConfig(ATAdInfo ad, ATShowConfig config) {
        if (ad != null && config != null) {
            ad.showCustomExt = config.showCustomExt;
        }
    }

    public static ATNativeAdInfo nativeAdInfo(ATAdInfo ad, Runnable onClick, Runnable onClose) {
        return new ATNativeAdInfo(ad, onClick, onClose);
    }

    /**
     * The plain view an ad shows: a light grey panel with the word "Ad".
     */
    public static View plainView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextSize(14f);
        view.setTextColor(Color.parseColor("#424242"));
        view.setBackgroundColor(Color.parseColor("#E0E0E0"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A click on any click view (or on root when there are none) runs onClick; a click on the
     * close view runs onClose.
     */
    public static void bindClicks(View root, List<View> clickViews, View closeView,
                                  final Runnable onClick, final Runnable onClose) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        };
        boolean bound = false;
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null && view != closeView) {
                    view.setOnClickListener(clickListener);
                    bound = true;
                }
            }
        }
        if (!bound && root != null) {
            root.setOnClickListener(clickListener);
        }
        if (closeView != null) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClose != null) {
                        onClose.run();
                    }
                }
            });
        }
    }
}
