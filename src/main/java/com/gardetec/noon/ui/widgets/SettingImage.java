/*
 * Rotates its image in an endless wobble that starts whenever an image is set. It turns -45
 * degrees over 888ms, waits 500ms, turns +135 over 1200ms, then pauses 200ms before repeating, for
 * a net +90 each cycle. Each phase starts from the previous phase's end action. firstAnimator and
 * secondAnimator hold whichever phase is running, so cancelAnimations, which is called on detach,
 * can stop it.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class SettingImage extends AppCompatImageView {
    public ViewPropertyAnimator firstAnimator;
    public ViewPropertyAnimator secondAnimator;
    public Handler loopHandler;

    private Handler getLoopHandler() {
        // Created on first use from an animation end action, so it binds to the Looper of the
        // thread running the animation.
        if (loopHandler == null) {
            loopHandler = new Handler(Looper.myLooper());
        }
        return loopHandler;
    }
    public SettingImage(Context context) {
        super(context);
        // A hardware layer lets the rotation move cached pixels instead of redrawing the image
        // each frame.
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }
    public SettingImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }
    public SettingImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }


    public final void startAnimation() {
        firstAnimator = animate().rotationBy(-45).setDuration(888)
                .setInterpolator(new LinearInterpolator())
                .withEndAction(new Runnable() {
            @Override
            public void run() {
                // Cleared before the second phase starts, so at most one of the two fields is
                // non-null.
                firstAnimator = null;
                secondAnimator = animate().rotationBy(135).setDuration(1200).setStartDelay(500)
                        .setInterpolator(new LinearOutSlowInInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        secondAnimator = null;
                        getLoopHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startAnimation();
                            }
                        }, 200);
                    }
                });
                secondAnimator.start();
            }
        });
         firstAnimator.start();

    }

    public final void cancelAnimations() {
        // A cancelled ViewPropertyAnimator does not run its end action, so the chain to the next
        // phase stops here.
        if (firstAnimator != null) {
            firstAnimator.cancel();
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            secondAnimator.cancel();
            secondAnimator = null;
        }
        if (loopHandler != null) {
            loopHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        startAnimation();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        startAnimation();
    }
}
