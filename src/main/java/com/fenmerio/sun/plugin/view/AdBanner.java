package com.fenmerio.sun.plugin.view;

import app.ad.AdManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.reward.AdCallback;
import adsupport.NativeAdRenderer;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.fenmerio.sun.App;

import java.util.HashMap;
import java.util.Map;

import app.util.StringsLoader;

import app.base.BaseLayout;

import app.vault.UserSession;

import app.ui.binding.FrameBinding;

import app.net.request.AdReporter;

/**
 * 横幅广告 View：展示 Banner 广告。
 * <p>
 * onDetachedFromWindow 时销毁。
 */
public class AdBanner extends BaseLayout implements ATBannerListener {

    public ATBannerView bannerView;
    public AdCallback loadListener;

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
    }

    @Override
    public FrameBinding createBinding() {
        return FrameBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching frees the SDK view; a new loadBanner call is needed to show a banner again.
        destroyBanner();
    }

    public final void logBanner(String text) {
        new StringBuilder().append("Banner-->").append(text);
    }

    public final void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (((FrameBinding) binding).frame != null) {
            ((FrameBinding) binding).frame.removeAllViews();
        }
    }

    public final View renderNativeAd(ATNativeAdInfo atNativeAdInfo, ATAdInfo adInfo) {
        return NativeAdRenderer.render(getContext(), atNativeAdInfo, adInfo, false);
    }

    /**
     * 执行 Banner 广告加载。
     *
     * @param widthPx  Banner 宽度（像素）
     * @param listener 加载结果回调（可为 null）
     */
    public void loadBanner(int widthPx, AdCallback listener) {
        // Stored before the eligibility checks, so early returns leave it set and it is never
        // called on those paths.
        loadListener = listener;
        String[] texts = StringsLoader.loadStrings().ad.split(",");
        // Each skip condition only logs; no callback reports the skip.
        if (UserSession.getInstance().isVip()) {
            logBanner(texts[1]);
            return;
        }

        if (!AdManager.isAdEnabled()) {
            logBanner(texts[2]);
            return;
        }

        if (App.getInstance().isDebugBuild()) {
            logBanner(texts[3]);
            return;
        }

        if (App.getInstance().isFeatureEnabled()) {
            logBanner(texts[4]);
            return;
        }

        String placementId = AdManager.getBannerPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            logBanner(texts[5]);
            return;
        }

        // Uses the same number, 5, that this class passes to the show reports.
        if (AdManager.isFrequencyLimited(5)) {
            logBanner(texts[9]);
            return;
        }

        bannerView = new ATBannerView(getContext());
        bannerView.setPlacementId(placementId);
        bannerView.setBannerAdListener(this);

        // Keeps a 700:90 aspect ratio, multiplying before dividing to limit integer rounding:
        // width 1080 gives 97200 / 700 = 138 px.
        int heightPx = widthPx * 90 / 700;
        Map<String, Object> extra = new HashMap<>();
        // Passed to the SDK as the requested size, matching the layout params set below.
        extra.put("key_width", widthPx);
        extra.put("key_height", heightPx);
        bannerView.setLocalExtra(extra);
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        // Native-backed banners are drawn by NativeAdRenderer instead of the SDK default.
        bannerView.setNativeAdCustomRender(this::renderNativeAd);

        bannerView.loadAd();
    }

    /**
     * 释放 Banner 广告资源。
     */
    public void releaseBanner() {
        destroyBanner();
    }

    /**
     * 手动触发一次 Banner 刷新（执行自动刷新倒计时结束处理）。
     */
    public void refreshBanner() {
        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        }
    }

    @Override
    public void onBannerLoaded() {
        if (loadListener != null) {
            // Called with nulls; the listener only learns that a load finished.
            loadListener.onLoaded(null, null);
        }
        // Clearing first prevents stacking banners, and it avoids adding a view that already has a
        // parent on reload.
        if (((FrameBinding) binding).frame != null) {
            ((FrameBinding) binding).frame.removeAllViews();
            ((FrameBinding) binding).frame.addView(bannerView);
        }
    }

    @Override
    public void onBannerFailed(AdError adError) {
        new StringBuilder().append("onBannerFailed-->").append(adError.getFullErrorInfo());
    }

    @Override
    public void onBannerClicked(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerShow(ATAdInfo atAdInfo) {
        new AdReporter().reportAdShow(5, atAdInfo);
    }

    @Override
    public void onBannerClose(ATAdInfo atAdInfo) {
    }

    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
        // Each auto-refresh counts as a new show.
        new AdReporter().reportAdShow(5, adInfo);
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
        new StringBuilder().append("onBannerAutoRefreshFail-->").append(adError.getFullErrorInfo());
    }
}
