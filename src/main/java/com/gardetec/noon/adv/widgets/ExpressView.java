/*
 * Feed ad view that renders a native ad from the shared ExpressCache into its nativeLayout,
 * either as an SDK template or through ExpressAdRenderer. showExpress stores the width and impression
 * listener, then acts on the cache state. A ready ad replaces the current one; when auto preload
 * is not allowed, the cache loads one with this view as listener; otherwise an error is logged.
 * After rendering, the view forwards impressions and reports shows and clicks under type "4";
 * clearAd tears the ad down, including when the user presses the ad's close button.
 */
package com.gardetec.noon.adv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;

import app.binding.ViewExpressBinding;

import app.network2.AdReporter;

import ads.player.ExpressImpressListener;
import ads.player.VideoCacheListener;

import ads2.AdCacheManager;
import ads2.ExpressCache;

import overlay.FloatWindowManager;

import app.ads.ExpressAdRenderer;

import app.util.CommonUtils;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;
import app.util.ViewUtils;

/**
 * 文件描述：信息流广告
 */
public class ExpressView extends BaseBindingView<ViewExpressBinding, DeviceParamsPresenter> implements VideoCacheListener, ATNativeEventListener {
    public ExpressView(Context context) {
        super(context);
    }

    public ExpressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    /**
     * The ad currently shown, or null; this view keeps it until clearAd destroys it.
     */
    public NativeAd nativeAd;

    public final void clearAd() {
        if (nativeAd != null) {
            // The listener is removed before destroying, so no event reaches this view for a
            // destroyed ad.
            nativeAd.setNativeEventListener(null);
            nativeAd.destory();
            nativeAd = null;
        }
        // The layout must be empty, because onCacheFilled renders only into an empty nativeLayout.
        binding.nativeLayout.removeAllViews();
    }

    @Override
    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        new AdReporter().adClick("4", atAdInfo);
    }

    @Override
    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
        if (expressListener != null){
            // The listener gets the size of the rendered ATNativeAdView, not the width that was
            // requested.
            expressListener.onImpressed(atNativeAdView.getWidth(), atNativeAdView.getHeight());
        }
        new AdReporter().adShow("4", atAdInfo);
    }

    @Override
    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

    }

    @Override
    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

    }

    @Override
    public void onAdVideoStart(ATNativeAdView atNativeAdView) {

    }

    public ExpressImpressListener expressListener;

    @Override
    public void onCacheFilled() {
        ATNative atNative = ExpressCache.getInstance().getAtNative();
        // Nothing happens when the cache has no ATNative or an ad is already shown.
        if (atNative != null && binding.nativeLayout.getChildCount() == 0) {
            nativeAd = atNative.getNativeAd();
            try {
                ATNativeAdView atNativeAdView = new ATNativeAdView(getContext());
                binding.nativeLayout.addView(atNativeAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // 调用 nativeAd.prepare 前的一些自定义操作
                ATNativePrepareExInfo extInfo = new ATNativePrepareExInfo();
                // Template ads are drawn by the SDK into the container; self-rendered ads get a
                // view from ExpressAdRenderer that is filled with the ad material at this.width.
                if (nativeAd.isNativeExpress()) {
                    // 模板渲染
                    nativeAd.renderAdContainer(atNativeAdView, null);
                } else {
                    // 自渲染
                    ExpressAdRenderer nativeRenderer = new ExpressAdRenderer();
                    View renderView = nativeRenderer.getRenderView(getContext());
                    // Detached from any current parent first, since a view can have only one
                    // parent.
                    ViewUtils.removeParent(renderView);
                    nativeAd.renderAdContainer(atNativeAdView, renderView);
                    nativeRenderer.onRenderNativeView(renderView, nativeAd.getAdMaterial(), width, extInfo);
                }
                // prepare runs after rendering and receives extInfo, which onRenderNativeView may
                // have filled in the self-rendered case.
                nativeAd.prepare(atNativeAdView, extInfo);

                nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                        closeAd(ExpressView.this);
                    }
                });
                nativeAd.setNativeEventListener(this);
                // 手动上报展示
                nativeAd.manualImpressionTrack();
            } catch (Throwable e) {
                // Any failure while rendering or preparing is printed and swallowed, so it does
                // not crash the host; the layout is emptied so that a later fill can render again.
                e.printStackTrace();
                binding.nativeLayout.removeAllViews();
            }
        }
    }

    public static void closeAd(ExpressView expressView) {
        expressView.clearAd();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Calls release on the shared ExpressCache when this view leaves the window, and drops
        // the impression listener.
        ExpressCache.getInstance().release();
        expressListener = null;
    }

    @Override
    public void onViewCreated() {
    }

    /**
     * Width handed to ExpressAdRenderer for self-rendered ads; each showExpress call replaces it.
     */
    public int width = 0;

    public void showExpress() {
        showExpress(ViewUtils.getScreenWidth(), null);
    }

    public void showExpress(ExpressImpressListener listener) {
        showExpress(ViewUtils.getScreenWidth(), listener);
    }

    /**
     * 展示信息流广告
     *
     * @param width 渲染宽度
     */
    public void showExpress(int width, ExpressImpressListener listener) {
        this.width = width;
        this.expressListener = listener;
        // A ready ad replaces whatever is shown; clearAd empties the layout, which onCacheFilled
        // needs to be empty.
        if (ExpressCache.getInstance().isReady()) {
            clearAd();
            onCacheFilled();
        } else if (!ExpressCache.getInstance().isAllowAutoPreload()) {
            // 如果未准备好，开始缓存广告
            ExpressCache.getInstance().cacheExpress(getContext(), width, this);
        } else {
            // Reached when no ad is ready and auto preload is allowed: nothing is loaded, and an
            // error naming type "4" and the close-preload count is logged.
            String errorInfo = String.format(CommonUtils.getString().getAdShowError(),
                    AdCacheManager.getInstance().getAdTypeName("4"),
                    AdCacheManager.getInstance().getAdRule().getClosePreloadCount());
            FloatWindowManager.getInstance().updateRecord(errorInfo);
        }
    }

    @Override
    public ViewExpressBinding onCreateBinding() {
        return ViewExpressBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onCachedFiled(String element) {

    }
}
