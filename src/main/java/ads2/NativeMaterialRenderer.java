/*
 * Renders native ad material: supply a view, then fill it from the material and its prepare data.
 */
package ads2;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativePrepareInfo;

public interface NativeMaterialRenderer {
    View getRenderView(Context act);

    void onRenderNativeView(View view, ATNativeMaterial info, int prepareType, ATNativePrepareInfo prepare);
}
