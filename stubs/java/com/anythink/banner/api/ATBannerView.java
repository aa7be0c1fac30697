/*
 * Stand-in for the AnyThink (TopOn) ad SDK's ATBannerView: a FrameLayout that loads a banner from
 * the local ad source and shows it once the view is on screen. The banner is the app's custom
 * render of the native ad when one is set, else a plain view. Reports, on the main looper:
 * onBannerLoaded or onBannerFailed, then onBannerShow when shown, onBannerClicked, onBannerClose
 * (close view of the custom render), and onBannerAutoRefreshed/onBannerAutoRefreshFail for
 * timeUpRefreshView().
 */
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.LocalAdSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATNativeAdCustomRender customRender;
    private boolean loading;
    private boolean destroyed;
    /** Filled and not shown yet. */
    private ATAdInfo readyAd;
    /** On screen now. */
    private ATAdInfo shownAd;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<String, Object>() : new HashMap<>(extra);
    }

    public void setNativeAdCustomRender(ATNativeAdCustomRender render) {
        customRender = render;
    }

    public ATAdStatusInfo checkAdStatus() {
        return LocalAdSource.status(loading, readyAd != null);
    }

    public List<ATAdInfo> checkValidAdCaches() {
        List<ATAdInfo> list = new ArrayList<>();
        if (readyAd != null) {
            list.add(readyAd);
        }
        return list;
    }

    public void loadAd() {
        if (destroyed || loading) {
            return;
        }
        loading = true;
        final String placement = placementId;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                ATAdInfo ad = LocalAdSource.fill(placement, LocalAdSource.TYPE_BANNER);
                AdError error = LocalAdSource.refusal(placement, ad);
                if (error != null) {
                    if (listener != null) {
                        listener.onBannerFailed(error);
                    }
                    return;
                }
                readyAd = ad;
                if (listener != null) {
                    listener.onBannerLoaded();
                }
                showReady();
            }
        });
    }

    /**
     * The refresh the SDK runs when the refresh time is up: a banner not shown yet is shown, a
     * shown one is replaced by a new fill.
     */
    public void timeUpRefreshView() {
        if (destroyed || loading) {
            return;
        }
        if (readyAd != null) {
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showReady();
                }
            });
            return;
        }
        if (shownAd == null) {
            return;
        }
        loading = true;
        final String placement = placementId;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) {
                    return;
                }
                ATAdInfo ad = LocalAdSource.fill(placement, LocalAdSource.TYPE_BANNER);
                AdError error = LocalAdSource.refusal(placement, ad);
                if (error != null) {
                    if (listener != null) {
                        listener.onBannerAutoRefreshFail(error);
                    }
                    return;
                }
                render(ad);
                if (listener != null) {
                    listener.onBannerAutoRefreshed(ad);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        readyAd = null;
        shownAd = null;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (readyAd != null) {
            LocalAdSource.mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    showReady();
                }
            });
        }
    }

    private void showReady() {
        if (destroyed || readyAd == null || !isAttachedToWindow()) {
            return;
        }
        ATAdInfo ad = readyAd;
        readyAd = null;
        render(ad);
        if (listener != null) {
            listener.onBannerShow(ad);
        }
    }

    private void render(final ATAdInfo ad) {
        shownAd = ad;
        Runnable onClick = new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onBannerClicked(ad);
                }
            }
        };
        Runnable onClose = new Runnable() {
            @Override
            public void run() {
                if (destroyed || shownAd != ad) {
                    return;
                }
                shownAd = null;
                removeAllViews();
                if (listener != null) {
                    listener.onBannerClose(ad);
                }
            }
        };
        View content = null;
        if (customRender != null) {
            ATNativeAdInfo nativeAdInfo = LocalAdSource.nativeAdInfo(ad, onClick, onClose);
            content = customRender.getMediationViewFromNativeAd(nativeAdInfo, ad);
        }
        if (content == null) {
            content = LocalAdSource.plainView(getContext());
            LocalAdSource.bindClicks(content, null, null, onClick, null);
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        removeAllViews();
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
