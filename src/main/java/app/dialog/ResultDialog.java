/*
 * Non-cancelable status dialog with three layouts chosen by showWithStateAndMessage: one compares
 * used bytes with the storage limit, one compares the used file count with the file limit, and the
 * third shows only a message and an icon. The two limit layouts first run a 900 ms progress bar
 * from 0 to 100, and when it ends the title appears with a scale-and-fade effect. The action view
 * closes the dialog and fires the stored OnChangeListener once.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import app.base.BaseDialog;
import app.ui.binding.ItemStatusBinding;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.VaultFs;

import com.fenmerio.sun.R;

public class ResultDialog extends BaseDialog implements View.OnClickListener {
    public OnChangeListener listener;
    /**
     * Held so that dismiss can stop a run that is still in progress.
     */
    public ValueAnimator progressAnimator;

    public ResultDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        // Stops further progress updates after closing; ValueAnimator.cancel also delivers
        // onAnimationEnd, so playEntryAnimation still runs once.
        if (this.progressAnimator != null) {
            this.progressAnimator.cancel();
            this.progressAnimator = null;
        }
        super.dismiss();
    }

    @Override
    public void initView() {
        ((ItemStatusBinding) binding).actionText.setOnClickListener(this);
        // Outside touches and back presses cannot close the dialog, so the action view is the only
        // way out and the listener always gets its chance to fire.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setDefaultHeight();
    }

    public void setListener(OnChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Fills in the storage-limit layout: the detail text shows the limit in gigabytes and the
     * status text shows used bytes against that limit.
     */
    public final void showCleanResult() {
        ((ItemStatusBinding) binding).actionText.setText(R.string.E3);
        ((ItemStatusBinding) binding).iconImage.setImageResource(R.drawable.W);
        ((ItemStatusBinding) binding).detailText.setText(String.format(getContext().getString(R.string.B3), FeatureGate.formatGigabytes(FeatureGate.getStorageLimit())));
        ((ItemStatusBinding) binding).statusText.setText(String.format(getContext().getString(R.string.H3), Formatter.formatShortFileSize(getContext(), VaultFs.usedBytes()), FeatureGate.formatGigabytes(FeatureGate.getStorageLimit())));
        ((ItemStatusBinding) binding).titleText.setText(R.string.x3);
        startProgressAnimation();
    }

    @Override
    public void onClick(View view) {
        if (R.id.Za == view.getId()) {
            dismiss();
            // The listener is cleared before it is invoked, so it fires at most once for each
            // setListener call.
            OnChangeListener onChangeListener = this.listener;
            this.listener = null;
            if (onChangeListener != null) {
                onChangeListener.onChange();
            }
        }
    }

    /**
     * Same flow as the storage layout, but it reports the used file count against the file limit.
     */
    public final void showFailedResult() {
        ((ItemStatusBinding) binding).actionText.setText(R.string.F3);
        ((ItemStatusBinding) binding).iconImage.setImageResource(R.drawable.W);
        ((ItemStatusBinding) binding).detailText.setText(String.format(getContext().getString(R.string.C3), FeatureGate.getFileLimit()));
        ((ItemStatusBinding) binding).statusText.setText(String.format(getContext().getString(R.string.A3), VaultFs.usedCount(), FeatureGate.getFileLimit()));
        ((ItemStatusBinding) binding).titleText.setText(R.string.y3);
        startProgressAnimation();
    }

    /**
     * Hides the bar, the status and the title and starts no animation, so nothing reveals the
     * title later.
     */
    public final void showEmptyResult() {
        ((ItemStatusBinding) binding).actionText.setText(R.string.G3);
        ((ItemStatusBinding) binding).iconImage.setImageResource(R.drawable.Y);
        ((ItemStatusBinding) binding).detailText.setText(R.string.D3);
        ((ItemStatusBinding) binding).loadingBar.setVisibility(View.GONE);
        ((ItemStatusBinding) binding).statusText.setVisibility(View.GONE);
        ((ItemStatusBinding) binding).titleText.setVisibility(View.GONE);
    }

    public void showWithState(int state) {
        showWithStateAndMessage(state, null);
    }

    public void showWithStateAndMessage(int state, String customMessage) {
        // State 0 selects the storage layout and state 2 the file-count layout; every other value,
        // such as 1, selects the plain layout.
        if (state == 0) {
            showCleanResult();
        } else if (state == 2) {
            showFailedResult();
        } else {
            showEmptyResult();
        }
        super.show();
        // Applied after show so that a non-empty message overrides the subtitle; a null or empty
        // message leaves the layout's own subtitle in place.
        if (!TextUtils.isEmpty(customMessage)) {
            ((ItemStatusBinding) binding).subtitleText.setText(customMessage);
        }
    }

    public final void playEntryAnimation() {
        ((ItemStatusBinding) binding).titleText.setVisibility(View.VISIBLE);
        // Passing true makes both animations share the decelerate interpolator set below; the
        // title grows from 30% about its center while fading in over 300 ms.
        AnimationSet animationSet = new AnimationSet(true);
        Animation scaleAnim = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setDuration(300);
        Animation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        animationSet.addAnimation(scaleAnim);
        animationSet.addAnimation(alphaAnim);
        animationSet.setInterpolator(new DecelerateInterpolator());
        ((ItemStatusBinding) binding).titleText.startAnimation(animationSet);
    }

    public final void startProgressAnimation() {
        ((ItemStatusBinding) binding).titleText.setVisibility(View.GONE);
        // The bar goes from 0 to 100 over 900 ms and slows toward the end; each frame writes the
        // current value into loadingBar.
        this.progressAnimator = ValueAnimator.ofInt(0, 100);
        this.progressAnimator.setDuration(900L);
        this.progressAnimator.setInterpolator(new DecelerateInterpolator());
        this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ((ItemStatusBinding) binding).loadingBar.setProgress(((Integer) animation.getAnimatedValue()).intValue());
            }
        });
        this.progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playEntryAnimation();
            }
        });
        this.progressAnimator.start();
    }

    @Override
    public ItemStatusBinding createBinding() {
        return ItemStatusBinding.inflate(LayoutInflater.from(getContext()));
    }
}
