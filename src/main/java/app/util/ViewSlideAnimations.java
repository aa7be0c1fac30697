/*
 * Slides a view horizontally by animating its translationX over a given duration with a
 * DecelerateInterpolator. The optional OnFinishListener is called from onAnimationEnd. A null view
 * calls the listener at once, so callers that chain work on completion still proceed.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.vault.OnFinishListener;

public abstract class ViewSlideAnimations {
    public static void slideIn(View view, int screenWidth, long duration, OnFinishListener listener) {
        if (view == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        new StringBuilder().append("viewRightToLeft-->：").append(screenWidth);
        // The view is first placed at its own measured width. The animator then starts from
        // screenWidth when it begins, moving the view to its resting position at 0.
        view.setTranslationX(view.getMeasuredWidth());
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", screenWidth, 0.0f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                OnFinishListener onFinishListener = listener;
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }

    public static void slideOut(View view, int screenWidth, long duration, OnFinishListener listener) {
        if (view == null) {
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        new StringBuilder().append("viewToRight-->：").append(screenWidth);
        // Moves from the resting position to screenWidth, leaving the view translated off to the
        // right once the animation finishes.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0.0f, screenWidth);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                OnFinishListener onFinishListener = listener;
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
        animator.start();
    }
}
