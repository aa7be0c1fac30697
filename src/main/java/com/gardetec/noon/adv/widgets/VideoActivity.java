/*
 * Runs a full-screen rewarded-video session and hands the result back to RewardVideoAdManager when it
 * closes. onViewCreated reads the scene, marks playback as active, and checks support. It then
 * runs RiskChecker.checkedRisk on a background thread and returns to the main thread for the
 * remaining risk checks before calling agent.videoStatus. onVideo either blocks with a countdown
 * and a 30 s status poll, or shows a cached video or caches one first. The play callbacks record
 * transId and the click flag, and finish turns these into the AdCloseResult. scene, showRequested,
 * clicked, transId and errorMessage are shared across these callbacks and reset in finish.
 */
package com.gardetec.noon.adv.widgets;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.RewardTask;
import com.gardetec.noon.bean.VideoStatus;
import com.gardetec.noon.ui.activity.BrowserActivity;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.VideoBinding;

import app.game.InstallDetector;
import app.game.AppManager;
import app.game.UserSession;

import app.network2.AdReporter;

import ads.AdManager;

import listeners.VideoRewardListener;

import ads.player.AdCloseResult;
import ads.player.VideoCacheListener;
import ads.player.VideoPlayListener;

import java.util.List;

import ads2.AdCacheManager;
import ads2.AdTextExtractor;
import ads2.RewardVideoAdManager;

import overlay.FloatWindowManager;

import app.util.CommonUtils;
import app.util.ToastHelper;

import app.risk.RiskChecker;

import listener.ViewClickListener;
import app.util.ViewUtils;

/**
 * 视频广告页面
 */
