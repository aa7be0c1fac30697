/*
 * A text view that stays disabled while a countdown runs and enables itself when it ends, passing
 * the remaining seconds to a listener on each tick. A string is parsed as an int, with 0 as the
 * fallback. A double is first passed through convertByDouble with 1000. Both then go to
 * startCountdown(long).
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

import app.util.CommonUtils;

public class CountdownTextView extends AppCompatTextView {
    public CountDownTimer countdownTimer;
    public CountdownListener countdownListener;

    public CountdownTextView(Context context) {
        super(context);
        setEnabled(false);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEnabled(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops onFinish from running against a removed view. The listener is
        // kept.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void startCountdown(String millis) {
        // The parsed int widens to long, so it is used directly as milliseconds. An unparsable
        // string gives 0 and ends the countdown at once.
        startCountdown(CommonUtils.parseInt(millis, 0));
    }

    public void startCountdown(double millis) {
        startCountdown(CommonUtils.convertByDouble(millis, 1000));
    }

    public void startCountdown(long millis) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        // Zero or a negative value skips the timer: the view is enabled and onFinished is called
        // right away.
        if (millis <= 0) {
            finishCountdown();
            return;
        }
        setEnabled(false);
        countdownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownListener != null) {
                    // Rounds up to whole seconds. For example, 4300 ms left gives 4 + 1 = 5, shown
                    // as "5s".
                    int seconds = (int) (millisUntilFinished / 1000 + 1);
                    countdownListener.onCountdown(seconds, String.format(Locale.CHINA, "%ds", seconds));
                }
            }
            @Override
            public void onFinish() {
                finishCountdown();
            }
        }.start();
    }

    private void finishCountdown() {
        setEnabled(true);
        if (countdownListener != null) {
            countdownListener.onFinished();
        }
    }

    public void setOnCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    public interface CountdownListener {
        void onCountdown(int secondsRemaining, String formattedTime);

        void onFinished();
    }
}
