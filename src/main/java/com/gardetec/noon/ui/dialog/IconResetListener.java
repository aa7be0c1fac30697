/*
 * Keeps the icon sequence of NewPeopleDialog cycling and cleans up after it is cancelled. On
 * cancel, which dismiss triggers, it clears the dialog's sequence reference and sets the icon's
 * rotation back to 0 so it is not left part-way through the animation.
 */
package com.gardetec.noon.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class IconResetListener extends AnimatorListenerAdapter {
    public final PassAnimationListener listener;

    public IconResetListener(PassAnimationListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Keeps the icon sequence looping while the dialog is shown.
        if (listener.dialog.isShowing()) {
            // The reference is null after a cancel, because onAnimationCancel clears it.
            if (listener.dialog.sequenceAnimator != null) {
                listener.dialog.sequenceAnimator.start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // AnimatorSet reports cancel before end, so this null, together with the dialog no longer
        // showing, stops onAnimationEnd from restarting the set.
        listener.dialog.sequenceAnimator = null;
        listener.dialog.viewBinding().icon.setRotation(0F);
        listener.dialog.viewBinding().icon.postInvalidate();
        listener.dialog.viewBinding().icon.clearAnimation();
    }
}
