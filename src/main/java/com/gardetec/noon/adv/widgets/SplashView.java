/*
 * Shows a launch splash ad inside binding.adContainer and reports the outcome once to the caller's
 * PlayerListener. showSplash runs gate checks, creates an ATSplashAd, starts loading, and arms a
 * 10-second timeout. The SDK callbacks then show the ad, or route into showError or dismiss. Both
 * of those clear the container and the pending timeout, then hand the listener an AdCloseResult.
 * The handler field is shared state between the timeout and reset.
 */
package com.gardetec.noon.adv.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.gardetec.noon.Game;
import com.gardetec.noon.R;

import app.binding.SplashBinding;

import app.game.UserSession;

import app.network2.AdReporter;

import ads.AdManager;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import java.util.HashMap;
import java.util.Map;

import overlay.FloatWindowManager;

import app.util.CommonUtils;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import app.risk.RiskChecker;

/**
 * 开机广告
 */
public class SplashView extends BaseBindingView<SplashBinding, DeviceParamsPresenter> implements ATSplashAdListener {
    public SplashView(@NonNull Context context) {
        super(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public SplashBinding onCreateBinding() {
        return SplashBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        binding.splashTips.setText(CommonUtils.getString().getSplash());
        binding.splashIcon.setImageResource(R.mipmap.image_1224ac21ee854e5c_37);
    }

    //页面事件回调
    public PlayerListener listener;
    //广告对象
    public ATSplashAd splashAd;
    //延迟处理
    public Handler handler;

    /**
     * 展示开机广告
     */
    public void showSplash(PlayerListener listener) {
        // This uses the container's measured size. Before the view has been measured, both values
        // are 0, and 0 is what gets passed to the SDK as width and height.
        showSplash(binding.adContainer.getMeasuredWidth(), binding.adContainer.getMeasuredHeight(), listener);
    }

    /**
     * 展示开机广告
     */
    public void showSplash(int adWidth, int adHeight, PlayerListener listener) {
        // The listener is stored before any gate runs, so a gate rejection still reaches it
        // through showError.
        this.listener = listener;
        if (!AdManager.isSupport()) {
            //不支持显示广告
            showError(CommonUtils.getString().getAdSupport());
            return;
        }
        //广告代码
        String code = AdManager.getCodeSplash();
        if (TextUtils.isEmpty(code)) {
            //广告代码为空
            showError(CommonUtils.getString().getAdCode());
            return;
        }
        // Unlike the banner path, the splash also checks whether the current user allows ads, and
        // it has no freeze-time check.
        if (!UserSession.getInstance().isSupportAd()) {
            //用户不支持广告展示
            showError(CommonUtils.getString().getAdUserSupport());
            return;
        }
        if (Game.getInstance().isDevelop()) {
            showError(CommonUtils.getString().getAdDevelop());
            return;
        }
        if (Game.getInstance().isDebug()) {
            //用户调试模式
            showError(CommonUtils.getString().getAdDebug());
            return;
        }
        Pair<Boolean, String> risk = RiskChecker.existRisk();
        if (risk.first) {
            //风控
            showError(risk.second);
            return;
        }
        // Any timeout left over from an earlier showSplash on this view is cancelled before the
        // new ad and handler replace the old ones.
        reset();
        splashAd = new ATSplashAd(getContext(), code, this);
        Map<String, Object> extra = new HashMap<>();
        // Width and height are passed as the SDK's local extra, in the same key_width/key_height
        // form the banner uses.
        extra.put("key_width", adWidth);
        extra.put("key_height", adHeight);

        splashAd.setLocalExtra(extra);
        splashAd.loadAd();

        // The handler uses the calling thread's looper. It is created after loadAd, and the 10 s
        // timeout stays armed until reset runs in onAdShow, showError or dismiss.
        handler = new Handler(Looper.myLooper());
        //10秒超时
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showError("timeout");
            }
        }, 10000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window drops any ad view and cancels the timeout. The listener is not called
        // here, so a caller waiting on it gets no result from this path.
        binding.adContainer.removeAllViews();
        reset();
    }

    /**
     * The ad is shown only when the splashAd field is set and no result has been reported to the
     * listener yet. It is shown in the activity found from
     * this view's context, and a null ad is treated as an "unknown" error.
     */
    @Override
    public void onAdLoaded(boolean b) {
        //广告资源加载完成
        if (null == listener) {
            return;
        }
        if (null != splashAd) {
            //展示广告
            splashAd.show(CommonUtils.getActivity(getContext()), binding.adContainer);
        } else {
            showError("unknown");
        }
    }

    @Override
    public void onNoAdError(AdError adError) {
        //广告资源加载出错
        showError(adError.getFullErrorInfo());
    }

    @Override
    public void onAdLoadTimeout() {
        //广告加载超时
        showError("timeout");
    }

    //广告异常
    private void showError(String error) {
        //广告异常日志记录
        FloatWindowManager.getInstance().updateRecord("Splash Error：" + error);
        //资源释放
        reset();
        binding.adContainer.removeAllViews();
        if (null != listener) {
            // The listener is cleared before it is called, so the timeout, SDK errors and
            // dismissal together produce at most one onAdClose per showSplash. Any later call
            // finds the listener null.
            PlayerListener temp = listener;
            listener = null;
            temp.onAdClose(new AdCloseResult(error));
        }
    }

    /**
     * Once the ad is visible, reset cancels the 10 s timeout so a slow viewer is not cut off. The
     * show is then reported under key "2".
     */
    @Override
    public void onAdShow(ATAdInfo adInfo) {
        //广告展示
        reset();
        new AdReporter().adShow("2", adInfo);
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {
        //广告点击
        new AdReporter().adClick("2", adInfo);
    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
        //广告关闭
        dismiss();
    }

    //广告关闭
    private void dismiss() {
        //释放资源
        reset();
        binding.adContainer.removeAllViews();
        if (null != listener) {
            PlayerListener temp = listener;
            listener = null;
            temp.onAdClose(new AdCloseResult(true));
        }
    }

    //资源重置
    private void reset() {
        // Passing null removes every pending callback and message on this handler, which here is
        // just the timeout runnable.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
