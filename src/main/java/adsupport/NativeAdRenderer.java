/*
 * Draws a banner slot that was filled with a native ad, with the self-rendered banner layout of
 * BannerAdRenderer.
 */
package adsupport;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;
import com.gardetec.noon.R;

import app.ads.BannerAdRenderer;

public final class NativeAdRenderer {

    private NativeAdRenderer() {
    }

    /**
     * The filled banner view; showClose keeps the ad's close button, false hides it.
     */
    public static View render(Context context, ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo, boolean showClose) {
        BannerAdRenderer renderer = new BannerAdRenderer();
        View view = renderer.getRenderView(context);
        renderer.onRenderNativeView(view, nativeAdInfo, adInfo);
        View closeView = view.findViewById(R.id.bannerClose);
        if (closeView != null && !showClose) {
            closeView.setVisibility(View.GONE);
        }
        return view;
    }
}
