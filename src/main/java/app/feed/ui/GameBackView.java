/*
 * Overlay shown when returning to a game. It fades in, slides a banner in from the left and loops
 * two strips across the screen. It then slides the banner out, fades away and removes itself.
 * enterGame starts the sequence, and quitRunnable and dismissRunnable are posted on viewRoot to
 * drive the exit and a fallback removal. Every step checks the shared dismissed flag, so once
 * dismiss has run, late callbacks return without touching views.
 */
package app.feed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding.GameBackBinding;
import app.game.SoundPlayer;
import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;
import app.util.AnimationUtils2;
import app.util.CommonUtils;
import app.util.ViewUtils;

import listener.AnimationEndListener;

// 返回游戏的提示界面
@SuppressLint("ClickableViewAccessibility")
public class GameBackView extends BaseBindingView {

    /**
     * Looping strip animators; reset cancels both and clears them.
     */
    public ObjectAnimator backAnimatorLeft = null, backAnimatorRight = null;

    public AnimatorSet enterAnimatorSet = null;
    /**
     * Set once by dismiss and never cleared, so an instance runs its sequence a single time.
     */
    public boolean dismissed = false;

    private boolean detaching = false;

    public GameBackView(@NonNull Context context) {
        super(context);
    }

    public GameBackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewCreated() {
        ((GameBackBinding) binding).backTips.setText(CommonUtils.getString().getGameBack());
        ((GameBackBinding) binding).viewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere ends the overlay at once, skipping the exit animation.
                dismiss();
            }
        });
    }

    @Override
    public GameBackBinding onCreateBinding() {
        return GameBackBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public final Runnable quitRunnable = new Runnable() {
        @Override
        public void run() {
            quite();
        }
    };
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    private void reset() {
        // Each field is cleared before its animator is cancelled, so anything running during
        // cancel sees null.
        Animator animator = backAnimatorLeft;
        backAnimatorLeft = null;
        if (null != animator) {
            animator.cancel();
        }
        animator = backAnimatorRight;
        backAnimatorRight = null;
        if (null != animator) {
            animator.cancel();
        }
    }

    public void dismiss() {
        if (dismissed) {
            return;
        }
        // The flag is set before anything is cancelled, so end listeners fired by cancel return
        // early instead of posting quit or starting a new fade.
        dismissed = true;
        try {
            if (null != binding && null != ((GameBackBinding) binding).viewRoot) {
                ((GameBackBinding) binding).viewRoot.removeCallbacks(dismissRunnable);
                ((GameBackBinding) binding).viewRoot.removeCallbacks(quitRunnable);
                ((GameBackBinding) binding).viewRoot.setOnClickListener(null);
            }
            reset();
            final AnimatorSet set = enterAnimatorSet;
            enterAnimatorSet = null;
            if (null != set) {
                set.cancel();
            }
            if (null != binding && null != ((GameBackBinding) binding).viewRoot) {
                ((GameBackBinding) binding).viewRoot.setVisibility(GONE);
            }
        } catch (Throwable e) {
            // Teardown errors are only logged; removal from the parent below still runs.
            e.printStackTrace();
        }
        if (!detaching) {
            ViewUtils.removeParent(this);
        }

    }

    public void enterGame() {
        if (dismissed) {
            return;
        }
        ((GameBackBinding) binding).viewRoot.removeCallbacks(dismissRunnable);
        ((GameBackBinding) binding).viewRoot.removeCallbacks(quitRunnable);
        ((GameBackBinding) binding).viewRoot.postDelayed(dismissRunnable, 4000L);
        // The timeline runs as follows. A 200 ms fade-in is followed by a 450 ms slide-in, and
        // quit is posted 2000 ms later, at about 2650 ms. The 350 ms slide-out and 300 ms fade-out
        // then end near 3300 ms, before the 4000 ms fallback dismiss.
        AnimationUtils2.animationAlpha(((GameBackBinding) binding).viewRoot, 200L, new AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                if (dismissed) {
                    return;
                }
                playEnterAnimation();
            }
        }, 0.0f, 1.0f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any removal from the window runs the teardown, leaving the parent's children untouched
        // while it detaches them. If dismiss itself caused the detach, this second call returns early.
        detaching = true;
        try {
            dismiss();
        } finally {
            detaching = false;
        }
    }

    public void quite() {
        if (dismissed) {
            return;
        }
        // Reached from quitRunnable, which is posted when the enter slide finishes.
        startExitAnimation();
    }

    public final void startBackAnimations() {
        float startLeft = 0.0f;
        // Widths come from measured sizes, so the view must already be laid out; with a width of
        // 0, back1 does not move. back1 slides from 0 by its own width. back2 slides from -width
        // to screenWidth - width: for example, width 300 on a 1080 px screen gives -300 to 780.
        // Both repeat every 1260 ms until reset.
        float endLeft = ((GameBackBinding) binding).back1.getMeasuredWidth();
        final int screenWidth = ViewUtils.getScreenWidth();
        ((GameBackBinding) binding).back1.setX(startLeft);
        backAnimatorLeft = ObjectAnimator.ofFloat(((GameBackBinding) binding).back1, "translationX", startLeft, endLeft);
        backAnimatorLeft.setDuration(1260L);
        backAnimatorLeft.setInterpolator(new LinearInterpolator());
        backAnimatorLeft.setRepeatCount(ValueAnimator.INFINITE);
        backAnimatorLeft.start();

        float backWidth = ((GameBackBinding) binding).back2.getMeasuredWidth();
        float startRight = -backWidth;
        float endRight = screenWidth - backWidth;
        ((GameBackBinding) binding).back2.setX(startRight);
        backAnimatorRight = ObjectAnimator.ofFloat(((GameBackBinding) binding).back2, "translationX", startRight, endRight);
        backAnimatorRight.setDuration(1260L);
        backAnimatorRight.setInterpolator(new LinearInterpolator());
        backAnimatorRight.setRepeatCount(ValueAnimator.INFINITE);
        backAnimatorRight.start();
    }

    public final void playEnterAnimation() {
        if (dismissed) {
            return;
        }
        final int screenWidth = ViewUtils.getScreenWidth();
        // The banner starts one screen width to the left and slides to its layout position while
        // fading from 0.1 to 1.
        float startX = -screenWidth;
        ((GameBackBinding) binding).enter.setX(startX);
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(((GameBackBinding) binding).enter, "translationX", startX, 0.0f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(((GameBackBinding) binding).enter, "alpha", 0.1f, 1.0f);
        enterAnimatorSet = new AnimatorSet();
        // 时长
        enterAnimatorSet.setDuration(450L);
        enterAnimatorSet.playTogether(enterAnimator, alphaAnimator);
        enterAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (dismissed) {
                    return;
                }
                ((GameBackBinding) binding).viewRoot.removeCallbacks(quitRunnable);
                ((GameBackBinding) binding).viewRoot.postDelayed(quitRunnable, 2000L);
                startBackAnimations();
            }
        });
        enterAnimatorSet.start();
        // The sound starts together with the slide, not after it.
        SoundPlayer.getInstance().enter();
    }

    public final void startExitAnimation() {
        if (dismissed) {
            return;
        }
        // This replaces enterAnimatorSet, so dismiss cancels this exit set rather than the
        // finished enter set.
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(((GameBackBinding) binding).enter, "translationX", 0.0f, ViewUtils.getScreenWidth());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(((GameBackBinding) binding).enter, "alpha", 1.0f, 0.0f);
        enterAnimatorSet = new AnimatorSet();
        // 时长
        enterAnimatorSet.setDuration(350L);
        enterAnimatorSet.playTogether(enterAnimator, alphaAnimator);
        enterAnimatorSet.setInterpolator(new LinearInterpolator());
        enterAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (dismissed) {
                    return;
                }
                // The strips stop before the final 300 ms fade; dismiss then hides viewRoot and
                // detaches the overlay.
                reset();
                AnimationUtils2.animationAlpha(((GameBackBinding) binding).viewRoot, 300L, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        dismiss();
                    }
                }, 1.0f, 0.0f);
            }
        });
        enterAnimatorSet.start();
    }

}
