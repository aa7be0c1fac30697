/*
 * Loads the vault app's native (express) ad and keeps one filled ad until a view takes it with
 * obtainAd. One load runs at a time; its result goes to the listener that started it.
 */
package adsupport;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

import app.ad.AdManager;

public class NativeAdLoader {
    private static NativeAdLoader instance;

    public ATNative atNative;
    public boolean loading;

    public static synchronized NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public boolean isAdReady() {
        return atNative != null && atNative.checkAdStatus().isReady();
    }

    /**
     * Requests an ad of the given size for the express placement; a listener whose load is
     * refused or fails gets onAdFailed.
     */
    public void load(Context context, final NativeExpressListener listener, int widthPx, int heightPx) {
        String placementId = AdManager.getConfig() == null ? null : AdManager.getConfig().getExpress();
        if (TextUtils.isEmpty(placementId)) {
            listener.onAdFailed("no placement");
            return;
        }
        if (loading) {
            listener.onAdFailed("loading");
            return;
        }
        loading = true;
        atNative = new ATNative(context.getApplicationContext(), placementId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                loading = false;
                listener.onAdReady();
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                loading = false;
                listener.onAdFailed(error == null ? "unknown" : error.getFullErrorInfo());
            }
        });
        Map<String, Object> extra = new HashMap<>();
        extra.put("width", widthPx);
        extra.put("height", heightPx);
        atNative.setLocalExtra(extra);
        atNative.makeAdRequest();
    }

    /**
     * The filled ad, or null when none is ready. Each ad is handed out once.
     */
    public NativeAd obtainAd() {
        return atNative == null ? null : atNative.getNativeAd();
    }
}
