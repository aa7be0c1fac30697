/*
 * Callback for a bitmap loaded in the background; a failed load delivers null.
 */
package callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
