package app.util;

import android.os.Build;
import android.view.WindowManager;

public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Sets how a window lays out around a display cutout (1 = short edges). The attribute exists only
     * from API 28, so older versions leave the layout params as they are.
     */
    public static void setDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = mode;
        }
    }
}
