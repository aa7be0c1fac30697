/*
 * Draws four rounded vertical bars, centered in the view, whose heights pulse on a looping sine
 * wave while playing. startAnimation drives progress from 0 to 1 every 950 ms, and each update
 * redraws. onDraw offsets progress by a per-bar phase so the bars move out of step. Stopping,
 * through setPlaying(false) or detaching, cancels the animator and resets progress to 0.
 */
package com.fenmerio.sun.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fenmerio.sun.R;

public class EqBarsView extends View {

    /**
     * Resting heights in dp, one per bar; the bar count is this array's length, and barPhases must
     * be at least as long.
     */
    public static final float[] barHeights = new float[]{9f, 15f, 11f, 7f};
    public static final float[] barPhases = new float[]{0.55f, 0.20f, 0.75f, 0.35f};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ValueAnimator animator;
    public float progress;
    public float barScale = 1f;

    public EqBarsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqBarsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.F));
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EqBarsView);
            barScale = ta.getFloat(R.styleable.EqBarsView_barScale, 1f);
            ta.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final float width = getWidth();
        final float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }

        final float gap = dpToPx(2.5f);
        final float barWidth = dpToPx(2.5f);
        // Four bars of 2.5 dp with three 2.5 dp gaps give 17.5 dp, centered horizontally.
        final float totalWidth = barHeights.length * barWidth + (barHeights.length - 1) * gap;
        float left = (width - totalWidth) / 2f;

        for (int i = 0; i < barHeights.length; i++) {
            final float phase = progress + barPhases[i];
            // Maps the sine into 0.35..1.0 so a bar never collapses. At progress 0, bar 1 has
            // phase 0.20: sin(0.4π) ≈ 0.951, so eased ≈ 0.35 + 0.65 × 0.976 ≈ 0.984, and the bar
            // stands about 14.8 dp tall at barScale 1.
            final float eased = 0.35f + 0.65f * (0.5f + 0.5f * (float) Math.sin(2f * Math.PI * phase));
            final float rawBarHeight = barHeights[i] * eased * barScale * getResources().getDisplayMetrics().density;
            // Bars are capped at the view height and centered vertically.
            final float barHeight = Math.min(height, rawBarHeight);
            final float top = (height - barHeight) / 2f;
            canvas.drawRoundRect(left, top, left + barWidth, top + barHeight, barWidth / 2f, barWidth / 2f, paint);
            left += barWidth + gap;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void setPlaying(boolean playing) {
        if (playing) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setBarScale(float barScale) {
        // Written as a negated comparison so that NaN is rejected along with zero and negative
        // values.
        if (!(barScale > 0f)) {
            return;
        }
        this.barScale = barScale;
        invalidate();
    }

    public final void updateProgress(ValueAnimator valueAnimator) {
        progress = (Float) valueAnimator.getAnimatedValue();
        invalidate();
    }

    public final void startAnimation() {
        // A running animator is kept, so repeated play calls don't restart the wave.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(950L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(valueAnimator -> updateProgress(valueAnimator));
        animator.start();
    }

    public final void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // With progress back at 0 the bars redraw in their phase-only rest position.
        progress = 0f;
        invalidate();
    }

    public final float dpToPx(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }
}
