/*
 * Shows a home-screen banner ad and reloads it on demand. showBanner attaches an already-loaded
 * banner, or else calls loadBanner. loadBanner runs a chain of gate checks, then creates the
 * ATBannerView once and asks it to load. The SDK callbacks then attach the banner, log failures,
 * or report shows and clicks under the key "5". The banner is always added to
 * binding.nativeLayout, which holds at most this one child.
 */
package com.gardetec.noon.adv.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.gardetec.noon.Game;

import app.binding.ViewExpressBinding;

import app.network2.AdReporter;

import ads.AdManager;

import java.util.HashMap;
import java.util.Map;

import ads2.AdCacheManager;

import overlay.FloatWindowManager;

import app.ads.BannerAdRenderer;

import app.util.CommonUtils;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import app.risk.RiskChecker;
import app.util.ViewUtils;

/**
 * 主页横幅广告
 */
public class MainBannerView extends BaseBindingView<ViewExpressBinding, DeviceParamsPresenter> implements ATBannerListener {

    //广告View
    public ATBannerView bannerView;

    public MainBannerView(@NonNull Context context) {
        super(context);
    }

    public MainBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewExpressBinding onCreateBinding() {
        //返回view对象
        return ViewExpressBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {

    }

    //记录广告错误
    public final void recordError(String error) {
        // Every gate rejection and every uncached load failure ends here, so the reason is only
        // written to the app log with a "Banner Error：" prefix and the user sees nothing.
        FloatWindowManager.getInstance().updateRecord("Banner Error：" + error);
    }

    //添加广告View
    public final void attachBanner() {
        // Loaded, failed-but-cached, auto-refresh and repeated showBanner paths can all call this,
        // so the empty-container check keeps the same view from being added twice. Adding it twice
        // would throw, because a view can have only one parent.
        if (binding.nativeLayout.getChildCount() == 0) {
            binding.nativeLayout.addView(bannerView);
        }
    }

    //加载Banner
    public final void loadBanner() {
        // The gates run in this order: freeze time, device support, placement code, develop mode,
        // debug mode, risk check. The first one that fails logs its message and returns before any
        // SDK object is created or loaded.
        int congeal = AdCacheManager.getInstance().getAdCongealSecond("5");
        if (congeal > 0) {
            recordError(String.format(CommonUtils.getString().getAdCongeal(), congeal));
            return;
        }
        //不支持显示广告
        if (!AdManager.isSupport()) {
            recordError(CommonUtils.getString().getAdSupport());
            return;
        }
        //广告代码
        String code = AdManager.getCodeBannerMain();
        if (TextUtils.isEmpty(code)) {
            //广告代码为空
            recordError(CommonUtils.getString().getAdCode());
            return;
        }
        if (Game.getInstance().isDevelop()) {
            recordError(CommonUtils.getString().getAdDevelop());
            return;
        }
        if (Game.getInstance().isDebug()) {
            recordError(CommonUtils.getString().getAdDebug());
            return;
        }
        // existRisk returns a pair: first says whether risk was found, and second is the message
        // that gets logged.
        Pair<Boolean, String> risk = RiskChecker.existRisk();
        if (risk.first) {
            //风控
            recordError(risk.second);
            return;
        }
        // The banner view is built and configured only once; later calls reuse it and only call
        // loadAd again.
        if (null == bannerView) {
            bannerView = new ATBannerView(getContext());
            //广告代码
            bannerView.setPlacementId(code);
            int width = ViewUtils.getScreenWidth();
            // The banner height is 90/600 of the screen width, using integer math. For example, a
            // 1080 px width gives 1080 * 90 / 600 = 162 px.
            int height = width * 90 / 600;
            Map<String, Object> serviceExtra = new HashMap<>();
            serviceExtra.put("key_width", width);
            serviceExtra.put("key_height", height);
            bannerView.setLocalExtra(serviceExtra);
            //广告事件监听
            bannerView.setBannerAdListener(this);
            // The same width and height go to the SDK through the local extra map and to the
            // view's own layout params, so the requested ad size matches the on-screen slot.
            bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            //自定义渲染模板
            bannerView.setNativeAdCustomRender(new ATNativeAdCustomRender() {
                @Override
                public View getMediationViewFromNativeAd(ATNativeAdInfo entity, ATAdInfo adInfo) {
                    // Each native-format fill gets a fresh BannerAdRenderer and view; that view
                    // replaces the SDK's default layout.
                    BannerAdRenderer drawer = new BannerAdRenderer();
                    View view = drawer.getRenderView(getContext());
                    drawer.onRenderNativeView(view, entity, adInfo);
                    return view;
                }
            });
        }
        bannerView.loadAd();
    }

    @Override
    public void onBannerLoaded() {
        //广告加载已经完成
        attachBanner();
    }

    /**
     * If a previously loaded ad is still ready, a failed reload still shows that cached ad. Only
     * when nothing is cached is the error logged and adCacheError reported for key "5".
     */
    @Override
    public void onBannerFailed(AdError adError) {
        //承载数据失败
        if (isAdReady()) {
            //有缓存
            attachBanner();
        } else {
            //无缓存
            recordError(adError.getFullErrorInfo());
            //广告来源出现异常
            AdCacheManager.getInstance().adCacheError("5");
        }
    }

    @Override
    public void onBannerClicked(ATAdInfo adInfo) {
        //广告点击
        new AdReporter().adClick("5", adInfo);
    }

    @Override
    public void onBannerShow(ATAdInfo adInfo) {
        //广告可见
        new AdReporter().adShow("5", adInfo);
    }

    /**
     * Closing clears the container. Because of that, a later attachBanner sees zero children and
     * adds the banner again.
     */
    @Override
    public void onBannerClose(ATAdInfo adInfo) {
        //广告关闭结束
        binding.nativeLayout.removeAllViews();
    }

    @Override
    public void onBannerAutoRefreshFail(AdError adError) {
    }

    /**
     * An auto-refresh is reported as a new show with the same key as onBannerShow.
     */
    @Override
    public void onBannerAutoRefreshed(ATAdInfo adInfo) {
        //广告刷新上报
        new AdReporter().adShow("5", adInfo);
    }

    /**
     * 展示Banner
     */
    public void showBanner() {
        // If a ready ad exists it is attached at once; otherwise the gated load path runs and the
        // banner attaches in onBannerLoaded.
        if (isAdReady()) {
            //有缓存，直接展示
            attachBanner();
        } else {
            //无缓存
            loadBanner();
        }
    }

    private boolean isAdReady() {
        if (null == bannerView) {
            return false;
        }
        // This returns false before the first loadBanner, and also when the SDK returns no status
        // object.
        ATAdStatusInfo status = bannerView.checkAdStatus();
        return (null != status && status.isReady());
    }
}
