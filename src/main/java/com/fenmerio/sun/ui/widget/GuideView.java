/*
 * Shows a hint image that sways diagonally back and forth as long as it holds a drawable and is
 * visible. Setting an image, a visibility change and detaching all go through startAnimation or
 * stopAnimation. The animating flag and the animatorSet reference together keep at most one
 * animation set alive.
 */
package com.fenmerio.sun.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.DeviceInfo;

public class GuideView extends AppCompatImageView {

    public boolean animating = false;
    public AnimatorSet animatorSet;

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType();
    }

    /**
     * 350 ms each way with reverse repeat, so one full there-and-back cycle lasts 700 ms.
     */
    public final void configureAnimator(ObjectAnimator animator) {
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public final void initScaleType() {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public final void updateAnimation(Drawable drawable) {
        if (drawable != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    /**
     * Clearing the drawable goes through setImageDrawable and stops the animation a second time,
     * which does nothing once animatorSet is null.
     */
    public void resetView() {
        stopAnimation();
        setImageDrawable(null);
        clearAnimation();
    }

    public void startAnimation() {
        // Both guards must be clear, so repeated calls while running do nothing.
        if (!animating && null == animatorSet) {
            // Offsets are converted from dp once, when the set is built; the image moves up to 20
            // dp right and 21 dp down.
            ObjectAnimator objectAnimatorTX = ObjectAnimator.ofFloat(this, "translationX", 0, DeviceInfo.dpToPx(20f));
            configureAnimator(objectAnimatorTX);

            ObjectAnimator objectAnimatorTY = ObjectAnimator.ofFloat(this, "translationY", 0, DeviceInfo.dpToPx(21f));
            configureAnimator(objectAnimatorTY);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(objectAnimatorTX, objectAnimatorTY);
            animatorSet.start();
            animating = true;
        }
    }

    public void stopAnimation() {
        if (null != animatorSet) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            animatorSet = null;
        }
        animating = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetView();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any state other than VISIBLE stops the animation; it restarts on becoming visible if a
        // drawable is still set.
        if (visibility == View.VISIBLE && null != getDrawable()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateAnimation(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // super resolves the resource first, so the drawable it produced decides whether to
        // animate.
        updateAnimation(getDrawable());
    }
}
