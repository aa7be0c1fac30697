/*
 * Stand-in for the AnyThink (TopOn) ad SDK's NativeAd: one filled native ad taken from ATNative.
 * It is a template ad: renderAdContainer draws the app's view, or a plain view when the app gives
 * none. prepare() binds the registered click and close views; the impression is reported once,
 * on manualImpressionTrack() or when the prepared view comes on screen; clicks and the close tap
 * go to the listeners. All reports come on the main looper.
 */
package com.anythink.nativead.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.LocalAdSource;

import java.util.ArrayList;
import java.util.List;

public class NativeAd {

    private final ATAdInfo adInfo;
    private final int width;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;
    private boolean impressed;
    private boolean destroyed;

    NativeAd(ATAdInfo adInfo, int width) {
        this.adInfo = adInfo;
        this.width = width;
    }

    public ATNativeMaterial getAdMaterial() {
        return (ATNativeMaterial) LocalAdSource.material(adInfo);
    }

    /**
     * Fixed at true in this stub, so every ad takes the template path through renderAdContainer;
     * in the SDK the answer depends on the ad, and self-rendered ads give false.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void renderAdContainer(ATNativeAdView view, View customView) {
        if (destroyed || view == null) {
            return;
        }
        adView = view;
        View content = customView != null ? customView : LocalAdSource.plainView(view.getContext());
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        view.removeAllViews();
        int base = width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
        int height = customView != null ? ViewGroup.LayoutParams.WRAP_CONTENT : base * 9 / 16;
        view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo prepareInfo) {
        if (destroyed || view == null) {
            return;
        }
        adView = view;
        List<View> clickViews = new ArrayList<>();
        View closeView = null;
        if (prepareInfo != null) {
            clickViews.addAll(prepareInfo.clickViewList);
            closeView = prepareInfo.closeView;
            if (prepareInfo instanceof ATNativePrepareExInfo) {
                clickViews.addAll(((ATNativePrepareExInfo) prepareInfo).creativeClickViewList);
            }
        }
        LocalAdSource.bindClicks(view.getChildCount() > 0 ? view.getChildAt(0) : view, clickViews, closeView,
                new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && eventListener != null) {
                            eventListener.onAdClicked(view, adInfo);
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && dislikeListener != null) {
                            dislikeListener.onAdCloseButtonClick(view, adInfo);
                        }
                    }
                });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                trackImpression();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        if (view.isAttachedToWindow()) {
            trackImpression();
        }
    }

    public void manualImpressionTrack() {
        trackImpression();
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
        if (adView != null) {
            adView.removeAllViews();
            adView = null;
        }
    }

    private void trackImpression() {
        if (impressed || destroyed) {
            return;
        }
        impressed = true;
        LocalAdSource.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && eventListener != null) {
                    eventListener.onAdImpressed(adView, adInfo);
                }
            }
        });
    }
}