public class VideoActivity extends BaseActivity<VideoBinding, AdReporter> implements VideoRewardListener,
        ToolBarView.OnBackClickListener, LoadingView.OnLoadRefreshListener, ViewClickListener,
        VideoCacheListener, VideoPlayListener, Application.ActivityLifecycleCallbacks {
    //当前页面场景
    public int scene;
    //是否已请求展示广告
    public boolean showRequested = false;
    //是否已经点击过广告
    public boolean clicked = false;
    //交易ID
    public String transId;
    //当前页面错误提示
    public String errorMessage;
    //倒计时对象
    public CountDownTimer countDownTimer;

    /**
     * The handler is created lazily on first use with the current looper. cancelCountdown checks
     * the field directly, so before the first startCountdown it has nothing to clear.
     */
    private Handler getHandler() {
        if (null == handler) {
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }

    //延迟处理
    public Handler handler;

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void finish() {
        // Cleanup runs after super.finish(), so isFinishing() is already true here and the pending
        // poll, toast and risk callbacks all return early.
        super.finish();

        cancelCountdown();

        RewardVideoAdManager.getInstance().setPlaying(false);

        //局部变量存储
        String tempTransId = transId;
        String tempError = errorMessage;
        boolean tempClick = clicked;

        transId = null;
        showRequested = false;
        clicked = false;
        //封装广告结果对象，广告回调
        AdCloseResult result = new AdCloseResult();
        // Scene 5 in debug or develop mode counts as valid with no ad at all, which matches
        // onViewCreated refusing to load in that case. Every other scene is valid only if a show
        // id was recorded by onShow, onReward or the onClose fallback.
        if (5 == scene && (Game.getInstance().isDebug() || Game.getInstance().isDevelop())) {
            result.setValid(true);
        } else {
            result.setValid(!TextUtils.isEmpty(tempTransId));
        }
        result.setTransId(tempTransId);
        result.setClick(tempClick);
        result.setError(tempError);
        RewardVideoAdManager.getInstance().onAdClose(result);
    }

    @Override
    public VideoBinding onCreateBinding() {
        return VideoBinding.inflate(getLayoutInflater());
    }

    @Override
    public AdReporter createAgent() {
        //广告上报代理
        return new AdReporter();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        // The scene defaults to 1 when the intent has no extra. Scenes above 4 use the first title
        // string, and all others use the second.
        scene = getIntent().getIntExtra("scene", 1);
        RewardVideoAdManager.getInstance().setPlaying(true);
        AString string = CommonUtils.getString();
        binding.toolBar.setTitle(scene > 4 ? string.getVideoTitle1() : string.getVideoTitle2());
        binding.toolBar.setOnToolBarBackListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.loading.showLoading(string.getVideoInit());
        String content = String.format(string.getSubChannel(), ViewUtils.getChannelId(), UserSession.getInstance().getUserId());
        binding.channel.setText(content);
        //注册activity生命周期回调
        getApplication().registerActivityLifecycleCallbacks(this);

        if (!AdManager.isSupport()) {
            //不支持显示广告
            showError2(CommonUtils.getString().getAdSupport());
            return;
        }
        // This returns before any risk check or status request, and the valid result is later
        // produced by finish.
        if (scene == 5 && (Game.getInstance().isDebug() || Game.getInstance().isDevelop())) {
            showError2(CommonUtils.getString().getAdDebug());
            return;
        }

        // checkedRisk runs off the main thread and only afterwards does checkRiskAndShow run on
        // the UI thread. That method reads the results through existRisk and the other RiskChecker
        // queries.
        new Thread() {
            @Override
            public void run() {
                super.run();
                RiskChecker.checkedRisk();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //主线程
                        checkRiskAndShow();
                    }
                });
            }
        }.start();
    }

    /**
     * After an error the loading view offers no retry, and the close button becomes the way out.
     * The message is also kept in errorMessage, which finish passes into the AdCloseResult.
     */
    public final void showError2(String error) {
        binding.loading.showError(error);
        binding.loading.setOnLoadRefreshListener(null);
        errorMessage = error;
        //关闭按钮
        binding.btnClose.setVisibility(View.VISIBLE);
    }

    //风控检查及广告展示
    public final void checkRiskAndShow() {
        // The page can be closed while the background risk check runs; this stops a late callback
        // from starting a status request.
        if (isFinishing()) {
            return;
        }
        //风控检查
        Pair<Boolean, String> risk = RiskChecker.existRisk();
        if (risk.first) {
            //风控
            showError2(risk.second);
            return;
        }
        // USB debugging, debuggable and develop checks are skipped when Game reports debug mode.
        // The messages come from a comma-separated tips string: item 0 for USB debugging, item 0
        // plus "2" for debuggable, and item 1 for develop.
        if (RiskChecker.isUsbDebug(getApplicationContext()) && !Game.getInstance().isDebug()) {
            //USB调试模式
            showError2(CommonUtils.getString().getRiskTips().split(",")[0]);
            return;
        }
        if (RiskChecker.isDebuggable(getApplicationContext()) && !Game.getInstance().isDebug()) {
            showError2(CommonUtils.getString().getRiskTips().split(",")[0] + "2");
            return;
        }
        if (RiskChecker.isDevelop(getApplicationContext()) && !Game.getInstance().isDebug()) {
            showError2(CommonUtils.getString().getRiskTips().split(",")[1]);
            return;
        }
        // The true argument marks this as the first status request; the 30 s poll sends false.
        agent.videoStatus(scene, true);
    }

    @Override
    public void onCachedFiled(String error) {
        // Once a show has been requested, late cache events are ignored, so a cache failure cannot
        // replace a playing video with an error screen.
        if (showRequested) {
            //已经显示
            return;
        }
        //广告缓存失败，启动倒计时
        //广告错误信息--提示用户
        FloatWindowManager.getInstance().updateRecord("Video Error：" + error);
        showError2(error);
        //广告错误
        int second = AdCacheManager.getInstance().getAdCongealSecond("1");
        if (second > 0) {
            binding.countdown.setVisibility(View.VISIBLE);
            // The extra 500 ms keeps the whole-second display from dropping a number through
            // timing drift. For second = 3 the timer runs 3500 ms and ticks at about 3500, 2500
            // and 1500 ms, showing 3, 2 and 1 before onFinish.
            countDownTimer = new CountDownTimer(second * 1000 + 500, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String content = String.format(CommonUtils.getString().getAdCongealVideo(), millisUntilFinished / 1000);
                    binding.countdown.setText(CommonUtils.htmlText(content));
                }

                @Override
                public void onFinish() {
                    binding.countdown.setText(CommonUtils.getString().getVideoPauseTips());
                }
            };
            countDownTimer.start();
        }
        String temp = CommonUtils.getString().getAdVideoError();
        // The channel line is replaced with help text and becomes clickable, and onViewClick then
        // opens the help page.
        CommonUtils.setHtmlText(binding.channel, temp);
        binding.channel.setOnClickListener(this);
    }

    @Override
    public void onCacheFilled() {
        if (showRequested || isFinishing()) {
            //已经显示
            return;
        }
        //广告缓存成功,展示广告
        showRequested = true;
        RewardVideoAdManager.getInstance().showVideo(this, scene, this);
    }

    @Override
    public void onVideo(VideoStatus status) {
        binding.loading.setOnLoadRefreshListener(null);
        // When playback is not allowed, the countdown and 30 s poll start; if prohibitSecond is 0
        // or less, startCountdown returns and nothing polls again.
        if (!status.isAllowPlayer()) {
            binding.loading.showError(status.getError());
            //倒计时
            int second = status.getProhibitSecond();
            startCountdown(second);
            return;
        }
        //拉取广告
        binding.loading.showLoading(CommonUtils.getString().getVideoLoading());
        FloatWindowManager.getInstance().updateRecord(CommonUtils.getString().getVideoLoading());
        // A ready cached video is shown at once. Otherwise cacheVideo runs and its outcome comes
        // back through onCacheFilled or onCachedFiled.
        if (RewardVideoAdManager.getInstance().isReady()) {
            //有缓存对象
            showRequested = true;
            RewardVideoAdManager.getInstance().showVideo(this, scene, this);
        } else {
            RewardVideoAdManager.getInstance().cacheVideo(this, this);
        }
    }

    /**
     * 倒计时
     */
    public final void startCountdown(int second) {
        // Any earlier timer and pending poll are cleared first, so repeated onVideo blocks never
        // stack timers or polls.
        cancelCountdown();
        if (second <= 0) {
            return;
        }
        binding.countdown.setVisibility(View.VISIBLE);
        //启动倒计时
        //即多增加500毫秒
        countDownTimer = new CountDownTimer(second * 1000 + 500, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String description = String.format(CommonUtils.getString().getVideoPause(),
                        CommonUtils.formatTime(millisUntilFinished));
                CommonUtils.setHtmlText(binding.countdown, description);
            }

            @Override
            public void onFinish() {
                binding.countdown.setText(CommonUtils.getString().getVideoPauseTips());
            }
        };
        countDownTimer.start();

        // The poll is posted once, 30 s later, no matter how long the countdown is. It asks for
        // status again, and a new block reaches onVideo, which restarts both the countdown and the
        // poll.
        getHandler().postDelayed(statusPollTask, 30000);
    }

    public Runnable statusPollTask = new Runnable() {
        @Override
        public void run() {
            // Because finish() runs before cancelCountdown, a poll that is already due would
            // otherwise send a status request for a closed page.
            if (isFinishing()) {
                //页面关闭
                return;
            }
            agent.videoStatus(scene, false);
        }
    };

    /**
     * 撤销当前的倒计时
     */
    public final void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.countdown.setText("");
        if (null != handler) {
            // Removing with a null token also clears statusPollTask, so cancelling the countdown
            // always stops the pending poll.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    @Override
    public void onRequest(int status) {
        // Only status 0 changes the display, switching the loader to the "checking" text.
        if (status == 0) {
            binding.loading.showLoading(CommonUtils.getString().getVideoChecked());
        }
    }

    /**
     * Retry is only offered after onFailure type 0 sets this listener; it repeats the first status
     * request.
     */
    @Override
    public void onLoadRefresh() {
        //加载视频广告
        agent.videoStatus(scene, true);
    }

    /**
     * 处理请求错误
     */
    @Override
    public void onFailure(int type, int code, String error) {
        // Only type 0 errors are shown, and those enable tap-to-retry through onLoadRefresh; other
        // types are ignored here.
        if (type == 0) {
            binding.loading.showError(error);
            binding.loading.setOnLoadRefreshListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes through the same path that builds the close result.
        // Held-key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 奖励回调
     */
    @Override
    public void onReward(ATAdInfo adInfo) {
        FloatWindowManager.getInstance().updateRecord("Video onReward：" + adInfo.getShowId() + "，Price：" + adInfo.getEcpm());
        // The reward and show callbacks both store the SDK show id. Either one alone is enough to
        // make finish report a valid result outside the scene-5 bypass.
        transId = adInfo.getShowId();
    }

    /**
     * 播放开始
     */
    @Override
    public void onShow(ATAdInfo adInfo) {
        FloatWindowManager.getInstance().updateRecord("Video Start：" + adInfo.getShowId() + "，Price：" + adInfo.getEcpm());
        transId = adInfo.getShowId();

        //激励视频展示上报
        agent.videoShow(scene, adInfo, AdTextExtractor.getAdMaterial(activity));

        // The toast is delayed 1 s, and it is dropped if either this page or the activity from the
        // lifecycle callback is finishing or missing by then.
        if (AppManager.getInstance().getAdShow().isEnable()) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    //广告已经播放1秒后弹出
                    if (isFinishing() || null == activity || activity.isFinishing()) {
                        return;
                    }
                    ToastHelper.showVideoToast(activity, AppManager.getInstance().getAdShow());
                }
            }, 1000);
        }
    }

    /**
     * 播放失败
     */
    @Override
    public void onError(String adError) {
        FloatWindowManager.getInstance().updateRecord("Video Error：" + adError);
        showError2(adError);
    }

    /**
     * 播放结束
     *
     * @param adInfo
     */
    @Override
    public void onClose(ATAdInfo adInfo) {
        FloatWindowManager.getInstance().updateRecord("Video Close：" + adInfo.getShowId() + "，Price：" + adInfo.getEcpm());
        // This fallback keeps a result valid when a close arrives without an earlier show or
        // reward callback. Closing the ad also closes this page.
        if (TextUtils.isEmpty(transId)) {
            transId = adInfo.getShowId();
        }
        //激励视频关闭上报
        new AdReporter().videoClose(new String(adInfo.getShowId()));
        finish();
    }

    /**
     * 点击回调
     */
    @Override
    public void onClick(ATAdInfo adInfo) {
        agent.videoClick(scene, adInfo, AdTextExtractor.getAdMaterial(activity));

        // The click flag is carried into the close result. Scene 7 also passes the ad network's
        // firm id to InstallDetector.
        clicked = true;
        if (7 == scene) {
            InstallDetector.getInstance().click(adInfo.getNetworkFirmId());
        }
    }


    @Override
    public void onRewardTask(List<RewardTask> taskList, boolean showTips) {

    }

    @Override
    public void onDestroy() {
        // The playing flag is cleared here as well as in finish, so it is also cleared when the
        // activity is destroyed without going through finish.
        RewardVideoAdManager.getInstance().setPlaying(false);
        getApplication().unregisterActivityLifecycleCallbacks(this);
        super.onDestroy();
        cancelCountdown();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnClose == id) {
            finish();
        } else if (R.id.channel == id) {
            String title = CommonUtils.getString().getHelp();
            // The help page address is item 11 of the settings menu list, cast to String.
            BrowserActivity.load(getContext(), title, (String) CommonUtils.getString().getSetMenu().get(11));
        }
    }

    /**
     * This holds the most recent activity created in the app after registration, and is null until
     * then. onShow and onClick read it for ad material and the toast host.
     */
    public Activity activity;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        this.activity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
}
