// Stand-in for the PhotoView library (chrisbanes), served only by JitPack: an ImageView the user
// zooms with two fingers or a double tap and pans while zoomed. Written for this project from its
// callers (the document page viewer and GesturePhotoView).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture is fitted into the view (centred, whole) and a second matrix holds the user's zoom
 * and pan on top of that fit. Zoom runs from 1x (the fit) to 3x; a double tap toggles 1x and 2x.
 * While zoomed, a drag pans the picture and keeps the parent from taking the touch until the
 * picture's edge is reached.
 */
public class PhotoView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;
    private static final int ZOOM_DURATION = 200;

    private Matrix baseMatrix;
    private Matrix suppMatrix;
    private Matrix drawMatrix;
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private ZoomAnimation zoomAnimation;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseMatrix = new Matrix();
        suppMatrix = new Matrix();
        drawMatrix = new Matrix();
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, getScale() * factor));
                zoomBy(target / getScale(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaleDetector.isInProgress() || getScale() <= MIN_SCALE + 0.01f) {
                    // Fully zoomed out the picture does not move; the parent keeps the drag.
                    return false;
                }
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkBoundsAndApply();
                // At the edge the drag is handed back, so a pager can turn to the next picture.
                boolean atEdge = (distanceX < 0 && displayRect.left >= -0.5f)
                        || (distanceX > 0 && displayRect.right <= viewWidth() + 0.5f);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() > MIN_SCALE + 0.01f ? MIN_SCALE : MID_SCALE;
                animateZoomTo(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    // ---- Picture changes: every new picture starts fitted and unzoomed ----

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The ImageView constructor may set a drawable before this class has its matrices.
        if (suppMatrix != null) {
            resetZoom();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (suppMatrix != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public void onDetachedFromWindow() {
        // A zoom animation must not keep posting frames for a view that is gone.
        if (zoomAnimation != null) {
            removeCallbacks(zoomAnimation);
            zoomAnimation = null;
        }
        super.onDetachedFromWindow();
    }

    // ---- Zoom state ----

    /** The user's zoom on top of the fitted picture: 1 when not zoomed. */
    public float getScale() {
        if (suppMatrix == null) {
            return MIN_SCALE;
        }
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMinimumScale() {
        return MIN_SCALE;
    }

    private void resetZoom() {
        if (zoomAnimation != null) {
            removeCallbacks(zoomAnimation);
            zoomAnimation = null;
        }
        suppMatrix.reset();
        updateBaseMatrix();
        checkBoundsAndApply();
    }

    private int viewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int viewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Fits the whole picture into the view, centred, keeping its aspect ratio. */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int dw = d == null ? 0 : d.getIntrinsicWidth();
        int dh = d == null ? 0 : d.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0 || viewWidth() <= 0 || viewHeight() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewWidth(), viewHeight()),
                Matrix.ScaleToFit.CENTER);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        suppMatrix.postScale(factor, factor, focusX - getPaddingLeft(), focusY - getPaddingTop());
        checkBoundsAndApply();
    }

    /**
     * Keeps the picture covering the view where it is larger than the view and centred where it
     * is smaller, then shows it.
     */
    private void checkBoundsAndApply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
            float dx = offset(displayRect.left, displayRect.right, viewWidth());
            float dy = offset(displayRect.top, displayRect.bottom, viewHeight());
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.postTranslate(dx, dy);
                displayRect.offset(dx, dy);
            }
        }
        setImageMatrix(drawMatrix);
    }

    private static float offset(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void animateZoomTo(float target, float focusX, float focusY) {
        if (zoomAnimation != null) {
            removeCallbacks(zoomAnimation);
        }
        zoomAnimation = new ZoomAnimation(getScale(), target, focusX, focusY);
        postOnAnimation(zoomAnimation);
    }

    /** Steps the zoom from one scale to another over ZOOM_DURATION. */
    private class ZoomAnimation implements Runnable {
        private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
        private final long start = SystemClock.uptimeMillis();
        private final float from;
        private final float to;
        private final float focusX;
        private final float focusY;

        ZoomAnimation(float from, float to, float focusX, float focusY) {
            this.from = from;
            this.to = to;
            this.focusX = focusX;
            this.focusY = focusY;
        }

        @Override
        public void run() {
            float t = Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) ZOOM_DURATION);
            float scale = from + (to - from) * interpolator.getInterpolation(t);
            zoomBy(scale / getScale(), focusX, focusY);
            if (t < 1f && zoomAnimation == this) {
                postOnAnimation(this);
            } else if (zoomAnimation == this) {
                zoomAnimation = null;
            }
        }
    }

    // ---- Touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
