/*
 * Bottom sheet that shows an optional message and, on every showing, zooms and fades its container
 * in. withText stores the message, and show() applies it before starting the animation. A click on
 * the one registered view closes the dialog only when that view's id is X0.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;

import app.ui.binding.FrameRowBinding;

import app.util.DeviceInfo;

public class AnimatedTipDialog extends BaseBottomSheetDialog<FrameRowBinding> implements View.OnClickListener {

    /**
     * Read only inside show(); null or empty leaves the footer text as it already is.
     */
    public String text;

    public AnimatedTipDialog(Context context) {
        super(context);
    }

    @Override
    public FrameRowBinding createBinding() {
        return FrameRowBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        binding.headerText.setOnClickListener(this);
    }

    /**
     * Returns this so a caller can chain into show(); text set after show() reaches the view only
     * on the next show().
     */
    public AnimatedTipDialog withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public void onClick(View v) {
        // headerText is the only view wired to this listener, and the dialog closes only when the
        // clicked id equals X0.
        if (R.id.X0 == v.getId()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        // The base show() runs first, and the text and animation are applied after it.
        super.show();
        if (text != null && !text.isEmpty()) {
            binding.footerText.setText(text);
        }
        // shareInterpolator is false, so the overshoot applies only to the scale. The container
        // grows from 30% to 100% around its centre over 600 ms, briefly passing full size before
        // settling. It fades from transparent to opaque over the first 400 ms.
        AnimationSet scaleAnimation = new AnimationSet(false);
        Animation scale = new ScaleAnimation(
            0.3f, 1.0f,
            0.3f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        );
        scale.setDuration(600);
        scale.setInterpolator(new OvershootInterpolator(1.6f));
        Animation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(400);
        scaleAnimation.addAnimation(scale);
        scaleAnimation.addAnimation(alpha);
        binding.frameContainer.startAnimation(scaleAnimation);
        // headerText gets a corner radius of 25 again on every showing.
        DeviceInfo.setRoundCorners(binding.headerText, 25.0f);
    }
}
