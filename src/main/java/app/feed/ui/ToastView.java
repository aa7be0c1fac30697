/*
 * Shows a short message, sets it as HTML or plain text, runs a breathing animation, and removes
 * itself from its parent after a delay. setToast does the work: it sets the text, schedules
 * removal through delayClose, then restarts the animator. The handler and the animator are shared
 * fields. onDetachedFromWindow cancels both and clears them, so a detached toast keeps no pending
 * removal or running animation.
 */
package app.feed.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.binding.VideoToastBinding;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import app.util.AnimationUtils2;
import app.util.CommonUtils;
import app.util.ViewUtils;

/**
 * 消息框
 */
public class ToastView extends BaseBindingView<VideoToastBinding, DeviceParamsPresenter> {
    public AnimatorSet animator;
    public Handler handler;

    public ToastView(Context context) {
        super(context);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /******* 隐藏 ********/
    public void delayClose(double time) {
        new StringBuilder().append("delayClose->").append(time);
        if (handler != null) {
            // Any earlier scheduled removal is dropped first, so each call replaces the previous
            // timer, and a time of zero or less only cancels it and leaves the toast shown.
            handler.removeCallbacksAndMessages(null);
        }
        if (time <= 0) {
            return;
        }
        // The time is in seconds, so 1.5 becomes a 1500 ms delay.
        float delayTime = (float) (time * 1000);
        if (handler == null) {
            // The handler is created lazily on the calling thread's looper, so the removal runs on
            // that thread.
            handler = new Handler(Looper.myLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewUtils.removeParent(ToastView.this);
            }
        }, (long) delayTime);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        if (animator != null) {
            animator.cancel();
        }
        // Both fields are cleared, so a later delayClose on a reattached view creates a fresh
        // handler.
        animator = null;
        handler = null;
    }

    @Override
    public void onViewCreated() {
        // The icon font is loaded from assets each time a view is created.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/zone.TTF");
        binding.viewToast.setTypeface(iconFont);
    }

    @Override
    public VideoToastBinding onCreateBinding() {
        return VideoToastBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void setToast(String str, long delayClose) {
        // Text containing a closing tag "</" is treated as HTML, and anything else is set
        // verbatim.
        if (str.contains("</")) {
            binding.viewToast.setText(CommonUtils.htmlText(str));
        } else {
            binding.viewToast.setText(str);
        }
        delayClose(delayClose);
        // The previous animator is cancelled so repeated toasts don't run overlapping animations
        // on the same view.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = AnimationUtils2.animationBreatheToMini(this, 888);
        // The animation starts 500 ms after the text and timer are set.
        animator.setStartDelay(500);
        animator.start();
    }
}
