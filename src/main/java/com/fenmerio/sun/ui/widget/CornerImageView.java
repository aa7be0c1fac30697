/*
 * Draws its image inside a rounded-rectangle or oval outline, rebuilding the outline only when the
 * view size or shape settings change. onDraw takes one of three routes. With no circle flag and no
 * positive radius it draws as a plain ImageView. A BitmapDrawable with a live bitmap under
 * CENTER_CROP is painted through a cached BitmapShader filling the outline. Anything else is
 * clipped to the outline around the normal draw. Setters reset lastWidth to -1 so the next frame
 * rebuilds the path.
 */
package com.fenmerio.sun.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenmerio.sun.R;

import app.util.DeviceInfo;

public class CornerImageView extends AppCompatImageView {

    /**
     * Outline shared by both shaped routes; updatePath rebuilds it in place, and onDraw calls
     * updatePath only when the size differs from lastWidth/lastHeight.
     */
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Matrix matrix = new Matrix();

    /**
     * Cached shader plus the bitmap and size it was built for; drawBitmap compares all of them to
     * decide whether to rebuild it.
     */
    public BitmapShader shader;
    public Bitmap bitmap;
    public int shaderWidth = -1;
    public int shaderHeight = -1;

    public boolean circle;
    /**
     * Radii are in pixels: XML values come from getDimension, while setCornerRadii converts its dp
     * arguments first.
     */
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomLeft;
    public float radiusBottomRight;

    /**
     * -1 never equals a laid-out size, so storing it makes the next onDraw rebuild the path.
     */
    public int lastWidth = -1;
    public int lastHeight = -1;

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs == null) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CornerImageView);
        try {
            circle = ta.getBoolean(R.styleable.CornerImageView_circle, false);
            float uniformRadius = ta.getDimension(R.styleable.CornerImageView_cornerRadius, 0f);
            // Each per-corner attribute defaults to -1, so an absent one falls back to
            // cornerRadius while an explicit 0 keeps that corner square.
            radiusTopLeft = fallbackIfNegative(ta.getDimension(R.styleable.CornerImageView_cornerTopLeftRadius, -1), uniformRadius);
            radiusTopRight = fallbackIfNegative(ta.getDimension(R.styleable.CornerImageView_cornerTopRightRadius, -1), uniformRadius);
            radiusBottomLeft = fallbackIfNegative(ta.getDimension(R.styleable.CornerImageView_cornerBottomLeftRadius, -1), uniformRadius);
            radiusBottomRight = fallbackIfNegative(ta.getDimension(R.styleable.CornerImageView_cornerBottomRightRadius, -1), uniformRadius);
        } finally {
            ta.recycle();
        }
    }

    public final float fallbackIfNegative(float value, float fallback) {
        return value >= 0f ? value : fallback;
    }

    public void setCornerRadius(float radiusDp) {
        setCornerRadii(radiusDp, radiusDp, radiusDp, radiusDp);
    }

    public void setCornerRadii(float topLeftDp, float topRightDp, float bottomLeftDp, float bottomRightDp) {
        radiusTopLeft = DeviceInfo.dpToPx(topLeftDp);
        radiusTopRight = DeviceInfo.dpToPx(topRightDp);
        radiusBottomLeft = DeviceInfo.dpToPx(bottomLeftDp);
        radiusBottomRight = DeviceInfo.dpToPx(bottomRightDp);
        // Radii only shape the path, so forcing a path rebuild is enough; the cached shader
        // depends on bitmap and size, not on radii.
        lastWidth = -1;
        invalidate();
    }

    public void setCircle(boolean circle) {
        if (this.circle == circle) {
            return;
        }
        this.circle = circle;
        lastWidth = -1;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        if (!circle && radiusTopLeft <= 0 && radiusTopRight <= 0 && radiusBottomLeft <= 0 && radiusBottomRight <= 0) {
            super.onDraw(canvas);
            return;
        }

        final Drawable drawable = getDrawable();
        // The shader route handles only CENTER_CROP, because drawBitmap computes its own
        // center-crop matrix and does not use the ImageView's drawable bounds.
        if (drawable instanceof BitmapDrawable && getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            final Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                if (width != lastWidth || height != lastHeight) {
                    lastWidth = width;
                    lastHeight = height;
                    updatePath(width, height);
                }
                drawBitmap(canvas, drawable, bitmap, width, height);
                return;
            }
        }

        if (width != lastWidth || height != lastHeight) {
            lastWidth = width;
            lastHeight = height;
            updatePath(width, height);
        }

        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    public final void drawBitmap(Canvas canvas, Drawable drawable, Bitmap srcBitmap, int width, int height) {
        // Reuses the shader unless the bitmap object or the view size changed; a new bitmap in the
        // same drawable also triggers a rebuild.
        if (shader == null || bitmap != srcBitmap || shaderWidth != width || shaderHeight != height) {
            bitmap = srcBitmap;
            shaderWidth = width;
            shaderHeight = height;
            shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            matrix.reset();
            // Takes the larger scale so the bitmap covers the view, then centers the overflow. A
            // 200x100 bitmap in a 100x100 view gets scale max(0.5, 1.0) = 1.0 and a translate of
            // (-50, 0), cropping 50 px from each side.
            final float scale = Math.max(width * 1.0f / srcBitmap.getWidth(), height * 1.0f / srcBitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - srcBitmap.getWidth() * scale) / 2f, (height - srcBitmap.getHeight() * scale) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        // Alpha and color filter are copied on every frame so that changes to the drawable or view
        // still apply on the shader route.
        paint.setAlpha(drawable.getAlpha());
        paint.setColorFilter(getColorFilter());
        canvas.drawPath(path, paint);
    }

    /**
     * Traces the outline clockwise from the end of the top-left curve. Each corner is a 90-degree
     * arc on a square twice its radius wide, with angles measured clockwise from the positive
     * x-axis, so 270 is the top.
     */
    public final void updatePath(int width, int height) {
        path.reset();
        rect.set(0, 0, width, height);
        if (circle) {
            path.addOval(rect, Path.Direction.CW);
            return;
        }

        path.moveTo(radiusTopLeft, 0);
        path.lineTo(width - radiusTopRight, 0);
        path.arcTo(new RectF(width - radiusTopRight * 2, 0, width, radiusTopRight * 2), 270, 90);
        path.lineTo(width, height - radiusBottomRight);
        path.arcTo(new RectF(width - radiusBottomRight * 2, height - radiusBottomRight * 2, width, height), 0, 90);
        path.lineTo(radiusBottomLeft, height);
        path.arcTo(new RectF(0, height - radiusBottomLeft * 2, radiusBottomLeft * 2, height), 90, 90);
        path.lineTo(0, radiusTopLeft);
        path.arcTo(new RectF(0, 0, radiusTopLeft * 2, radiusTopLeft * 2), 180, 90);
        path.close();
    }
}
