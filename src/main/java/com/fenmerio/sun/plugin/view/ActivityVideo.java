/*
 * Hosts a rewarded-video ad and reports, when the Activity finishes, whether the reward was
 * granted. initView walks a chain of checks: VIP users, an enabled feature flag, disabled ads or a
 * missing placement id mark the reward granted without playing anything, and a debug-risk device
 * gets a blocking dialog instead. Otherwise a ready ad is shown at once, or a load starts with
 * this as RewardVideoListener, whose onAdReady leads to the same showRewardAd. rewardListener
 * events set rewardGranted and close the screen, and the overridden finish passes rewardGranted to
 * AdManager.deliverResult.
 */
package com.fenmerio.sun.plugin.view;

import app.ad.AdManager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import app.reward.AdResult;
import adsupport.RewardVideoListener;
import adsupport.RewardVideoLoader;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.fenmerio.sun.App;
import com.fenmerio.sun.base.BaseActivity;

import app.util.DebugDetector;
import app.util.DeviceInfo;
import app.util.Md5Utils;
import app.util.KeyValueStore;
import app.util.StringsLoader;

import app.dialog.MessageDialog;

import app.vault.UserSession;

import app.ui.binding.TwoTextBinding;

import app.net.request.AdReporter;

/**
 * 激励广告承载 Activity：展示激励视频广告。
 */
public class ActivityVideo extends BaseActivity<TwoTextBinding> implements RewardVideoListener, Application.ActivityLifecycleCallbacks {

    /**
     * Read only by finish and set by markRewarded. It is never cleared, so once it is granted any
     * later finish reports success.
     */
    public boolean rewardGranted;
    /**
     * Guards showRewardAd so that show is called at most once, and makes onAdFailed ignore
     * failures once set. onActivityCreated also sets it.
     */
    public boolean adRequested;
    /**
     * Holds the last Activity created while the lifecycle callbacks are registered and is passed
     * to AdManager.trackPlayStart. It stays null if no Activity was created in that time.
     */
    public Activity hostActivity;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleText.setOnClickListener(this::onCloseClicked);
        DeviceInfo.setRoundCorners(binding.titleText, 25.0F);
        // The ad string is a comma-separated list read by index. Indices 0, 2, 4 and 8 are used
        // here, so the empty-placement branch needs the list to have at least nine entries.
        String[] texts = StringsLoader.loadStrings().ad.split(",");
        binding.valueText.setText(texts[0]);

        // Each early return leaves rewardGranted true with the page still showing. The result goes
        // out only when finish runs, for example from a click on the title text.
        if (UserSession.getInstance().isVip()) {
            binding.valueText.setText(texts[4]);
            markRewarded(null);
            return;
        }

        if (App.getInstance().isFeatureEnabled()) {
            binding.valueText.setText(texts[4]);
            markRewarded(null);
            return;
        }

        if (!AdManager.isAdEnabled()) {
            binding.valueText.setText(texts[2]);
            markRewarded(null);
            return;
        }

        if (TextUtils.isEmpty(AdManager.getRewardPlacementId())) {
            binding.valueText.setText(texts[8]);
            markRewarded(null);
            return;
        }

        // Debug risk is the only precheck that leaves rewardGranted false, so closing the dialog
        // finishes with a failed result.
        if (DebugDetector.hasRisk(this)) {
            binding.valueText.setText("设备存在调试风险，已禁止播放广告");
            MessageDialog.create(this)
                    .setDialogTitle("安全提示")
                    .setCenteredMessage(DebugDetector.buildWarningMessage(this))
                    .setOutsideDismissible(false)
                    .setDismissible(false)
                    .setLeftButton(null, null)
                    .setRightButton("知道了", new MessageDialog.PositiveListener() {
                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            dialog.dismiss();
                            ActivityVideo.this.finish();
                        }
                    })
                    .show();
            return;
        }

        // Callbacks are registered only after every check has passed, and onDestroy unregisters
        // them.
        getApplication().registerActivityLifecycleCallbacks(this);
        if (RewardVideoLoader.getInstance().isReady()) {
            showRewardAd();
        } else {
            RewardVideoLoader.getInstance().load(this, AdManager.getRewardPlacementId(), this);
        }
    }

    /**
     * 激励视频广告事件监听。
     */
    public ATRewardVideoAutoEventListener rewardListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            // Play start stores a short MD5 of the ad info under "md5", reports the show with kind
            // 1 and tracks the play against hostActivity.
            KeyValueStore.putString("md5", Md5Utils.md5Short(info.toString()));
            new AdReporter().reportAdShow(1, info);
            AdManager.trackPlayStart(info, hostActivity);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            // The reward on close is decided from the ad info: it is granted unless the ad source
            // type is 1 with a network firm id other than 22. Marking happens before finish so
            // that the delivered result sees it.
            if (info.getAdSourceAdType() != 1 || info.getNetworkFirmId() == 22) {
                markRewarded(info);
            }
            finish();
        }

        @Override
        public void onReward(ATAdInfo info) {
            new StringBuilder().append("onReward-->").append(info.toString());
            // onReward grants the reward regardless of the close check, so a type-1 source still
            // ends with success if this fires before finish.
            markRewarded(info);
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
            // A click writes the hash only when play start has not stored one yet.
            if (TextUtils.isEmpty(KeyValueStore.getString("md5"))) {
                KeyValueStore.putString("md5", Md5Utils.md5Short(info.toString()));
            }
            AdManager.recordPlayClick(info);
        }
    };

    /**
     * 标记奖励已发放。
     */
    public final void markRewarded(ATAdInfo info) {
        // The info argument is not read, and initView passes null.
        rewardGranted = true;
    }

    /**
     * 展示已加载完成的激励视频广告。
     */
    private void showRewardAd() {
        if (adRequested) {
            return;
        }
        if (ActivityVideo.this.isFinishing()) {
            return;
        }
        adRequested = true;
        ATRewardVideoAutoAd.show(this, AdManager.getRewardPlacementId(), rewardListener);
    }

    /**
     * 点击关闭按钮后结束当前承载 Activity。
     */
    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public TwoTextBinding createBinding() {
        return TwoTextBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onAdReady() {
        showRewardAd();
    }

    @Override
    public void onAdFailed(String reason) {
        // Once a show has been requested, the failure text is dropped. Otherwise the reason
        // replaces the status text and becomes scrollable so long messages stay readable.
        if (adRequested) {
            return;
        }
        binding.valueText.setText(reason);
        binding.valueText.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


    @Override
    public void finish() {
        // Each call builds its own AdResult from rewardGranted at that moment and delivers it
        // after the Activity starts finishing.
        super.finish();
        AdResult result = new AdResult();
        result.success = rewardGranted;
        AdManager.deliverResult(result);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Any Activity created in the process while these callbacks are registered sets
        // hostActivity and adRequested. After that, later showRewardAd calls return early and
        // onAdFailed reports are ignored.
        hostActivity = activity;
        adRequested = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
