/*
 * Tiles the watermark text across the drawable's bounds in staggered rows, with the canvas rotated
 * by -30 degrees. Color and text come from the constructor. Paint settings are reapplied on every
 * draw.
 */
package app.feed.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

import app.util.ViewUtils;

/**
 * 水印
 */
public class WatermarkDrawable extends Drawable {
    public Paint paint = new Paint();
    public String text;
    public int color;

    public WatermarkDrawable(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public void draw(Canvas canvas) {
        int right = getBounds().right;
        int bottom = getBounds().bottom;
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(ViewUtils.dipToPx(15));

        // Save and restore keep the rotation from affecting later drawing on the same canvas.
        canvas.save();
        canvas.rotate(-30);
        float w = paint.measureText(text);
        // Rows are a tenth of the bottom bound apart and run to bottom + right so the rotated bounds
        // stay covered; a bottom of 1000 and right of 500 draws rows at y = 100, 200 … 1500.
        int h = bottom / 10;
        int index = 0;
        // 行距或文字宽度为 0 时无法推进，不绘制
        for (int y = h; h > 0 && w > 0 && y <= bottom + right; y += h) {
            float x = 0.f - right;
            // Copies in a row are spaced two text widths apart, and every odd row shifts by one
            // width. With w = 80 and right = 500, even rows start at -500 and odd rows at -420,
            // giving a checkerboard.
            x += (index % 2) * w;
            index++;
            while (x < right) {
                canvas.drawText(text, x, y, paint);
                x += w * 2;
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
