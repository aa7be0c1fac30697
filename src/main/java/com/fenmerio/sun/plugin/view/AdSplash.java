/*
 * Runs one splash ad per loadSplash call and reports its outcome once through an AdCallback.
 * loadSplash checks VIP, the ad switch, a debug build, the feature flag, protect mode and the
 * placement id in that order, and fails with a message on the first one that applies. Otherwise it
 * arms a 10-second main-thread timeout and starts loading. The dismiss, no-ad and timeout
 * callbacks end in finishSplash, which cancels the timer, sets loadEnded and hands the result to
 * the listener only once. onAdLoaded shows the ad into this view, which needs an Activity context.
 */
package com.fenmerio.sun.plugin.view;

import app.ad.AdManager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.reward.AdCallback;
import app.reward.AdResult;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.fenmerio.sun.App;

import java.util.HashMap;
import java.util.Map;

import app.util.DeviceInfo;
import app.util.StringsLoader;

import app.vault.ConfigManager;

import app.vault.UserSession;

import app.net.request.AdReporter;

/**
 * 开屏广告 View：展示开屏广告。
 * <p>
 * 整体流程：先校验前置条件，通过后加载开屏广告并在加载完成后展示，10 秒未加载完成按失败处理。
 */
public class AdSplash extends ConstraintLayout implements ATSplashAdListener {

    public ATSplashAd splashAd;
    public AdCallback splashListener;
    public Handler timeoutHandler;
    /**
     * Set once a result is delivered, so a late onAdLoaded after a timeout or failure does not
     * show the ad.
     */
    private boolean loadEnded;

    public AdSplash(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSplash(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimeout();
    }

    public final void finishSplash(String message, boolean success) {
        new StringBuilder().append("Splash-->").append(message);
        cancelTimeout();
        loadEnded = true;
        // The listener is cleared before it is called. A second finishSplash, such as a timeout
        // after dismiss, finds null and delivers nothing.
        AdCallback listener = splashListener;
        splashListener = null;
        if (listener != null) {
            AdResult result = new AdResult();
            result.success = success;
            listener.onResult(result);
        }
    }

    public final void cancelTimeout() {
        if (timeoutHandler != null) {
            // Passing null removes every pending runnable on this handler, including the timeout.
            // Nulling the field makes repeat calls no-ops.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    private void failWith(String reason) {
        finishSplash(reason, false);
    }

    public final void onTimeout(String[] texts) {
        failWith(texts[7]);
    }

    @Override
    public void onNoAdError(AdError adError) {
        failWith(adError != null ? adError.getFullErrorInfo() : "unknown error");
    }

    @Override
    public void onAdLoaded(boolean isTimeout) {
        if (loadEnded) {
            return;
        }
        cancelTimeout();

        // 清除上一次可能存在的视图
        this.removeAllViews();

        if (splashAd != null) {
            // The context is cast to Activity, so this view must be inflated in an Activity.
            splashAd.show((Activity) getContext(), this);
        } else {
            failWith("unknown");
        }
    }

    @Override
    public void onAdLoadTimeout() {
        // The SDK-side load timeout and the local 10-second timer both fail with texts[7].
        failWith(StringsLoader.loadStrings().ad.split(",")[7]);
    }

    @Override
    public void onAdShow(ATAdInfo atAdInfo) {
        new AdReporter().reportAdShow(2, atAdInfo);
        // Showing ends the timeout, so a slow dismiss is never reported as a failure.
        cancelTimeout();
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        // Only a dismiss reports success. A click or show alone delivers nothing.
        finishSplash("success", true);
    }

    /**
     * 执行开屏广告加载。
     *
     * @param listener 加载结果回调（可为 null）
     */
    public void loadSplash(AdCallback listener) {
        // The listener and loadEnded are reset first so that the prechecks below can report
        // through finishSplash.
        splashListener = listener;
        loadEnded = false;

        // Indices 1 to 5 and 7 are read, so the list needs at least eight entries.
        String[] texts = StringsLoader.loadStrings().ad.split(",");
        if (UserSession.getInstance().isVip()) {
            failWith(texts[1]);
            return;
        }

        if (!AdManager.isAdEnabled()) {
            failWith(texts[2]);
            return;
        }

        if (App.getInstance().isDebugBuild()) {
            failWith(texts[3]);
            return;
        }

        if (App.getInstance().isFeatureEnabled()) {
            failWith(texts[4]);
            return;
        }

        if (ConfigManager.getInstance().getAdConfig().isProtect()) {
            failWith("保护中");
            return;
        }

        String placementId = AdManager.getSplashPlacementId();
        if (TextUtils.isEmpty(placementId)) {
            failWith(texts[5]);
            return;
        }

        // 开始超时计时
        timeoutHandler = new Handler(Looper.getMainLooper());
        // The captured texts array gives the timeout its message without reloading strings. If no
        // result arrives within 10000 ms, onTimeout fails with texts[7].
        timeoutHandler.postDelayed(() -> {
            onTimeout(texts);
        }, 10000L);

        splashAd = new ATSplashAd(getContext(), placementId, this);
        Map<String, Object> extra = new HashMap<>();
        // The screen width and height are passed as local extras before loadAd, so the ad is
        // requested at the full screen size.
        extra.put("key_width", DeviceInfo.getScreenWidth());
        extra.put("key_height", DeviceInfo.getScreenHeight());
        splashAd.setLocalExtra(extra);
        splashAd.loadAd();
    }
}
