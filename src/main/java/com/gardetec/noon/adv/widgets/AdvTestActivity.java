/*
 * Test screen with one button per ad format. onViewCreated labels the buttons, routes every click
 * to onViewClick and initialises AdManager. Each click then hands off to the matching banner,
 * express or splash view in the layout, or to AdManager or InterstitialAdManager. Close results from the
 * splash and video listeners are ignored.
 */
package com.gardetec.noon.adv.widgets;

import android.os.Bundle;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;

import app.binding.AdvTestBinding;

import ads.AdManager;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import app.ads.InterstitialAdManager;


import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class AdvTestActivity extends BaseActivity<AdvTestBinding, DeviceParamsPresenter> implements ViewClickListener {
    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    private void showBannerAd() {
        binding.banner.showBanner();
    }

    private void showExpressAd() {
        // The template button renders narrower than the screen, using the screen width minus
        // ViewUtils.dipToPx(32), and passes no impression listener.
        binding.express.showExpress(ViewUtils.getScreenWidth() - ViewUtils.dipToPx(32), null);
    }

    public final void showExpressNativeAd() {
        // The native button calls showExpress(), which uses the full screen width. Both express
        // buttons end in the same showExpress(int, listener), and whether the output is a template
        // or self-rendered depends on the loaded ad, not on the button.
        binding.express.showExpress();
    }

    public final void showInsertAd() {
        // The Insert button opens an InterstitialAdManager instead of calling into AdManager.
        InterstitialAdManager interstitial = new InterstitialAdManager();
        interstitial.show(this);
    }

    public final void showSplashAd() {
        binding.splash.showSplash(new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult closeResult) {
            }
        });
    }

    public final void showVideoAd() {
        AdManager.showVideo(new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult closeResult) {
            }
        });
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        // A click on any other view id does nothing.
        if (R.id.btnVideo == id) {
            showVideoAd();
        } else if (R.id.btnInsert == id) {
            showInsertAd();
        } else if (R.id.btnSplash == id) {
            showSplashAd();
        } else if (R.id.btnBanner == id) {
            showBannerAd();
        } else if (R.id.btnExpress == id) {
            showExpressAd();
        } else if (R.id.btnExpressNative == id) {
            showExpressNativeAd();
        }
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        binding.btnVideo.setText("激励视频");
        binding.btnInsert.setText("插屏");
        binding.btnSplash.setText("开屏");
        binding.btnBanner.setText("Banner");
        binding.btnExpress.setText("模板信息流");
        binding.btnExpressNative.setText("原生信息流");
        binding.btnVideo.setOnClickListener(this);
        binding.btnInsert.setOnClickListener(this);
        binding.btnSplash.setOnClickListener(this);
        binding.btnBanner.setOnClickListener(this);
        binding.btnExpress.setOnClickListener(this);
        binding.btnExpressNative.setOnClickListener(this);
        // AdManager is initialised after all listeners are set, and it gets the application
        // context rather than the activity.
        AdManager.initAdv(getApplicationContext());
    }

    @Override
    public AdvTestBinding onCreateBinding() {
        return AdvTestBinding.inflate(getLayoutInflater());
    }
}
