/*
 * Static bitmap helpers for the page flip: one builds a fixed gradient strip, and the other
 * estimates a bitmap's average colour from a few diagonal samples.
 */
package com.fenmerio.sun.ui.widget.reader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class PageFlipUtils {

    /**
     * Returns a new 256×1 bitmap, transparent on its left half and darkening in steps toward its
     * right edge.
     */
    public static Bitmap createGradientBitmap() {
        Canvas canvas = new Canvas();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap bitmap = Bitmap.createBitmap(256, 1, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        // The stops sit at 50%, 90%, 94% and 100% of the width, that is at x ≈ 128, 230, 241 and
        // 256. CLAMP keeps the first colour for everything left of 128.
        int[] colors = new int[] {0x00FFFFFF, 0x24000000, 0x24101010, 0x48000000};
        float[] positions = new float[] {0.5f, 0.9f, 0.94f, 1f};
        LinearGradient gradient =
                new LinearGradient(
                        0, 0, bitmap.getWidth(), 0, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
        return bitmap;
    }

    /**
     * Sums the ARGB channels over the diagonals of five sampleSize squares (four corners and the
     * centre), then divides each sum by the pixel count.
     */
    public static int computeAverageColor(Bitmap bitmap, int sampleSize) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // sampleSize is capped at a third of each side so the squares fit inside the bitmap; with
        // a 300×90 bitmap, 50 becomes 30.
        int maxSampleWidth = bitmapWidth / 3;
        int maxSampleHeight = bitmapHeight / 3;

        if (sampleSize > maxSampleWidth) sampleSize = maxSampleWidth;
        if (sampleSize > maxSampleHeight) sampleSize = maxSampleHeight;

        // x2 and y2 are where the right and bottom squares start. Halving them centres the middle
        // square: width 300 with sample 30 gives x2 = 270 and middleX = 135.
        int x2 = bitmapWidth - sampleSize;
        int y2 = bitmapHeight - sampleSize;

        int middleX = x2 / 2;
        int middleY = y2 / 2;

        int r = 0, g = 0, b = 0, a = 0;

        // Only the diagonal pixel (i, i) of each square is read, so 5 × sampleSize pixels are
        // sampled in all, not the whole squares.
        for (int i = 0; i < sampleSize; ++i) {

            // left-top
            int color = bitmap.getPixel(i, i);

            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);

            // center
            color = bitmap.getPixel(middleX + i, middleY + i);

            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);

            // right-top
            color = bitmap.getPixel(x2 + i, i);

            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);

            // left-bottom
            color = bitmap.getPixel(i, y2 + i);

            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);

            // right-bottom
            color = bitmap.getPixel(x2 + i, y2 + i);

            r += Color.red(color);
            b += Color.blue(color);
            g += Color.green(color);
            a += Color.alpha(color);
        }

        // form average
        int n = sampleSize * 5;

        // Integer division truncates each channel average before it is repacked.
        r /= n;
        b /= n;
        g /= n;
        a /= n;

        return Color.argb(a, r, g, b);
    }
}
