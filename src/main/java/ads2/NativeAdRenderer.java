/*
 * Renders a native ad: supply a view, then fill it from the ad info.
 */
package ads2;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdInfo;

public interface NativeAdRenderer {
    View getRenderView(Context act);

    void onRenderNativeView(View view, ATNativeAdInfo info, ATAdInfo extra);
}
