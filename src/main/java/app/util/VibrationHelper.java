package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short haptic patterns for key presses, confirmations and errors. init must run first (the
 * application does it); before that, and on devices without a vibrator, every call does nothing.
 */
public final class VibrationHelper {
    private static Vibrator vibrator;

    private VibrationHelper() {
    }

    public static void init(Context context) {
        vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** A light tick, e.g. a key press. */
    public static void vibrateShort() {
        vibrate(20);
    }

    /** One long buzz. */
    public static void vibrateLong() {
        vibrate(300);
    }

    /** Two quick ticks. */
    public static void vibrateDoubleTap() {
        vibrate(new long[]{0, 30, 60, 30});
    }

    /** Two longer pulses, e.g. before an action that cannot be undone. */
    public static void vibrateLongDoubleTap() {
        vibrate(new long[]{0, 80, 80, 80});
    }

    /** An attention pulse, e.g. a warning dialog. */
    public static void vibrateAlert() {
        vibrate(new long[]{0, 150, 100, 150});
    }

    /** Three hard pulses, e.g. a wrong password. */
    public static void vibrateError() {
        vibrate(new long[]{0, 100, 50, 100, 50, 100});
    }

    public static void cancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static void vibrate(long millis) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    private static void vibrate(long[] pattern) {
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
        } else {
            vibrator.vibrate(pattern, -1);
        }
    }
}
