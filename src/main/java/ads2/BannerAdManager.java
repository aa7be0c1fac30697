/*
 * Manages a single banner ad view through a lazily created singleton. cacheBanner runs a chain of
 * checks, builds the view once and starts a load, and the banner SDK then calls back into this
 * class as its listener. Load outcomes go to the cache listener and to AdCacheManager, which
 * counts errors and schedules further caching under the "5" key. Display events go to the player
 * listener and to AdReporter. release clears both listeners, and onDestroy also destroys the view.
 */
package ads2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.AdError;
import com.gardetec.noon.Game;
import com.gardetec.noon.adv.bean.AdRule;

import app.ads.BannerAdRenderer;
import app.network2.AdReporter;
import app.risk.RiskChecker;
import app.util.CommonUtils;
import app.util.ViewUtils;
import overlay.FloatWindowManager;

import app.adbase.AdCacheListener;
import app.adbase.AdManager;
import app.adbase.AdPlayerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdManager implements AdManager, ATBannerListener {

	public static volatile BannerAdManager instance;

	public static synchronized BannerAdManager getInstance() {
		synchronized (BannerAdManager.class) {
			if (instance == null) {
				instance = new BannerAdManager();
			}
		}
		return instance;
	}

	public AdCacheListener cacheListener;
	public AdPlayerListener playerListener;
	public ATBannerView bannerView;

	/**
	 * Every failure path goes through here, including the checks in cacheBanner, so the cache
	 * listener always hears the reason alongside the floating record.
	 */
	public final void reportCacheError(String error) {
		new StringBuilder().append("cacheError-->Banner：").append(error);
		FloatWindowManager.getInstance().updateRecord("Banner Error：" + error);
		if (cacheListener != null) {
			cacheListener.onCachedFiled(error);
		}
	}

	public final void notifyCacheFilled() {
		if (cacheListener != null) {
			cacheListener.onCacheFilled();
		}
	}

	/**
	 * A view may have only one parent, so the banner is detached from any earlier container before
	 * being added; with no banner yet, nothing is added.
	 */
	public void bindParent(ViewGroup parent) {
		ViewUtils.removeParent(bannerView);
		if (bannerView != null) {
			parent.addView(bannerView);
		}
	}

	public void cacheBanner(Context context, AdCacheListener listener) {
		cacheBanner(context, ViewUtils.getScreenWidth(), listener);
	}

	@Override
	public ATAdStatusInfo checkStatus() {
		return bannerView == null ? null : bannerView.checkAdStatus();
	}

	public ATBannerView getATBannerView() {
		return bannerView;
	}

	@Override
	public int getCachesSize() {
		if (bannerView == null) {
			return 0;
		}
		List<ATAdInfo> infos = bannerView.checkValidAdCaches();
		return infos == null ? 0 : infos.size();
	}

	@Override
	public boolean isAllowAutoPreload() {
		AdRule rule = AdCacheManager.getInstance().getAdRule();
		if (!rule.isPreloadBanner()) {
			return false;
		}
		// With a close-preload count of 3, two recorded failures still allow preloading and the
		// third stops it; a count of 0 never allows it.
		int count = AdCacheManager.getInstance().getCacheErrorCount("5");
		int closePreloadCount = rule.getClosePreloadCount();
		new StringBuilder().append("isAllowAutoPreload-->Banner失败次数：").append(count)
				.append("，关闭自动缓存次数：").append(closePreloadCount);
		return count < closePreloadCount;
	}

	@Override
	public boolean isLoading() {
		if (bannerView == null) {
			return false;
		}
		ATAdStatusInfo info = bannerView.checkAdStatus();
		return info != null && info.isLoading();
	}

	@Override
	public boolean isReady() {
		if (bannerView == null) {
			return false;
		}
		ATAdStatusInfo info = bannerView.checkAdStatus();
		return info != null && info.isReady();
	}

	@Override
	public void onBannerAutoRefreshFail(AdError adError) {
		if (playerListener != null) {
			playerListener.onError(adError.getFullErrorInfo());
		}
	}

	@Override
	public void onBannerAutoRefreshed(ATAdInfo adInfo) {
		new StringBuilder().append("onBannerAutoRefreshed:").append(adInfo.getEcpm());
		// An automatic refresh reports a show but, unlike onBannerShow, does not notify the player
		// listener.
		new AdReporter().adShow("5", adInfo);
	}

	@Override
	public void onBannerClicked(ATAdInfo adInfo) {
		if (playerListener != null) {
			playerListener.onClick(adInfo);
		}
		new AdReporter().adClick("5", adInfo);
	}

	@Override
	public void onBannerClose(ATAdInfo adInfo) {
		// The view is detached before the player listener hears of the close.
		ViewUtils.removeParent(bannerView);
		if (playerListener != null) {
			playerListener.onClose(adInfo);
		}
	}

	@Override
	public void onBannerFailed(AdError error) {
		// A failure while an earlier ad is still ready is reported as a fill. Otherwise the error
		// is counted and reported, and AdCacheManager is asked to pack the next cache.
		if (isReady()) {
			notifyCacheFilled();
		} else {
			AdCacheManager.getInstance().adCacheError("5");
			reportCacheError(error.getFullErrorInfo());
			AdCacheManager.getInstance().packNextCache("5");
		}
	}

	@Override
	public void onBannerLoaded() {
		notifyCacheFilled();
		// The fill notice always goes out, but AdCacheManager is asked to pack other caches only
		// once the view confirms a ready ad.
		if (isReady()) {
			AdCacheManager.getInstance().packerOtherCache("5");
		}
	}

	@Override
	public void onBannerShow(ATAdInfo adInfo) {
		new StringBuilder().append("onBannerShow:").append(adInfo.getEcpm());
		if (playerListener != null) {
			playerListener.onShow(adInfo);
		}
		new AdReporter().adShow("5", adInfo);
	}

	@Override
	public void onDestroy() {
		// Listeners are dropped first so no callback reaches them during teardown; the view is
		// then detached, destroyed and nulled, so the next cacheBanner builds a fresh one.
		release();
		if (bannerView != null) {
			ViewUtils.removeParent(bannerView);
			bannerView.destroy();
			bannerView = null;
		}
	}

	@Override
	public void release() {
		cacheListener = null;
		playerListener = null;
	}

	public void setAdPlayerListener(AdPlayerListener listener) {
		playerListener = listener;
	}

	public void setLocalExtra(Map<String, Object> extra) {
		if (bannerView != null) {
			bannerView.setLocalExtra(extra);
		}
	}

	public void cacheBanner(Context context, int adSize, AdCacheListener listener) {
		// The listener is stored before any check, so each early rejection below reaches it
		// through reportCacheError.
		cacheListener = listener;
		int second = AdCacheManager.getInstance().getAdCongealSecond("5");
		// The checks run in a fixed order, and the first that fails reports its reason and ends
		// the call: a positive congeal time, unsupported ads, an empty placement code, a null
		// context, Game reporting develop or debug mode, then a reported risk.
		if (second > 0) {
			reportCacheError(String.format(CommonUtils.getString().getAdCongeal(), second));
			return;
		}
		if (!ads.AdManager.isSupport()) {
			reportCacheError(CommonUtils.getString().getAdSupport());
			return;
		}
		String adCode = ads.AdManager.getCodeBanner();
		if (TextUtils.isEmpty(adCode)) {
			reportCacheError(CommonUtils.getString().getAdCode());
			return;
		}
		if (context == null) {
			reportCacheError(CommonUtils.getString().getAdContext());
			return;
		}
		if (Game.getInstance().isDevelop()) {
			reportCacheError(CommonUtils.getString().getAdDevelop());
			return;
		}
		if (Game.getInstance().isDebug()) {
			reportCacheError(CommonUtils.getString().getAdDebug());
			return;
		}
		Pair<Boolean, String> riskResult = RiskChecker.existRisk();
		if (riskResult.first) {
			reportCacheError(riskResult.second);
			return;
		}
		// The view is built only on the first call that passes the checks; later calls reuse it,
		// together with the context captured by the renderer below.
		if (bannerView == null) {
			bannerView = new ATBannerView(context);
			bannerView.setPlacementId(adCode);
			int width = adSize;
			// Uses a fixed 600:90 ratio with integer division, so a width of 1080 px gives a
			// 162 px tall banner.
			int height = width * 90 / 600;
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("key_width", width);
			map.put("key_height", height);
			bannerView.setLocalExtra(map);
			bannerView.setBannerAdListener(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
			bannerView.setLayoutParams(params);
			// 自定义原生广告的渲染
			bannerView.setNativeAdCustomRender(new ATNativeAdCustomRender() {
				@Override
				public View getMediationViewFromNativeAd(ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo) {
					// 为广告准备View和数据
					BannerAdRenderer adRenderer = new BannerAdRenderer();
					// 每次回调都新建View用于渲染
					View view = adRenderer.getRenderView(context);
					// 根据广告数据，来渲染View。
					adRenderer.onRenderNativeView(view, nativeAdInfo, adInfo);
					return view;
				}
			});
		}
		// A ready ad is reported as a fill at once and a load in progress is only recorded, so
		// loadAd runs only when the view is neither ready nor loading.
		if (isReady()) {
			notifyCacheFilled();
		} else if (isLoading()) {
			FloatWindowManager.getInstance().updateRecord("banner Loading");
		} else {
			bannerView.loadAd();
		}
	}

}
