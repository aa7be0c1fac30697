/*
 * Static pass-throughs that read a color or a pixel dimension from resources.
 */
package app.crypto;

import android.content.Context;

import androidx.core.content.ContextCompat;

// 资源读取工具

public abstract class ResourceHelper {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    /**
     * Returns the dimension already scaled to pixels for the current display.
     */
    public static float getDimension(Context context, int resId) {
        return context.getResources().getDimension(resId);
    }
}
