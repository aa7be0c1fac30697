/*
 * Runs when the entrance scale animation ends, but only if the dialog is still showing, so a
 * dialog dismissed during those 350 ms gets no further animations, web content or countdown. It
 * builds the icon loop: a 2000 ms property animation followed by a 1300 ms ValueAnimator from 0 to
 * 0 that acts only as a pause, and IconResetListener restarts the pair. It then loads HTML decoded
 * from a configured Base64 string into passBg and starts the close-button countdown and the handle
 * animation.
 */
package com.gardetec.noon.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.util.Base64;

import com.gardetec.noon.R;

import app.game.AppManager;

import app.util.AnimationUtils2;
import app.util.CommonUtils;

import listener.AnimationEndListener;

public class PassAnimationListener implements AnimationEndListener {
    public final NewPeopleDialog dialog;

    public PassAnimationListener(NewPeopleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd() {
        if (dialog.isShowing()) {
            PropertyValuesHolder holder = AnimationUtils2.propertyHolder();

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(dialog.viewBinding().icon, holder);
            animator.setDuration(2000);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setRepeatCount(0);


            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0F, 0F);
            valueAnimator.setDuration(1300L);

            // Stored on the dialog so that dismiss can cancel it and IconResetListener can restart
            // it.
            dialog.sequenceAnimator = new AnimatorSet();
            dialog.sequenceAnimator.playSequentially(animator, valueAnimator);

            dialog.sequenceAnimator.addListener(new IconResetListener(PassAnimationListener.this));

            dialog.sequenceAnimator.start();


            String str = CommonUtils.getString().getPassBg();
            String s = new String(Base64.decode(str, Base64.DEFAULT));


            dialog.viewBinding().passBg.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);


            // When this countdown ends, NewPeopleDialog.onCountdownFinished makes the dialog
            // cancelable.
            dialog.viewBinding().btnClose.startCountdown(AppManager.getInstance().getCountdown().getCountdownDialogClose());


            dialog.viewBinding().handle.setAnimation(R.raw.handle);
            dialog.viewBinding().handle.playAnimation();
        }
    }

}
