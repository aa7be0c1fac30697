/*
 * Draws a horizontal seek bar made of a rounded track, a filled part up to the current progress
 * and a circular thumb, and lets the user drag it. A touch down starts a drag, animates the bar
 * from 5dp to 8dp tall and pops the thumb to 1.15 scale. Each move maps the finger's x to a ratio
 * and reports onProgressChanged, and up or cancel shrinks both back and reports
 * onProgressCommitted. The touch and animation code write progress, barHeight and thumbScale, and
 * onDraw reads all three on every redraw. setRatio is ignored during a drag so outside updates do
 * not pull the bar away from the finger.
 */
package com.fenmerio.sun.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.NonNull;

import com.fenmerio.sun.R;

public class MusicProgressView extends View {

    public interface OnProgressListener {
        void onProgressChanged(float ratio);
        void onProgressCommitted(float ratio);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    /**
     * Ratio in [0, 1]; both places that write it pass the value through clamp01.
     */
    private float progress = 0f;
    private float barHeight;
    /**
     * Thumb size multiplier: 0 while idle so no thumb is drawn, animated toward 1.15 while
     * dragging.
     */
    private float thumbScale = 0f;
    /**
     * True from a touch down until up or cancel; it gates setRatio and move handling.
     */
    private boolean dragging = false;

    private ValueAnimator barAnimator;
    private ValueAnimator thumbAnimator;
    private OnProgressListener progressListener;

    public MusicProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dpToPx(5);
        trackPaint.setColor(getResources().getColor(R.color.d));
        thumbPaint.setColor(getResources().getColor(R.color.F));
        thumbPaint.setShadowLayer(dpToPx(5), 0, dpToPx(2), 0x99000000);
        // Software layer so the thumb's shadow layer is drawn; hardware acceleration does not
        // render shadow layers on shapes on older API levels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setRatio(float ratio) {
        // While a drag is in progress, outside updates are dropped rather than queued until the
        // finger lifts.
        if (dragging) return;
        this.progress = clamp01(ratio);
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) return;

        float centerY = height / 2f;
        float halfBar = barHeight / 2f;
        // The 8dp inset on each side leaves room for the thumb at either end, since its largest
        // radius is 6.5dp × 1.15 ≈ 7.5dp.
        float inset = getTrackInset();
        float drawWidth = width - inset * 2f;
        // A view narrower than two insets falls back to drawing across its full width with no
        // inset.
        if (drawWidth <= 0) {
            drawWidth = width;
            inset = 0f;
        }

        rect.set(inset, centerY - halfBar, width - inset, centerY + halfBar);
        canvas.drawRoundRect(rect, halfBar, halfBar, trackPaint);

        // E.g. width 300px at density 1: inset 8 and drawWidth 284, so progress 0.5 puts the end
        // at 8 + 142 = 150px.
        float progressPx = inset + drawWidth * progress;
        // Skips the fill at zero progress, where the rect would have no width.
        if (progressPx > inset) {
            progressPaint.setColor(getResources().getColor(R.color.F));
            rect.set(inset, centerY - halfBar, progressPx, centerY + halfBar);
            canvas.drawRoundRect(rect, halfBar, halfBar, progressPaint);
        }

        // Near-zero scales at the tail of the shrink animation are not drawn.
        if (thumbScale > 0.01f) {
            float radius = dpToPx(6.5f) * thumbScale;
            canvas.drawCircle(progressPx, centerY, radius, thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true claims the gesture, so the move and up events keep arriving here.
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                animateBarHeight(dpToPx(8));
                animateThumbScale(1.15f);
                updateProgress(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) updateProgress(event.getX());
                return true;
            // A cancel is handled like an up, so the current ratio is still committed.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    animateBarHeight(dpToPx(5));
                    animateThumbScale(0f);
                    if (progressListener != null) {
                        progressListener.onProgressCommitted(clamp01(progress));
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Maps a touch x to progress with the same inset math as onDraw, so the thumb lands under the
     * finger, then notifies and redraws. E.g. inset 8, drawWidth 284 and touchX 100 give 92 / 284
     * ≈ 0.32; an x left of the inset clamps to 0 and one past the end clamps to 1.
     */
    private void updateProgress(float touchX) {
        float inset = getTrackInset();
        float drawWidth = getWidth() - inset * 2f;
        if (drawWidth <= 0) {
            drawWidth = getWidth();
            inset = 0f;
        }
        // Math.max keeps the divisor at least 1 when the view has no width.
        progress = clamp01((touchX - inset) / Math.max(1f, drawWidth));
        if (progressListener != null) {
            progressListener.onProgressChanged(progress);
        }
        invalidate();
    }

    /**
     * Cancels any running thumb animation and starts from the current scale, so reversing halfway
     * does not jump; growing overshoots, shrinking decelerates.
     */
    private void animateThumbScale(float target) {
        if (thumbAnimator != null) thumbAnimator.cancel();
        thumbAnimator = ValueAnimator.ofFloat(thumbScale, target);
        thumbAnimator.setDuration(220);
        thumbAnimator.setInterpolator(target > thumbScale ? new OvershootInterpolator(1.56f) : new DecelerateInterpolator());
        thumbAnimator.addUpdateListener(this::updateThumbScale);
        // Only the shrink animator clears the field when it ends.
        if (target <= 0f) {
            thumbAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    thumbAnimator = null;
                }
            });
        }
        thumbAnimator.start();
    }

    /**
     * Same restart-from-current-value pattern as the thumb, over 200ms.
     */
    private void animateBarHeight(float target) {
        if (barAnimator != null) barAnimator.cancel();
        barAnimator = ValueAnimator.ofFloat(barHeight, target);
        barAnimator.setDuration(200);
        barAnimator.setInterpolator(new DecelerateInterpolator());
        barAnimator.addUpdateListener(this::updateBarHeight);
        barAnimator.start();
    }

    /**
     * Animator callbacks write the field onDraw reads and request a redraw.
     */
    private void updateThumbScale(ValueAnimator animation) {
        thumbScale = (float) animation.getAnimatedValue();
        invalidate();
    }

    private void updateBarHeight(ValueAnimator animation) {
        barHeight = (float) animation.getAnimatedValue();
        invalidate();
    }

    private float getTrackInset() {
        return dpToPx(8f);
    }

    private float clamp01(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    /**
     * Scales by display density, e.g. 5dp at density 2.75 is 13.75px.
     */
    private float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
