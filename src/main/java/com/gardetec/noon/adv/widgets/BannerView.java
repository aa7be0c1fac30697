/*
 * Banner view that takes a banner from the shared BannerAdManager and places it in its own
 * nativeLayout. showBanner records the width and listener, then takes one of three paths. It shows
 * a ready banner at once, or asks the cache to load one with this view as listener, or logs an
 * error when auto preload is allowed. Once a banner is placed, the view receives the cache's
 * player events, and a close event empties the layout.
 */
package com.gardetec.noon.adv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;

import app.binding.ViewExpressBinding;

import ads.player.ExpressImpressListener;
import ads.player.VideoCacheListener;
import ads.player.VideoPlayListener;

import java.util.HashMap;
import java.util.Map;

import ads2.AdCacheManager;
import ads2.BannerAdManager;

import overlay.FloatWindowManager;

import app.util.CommonUtils;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;
import app.util.ViewUtils;

/**
 * 文件描述：Banner 广告
 */
public class BannerView extends BaseBindingView<ViewExpressBinding, DeviceParamsPresenter> implements VideoCacheListener, VideoPlayListener {
    public BannerView(Context context) {
        super(context);
    }
    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    /**
     * Receives the banner's width and height after it is placed; every showBanner call replaces
     * it, possibly with null, and detaching clears it.
     */
    public ExpressImpressListener bannerListener;

    @Override
    public void onCacheFilled() {
        ATBannerView atBannerView = BannerAdManager.getInstance().getATBannerView();
        // Nothing happens when the cache holds no banner or one is already shown, so repeated
        // showBanner calls do not stack banners.
        if (atBannerView != null && binding.nativeLayout.getChildCount() == 0) {
            // A view can have only one parent, so the shared banner is first detached from any
            // previous host.
            ViewUtils.removeParent(atBannerView);
            int width = ViewUtils.getScreenWidth();
            // Height keeps a 320:50 ratio to the screen width using integer division, e.g. 1080 px
            // gives 1080*50/320 = 168. The width passed to showBanner only decides whether this
            // size is sent as local extra.
            int height =  width * 50 / 320;
            if (this.width > 0) {
                Map<String, Object> localExtra = new HashMap<>();
                localExtra.put("key_width", width);
                localExtra.put("key_height", height);
                atBannerView.setLocalExtra(localExtra);
            }
            binding.nativeLayout.addView(atBannerView);
            atBannerView.timeUpRefreshView();
            // From here on, the cache's close, show and click events come to this view.
            BannerAdManager.getInstance().setAdPlayerListener(this);
            if (bannerListener != null){
                bannerListener.onImpressed(width, height);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        bannerListener = null;
    }

    public void setOnBannerListener(ExpressImpressListener listener){
        bannerListener = listener;
    }

    @Override
    public void onViewCreated() {

    }

    public void showBanner() {
        showBanner(null);
    }

    public void showBanner(ExpressImpressListener listener) {
        showBanner(ViewUtils.getScreenWidth(), listener);
    }

    /**
     * Set by each showBanner call; while it is zero, no size extra is attached to the banner.
     */
    public int width = 0;

    public void showBanner(int width) {
        showBanner(width, null);
    }

    public void showBanner(int width, ExpressImpressListener listener) {
        this.width = width;
        setOnBannerListener(listener);
        if (BannerAdManager.getInstance().isReady()){
            onCacheFilled();
        } else if (!BannerAdManager.getInstance().isAllowAutoPreload()) {
            // 如果未准备好，开始缓存广告
            BannerAdManager.getInstance().cacheBanner(getContext(), this);
        } else {
            // Reached when no banner is ready and auto preload is allowed: no load is started, and
            // an error naming ad type "5" and the close-preload count is logged.
            String errorInfo = String.format(CommonUtils.getString().getAdShowError(),
                    AdCacheManager.getInstance().getAdTypeName("5"),
                    AdCacheManager.getInstance().getAdRule().getClosePreloadCount());
            FloatWindowManager.getInstance().updateRecord(errorInfo);
        }
    }

    @Override
    public ViewExpressBinding onCreateBinding() {
        return ViewExpressBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onReward(ATAdInfo atAdInfo) {
    }


    @Override
    public void onClick(ATAdInfo atAdInfo) {
    }

    @Override
    public void onCachedFiled(String errorInfo) {

    }

    @Override
    public void onError(String error) {
    }

    @Override
    public void onShow(ATAdInfo atAdInfo) {
    }

    /**
     * Emptying nativeLayout also lets the next onCacheFilled place a banner again.
     */
    @Override
    public void onClose(ATAdInfo atAdInfo) {
        //广告关闭
        // 移除广告
        binding.nativeLayout.removeAllViews();
    }
}
