/*
 * Load result of a native express ad requested through NativeAdLoader, plus the SDK's native
 * event callbacks for the shown ad.
 */
package adsupport;

import com.anythink.nativead.api.ATNativeEventListener;

public interface NativeExpressListener extends ATNativeEventListener {
    void onAdReady();

    void onAdFailed(String reason);
}
