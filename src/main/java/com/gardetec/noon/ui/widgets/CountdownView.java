/*
 * A countdown view that shows the remaining seconds in countdownText while disabled. When time
 * runs out it clears the text, shows countdownClose and enables itself. A string is parsed as a
 * double, and like a double it goes through convertByDouble with 1000 before reaching
 * startCountdown(long).
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.binding.ViewCountdownBinding;

import java.util.Locale;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

public class CountdownView extends BaseBindingView {
    public CountDownTimer countdownTimer;
    public CountdownFinishedListener finishedListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewCountdownBinding onCreateBinding() {
        return ViewCountdownBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        // The view stays disabled until finishCountdown runs.
        setEnabled(false);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching cancels the timer and drops the listener, so no finish callback arrives
        // afterwards.
        super.onDetachedFromWindow();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        finishedListener = null;
    }

    public void startCountdown(String millis) {
        // Unlike CountdownTextView's string overload, this one parses a double and scales it
        // through convertByDouble. An unparsable string gives 0.0.
        startCountdown(CommonUtils.parseDouble(millis, 0.0));
    }

    public void startCountdown(double millis) {
        startCountdown(CommonUtils.convertByDouble(millis, 1000));
    }

    public void startCountdown(long millis) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Zero or a negative value skips the timer and goes straight to the finished state.
        if (millis <= 0) {
            finishCountdown();
            return;
        }
        setEnabled(false);
        countdownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 2300 ms left gives 2 + 1 = 3, shown as "3s".
                int seconds = (int) (millisUntilFinished / 1000 + 1);
                ((ViewCountdownBinding) binding).countdownText.setText(String.format(Locale.CHINA, "%ds", seconds));
            }
            @Override
            public void onFinish() {
                finishCountdown();
            }
        }.start();
    }
    /**
     * The close control is made visible only here, and the empty text replaces the last tick.
     */
    public final void finishCountdown() {
        setEnabled(true);
        ((ViewCountdownBinding) binding).countdownText.setText("");
        ((ViewCountdownBinding) binding).countdownClose.setVisibility(VISIBLE);
        if (finishedListener != null) {
            finishedListener.onCountdownFinished();
        }
    }

    public void setOnCountdownListener(CountdownFinishedListener listener) {
        this.finishedListener = listener;
    }

    public interface CountdownFinishedListener {
        void onCountdownFinished();
    }
}
