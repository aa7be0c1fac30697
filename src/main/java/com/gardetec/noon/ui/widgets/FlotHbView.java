/*
 * Shows the floatHb item with a countdown that survives restarts, and tells a listener when to
 * pause or start its animation. initData hides everything when the game config does not support
 * the feature; otherwise recover chooses what to show. It resumes the seconds saved under
 * "float_surplus", shows the received state if "float_receive" is set, or starts the configured
 * countdown. While the timer runs, each tick saves the seconds left and the listener's animation
 * is paused. When the timer finishes, markReceived clears the timer, starts the listener's
 * animation and saves the received flag.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.binding.FloatHbBinding;

import app.game.AppManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import app.util.CommonUtils;
import app.util.KvCache;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import listener.AnimationListener;

public class FlotHbView extends BaseBindingView<FloatHbBinding, DeviceParamsPresenter> {

    public AnimationListener listener;
    /**
     * True while a timer is counting down; read through isCountDown.
     */
    public boolean counting = false;
    public CountDownTimer countDownTimer;

    public FlotHbView(Context context) {
        super(context);
    }

    public FlotHbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlotHbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public FloatHbBinding onCreateBinding() {
        return FloatHbBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void initData(AnimationListener listener) {
        this.listener = listener;
        // When unsupported, the method returns before recover, so no timer starts.
        if (!AppManager.getInstance().getGameIndex().isSupportFloatHb()) {
            binding.floatHb.setVisibility(GONE);
            KvCache.getBooleanValue("float_receive", false);
            return;
        }
        binding.floatHb.setVisibility(VISIBLE);
        recover();
    }

    public void recover() {
        // Seconds left from an interrupted countdown. For example, a stored 45 restarts
        // countdown(45), a 45-second timer.
        final int countdown = KvCache.getIntegerValue("float_surplus", 0);
        if (countdown > 0) {
            countdown(countdown);
            return;
        }
        // The received flag is only checked when no seconds remain.
        if (KvCache.getBooleanValue("float_receive", false)) {
            markReceived();
            return;
        }
        final double countdownFloatHb = AppManager.getInstance().getCountdown().getCountdownFloatHb();
        countdown(countdownFloatHb);
    }

    public void countdown(double floatCountdown) {
        // Zero or negative lengths go straight to the received state.
        if (floatCountdown <= 0) {
            markReceived();
            return;
        }
        counting = true;
        binding.countdown.setVisibility(VISIBLE);
        // recover passes stored seconds here, so the argument is in seconds and is scaled by 1000
        // into the timer length in milliseconds.
        final long countdown = CommonUtils.convertByDouble(floatCountdown, 1000);
        binding.countdown.setText(formatMillis(countdown));
        // Cancels any earlier timer before replacing it, so two timers never write the same key.
        stopCountdown();
        // Pauses the listener's animation while the countdown is visible.
        if (listener != null) listener.onAnimationPause(FlotHbView.this);
        countDownTimer = new CountDownTimer(countdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counting = true;
                // Saves whole seconds, truncated; 12,700 ms left is stored as 12, so a resumed
                // countdown can be up to a second shorter.
                KvCache.putValue("float_surplus", (int) (millisUntilFinished / 1000));
                binding.countdown.setText(formatMillis(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                KvCache.putValue("float_surplus", 0);
                markReceived();
            }
        };
        countDownTimer.start();
    }

    public final String formatMillis(long millis) {
        // Non-positive values show "00:00". Other values go through a Date, keeping only the
        // minute and second fields.
        if (millis <= 0) return "00:00";
        SimpleDateFormat sd = new SimpleDateFormat("mm:ss");
        sd.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sd.format(new Date(millis));
    }

    /**
     * Reached both when the timer finishes and when recover finds nothing left to count. The flag
     * saved last makes later recover calls with no seconds come straight back here.
     */
    private void markReceived() {
        binding.countdown.setText("");
        binding.countdown.setVisibility(GONE);
        counting = false;
        stopCountdown();
        if (listener != null) listener.onAnimationStart(this);
        KvCache.putValue("float_receive", true);
    }

    public void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public boolean isCountDown() {
        return counting;
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the listener's animation before detaching, then cancels the timer.
        if (listener != null) listener.onAnimationStop(this);
        super.onDetachedFromWindow();
        stopCountdown();
    }
}
