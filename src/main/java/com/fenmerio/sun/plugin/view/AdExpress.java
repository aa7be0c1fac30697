/*
 * A native feed ad slot that inflates a single frame and fills it with one ad view at a time.
 * fetchAd skips VIP users and frequency-limited slots by calling onAdFailed, uses an ad already
 * held by NativeAdLoader, or starts a load with this as listener. onAdReady then clears the frame
 * and builds a fresh ATNativeAdView for the ad from obtainAd. nativeAd holds the current ad until
 * removeAdView destroys it, which happens on refresh, dislike close, clearAd and detach.
 * Impressions are tracked manually and reported with kind 4.
 */
package com.fenmerio.sun.plugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.AdManager;

import adsupport.NativeAdLoader;
import adsupport.NativeExpressListener;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;

import app.util.StringsLoader;

import app.base.BaseLayout;

import app.vault.UserSession;

import app.ui.binding.FrameBinding;

import app.net.request.AdReporter;

/**
 * 信息流广告槽位 View：展示信息流广告。
 * <p>
 * 调用 {@link #requestAd(int)} 拉取并展示；onDetachedFromWindow 时自动释放广告。
 */
public class AdExpress extends BaseLayout implements NativeExpressListener, ATNativeEventListener {

    /**
     * Null when no ad is shown. removeAdView destroys the ad and clears this field.
     */
    public NativeAd nativeAd;

    public AdExpress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdExpress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAdReady() {
        // Clearing first keeps the frame to one ad view and destroys the previous ad before
        // obtainAd replaces the reference.
        removeAdView();
        showNativeAd();
    }

    @Override
    public void onAdFailed(String reason) {
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAdView();
    }

    /**
     * 释放当前广告资源并清空视图。
     */
    public void clearAd() {
        removeAdView();
    }

    /**
     * 请求并展示一个信息流广告。
     *
     * @param widthPx 模板渲染宽度（像素）
     */
    public void requestAd(int widthPx) {
        // A height of 0 is passed on to the loader unchanged.
        fetchAd(widthPx, 0);
    }

    public final void fetchAd(int widthPx, int heightPx) {
        // onAdFailed has an empty body here, so these early exits only stop the request. Reading
        // texts[1] and texts[9] needs the list to have at least ten entries.
        if (UserSession.getInstance().isVip()) {
            onAdFailed(StringsLoader.loadStrings().ad.split(",")[1]);
            return;
        }

        if (AdManager.isFrequencyLimited(4)) {
            onAdFailed(StringsLoader.loadStrings().ad.split(",")[9]);
            return;
        }

        if (NativeAdLoader.getInstance().isAdReady()) {
            onAdReady();
            return;
        }

        NativeAdLoader.getInstance().load(getContext(), this, widthPx, heightPx);
    }

    /**
     * This runs on refresh, on dislike close, from clearAd and on detach.
     */
    public final void removeAdView() {
        ((FrameBinding) binding).frame.removeAllViews();

        // Setting nativeAd to null after destroy means a second call only clears the frame.
        if (nativeAd != null) {
            nativeAd.destory();
        }
        nativeAd = null;
    }

    public final void showNativeAd() {
        nativeAd = NativeAdLoader.getInstance().obtainAd();

        if (nativeAd != null) {
            // manualImpressionTrack is called before the view is prepared, and onAdImpressed then
            // reports the show.
            nativeAd.manualImpressionTrack();
            ATNativeAdView atNativeAdView = new ATNativeAdView(getContext());
            ATNativePrepareExInfo extraInfo = new ATNativePrepareExInfo();
            ((FrameBinding) binding).frame.addView(atNativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only express ads are rendered into the container. Both kinds are then prepared on
            // the same view and wired to this listener.
            if (nativeAd.isNativeExpress()) {
                nativeAd.renderAdContainer(atNativeAdView, null);
            }
            nativeAd.prepare(atNativeAdView, extraInfo);

            nativeAd.setNativeEventListener(this);
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    // A dislike close takes the ad off the screen and destroys it, then goes to
                    // onAdFailed with "close".
                    removeAdView();
                    onAdFailed("close");
                }
            });
        } else {
            // When the loader has no ad to hand out, the slot ends in onAdFailed("unknown") with
            // the frame left empty.
            onAdFailed("unknown");
        }
    }

    @Override
    public FrameBinding createBinding() {
        return FrameBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        // Impressions are reported with kind 4, the same number passed to the frequency check.
        new AdReporter().reportAdShow(4, atAdInfo);
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {
    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
    }
}
