/*
 * Produces short one-shot vibrations, gated by the game's vibration setting. vibrate gets the
 * device vibrator through getVibrator, which uses the manager service on API 31 and up and the
 * older service below that. On API 26 and up it plays an effect with an amplitude; below that it
 * plays a plain duration. The light and normal helpers pass fixed amplitudes into vibrate, and
 * their one-argument forms also fix the duration. cancelVibration stops whatever vibration is
 * running.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import app.game2.GameConfig;

/**
 * @desc 震动工具
 */
public class VibrateUtils {

    public static Vibrator getVibrator(Context ctx) {
        // API 31 added VibratorManager; older devices expose Vibrator directly as a system
        // service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vm = (VibratorManager) ctx.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            return vm.getDefaultVibrator();
        } else {
            return (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void vibrate(Context ctx,long duration, int amplitude) {
        // Returns before touching any system service, so with the setting off nothing runs at all.
        if (!GameConfig.isVibration()){
            return;
        }
        Vibrator vibrator = getVibrator(ctx);
        if (vibrator == null) return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Amplitude is clamped into 1..255, the range createOneShot accepts; for example 0
                // becomes 1 and 300 becomes 255.
                vibrator.vibrate(
                        VibrationEffect.createOneShot(
                                duration,
                                Math.max(1, Math.min(amplitude, 255))
                        )
                );
            } else {
                // Before API 26 there is no amplitude control, so the amplitude argument has no
                // effect here.
                vibrator.vibrate(duration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cancelVibration(Context ctx) {
        Vibrator vibrator = getVibrator(ctx);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 轻振动：适用于轻按钮、提示、小交互
     */
    public static void lightVibrate(Context ctx) {
        // 50 ms at amplitude 50, through the overload below.
        lightVibrate(ctx, 50);
    }

    /**
     * 正常振动：适用于默认震动
     */
    public static void normalVibrate(Context ctx) {
        // 200 ms at the normal amplitude of 150.
        normalVibrate(ctx, 200);
    }
    /**
     * 轻振动：适用于轻按钮、提示、小交互
     */
    public static void lightVibrate(Context ctx,long duration) {
        vibrate(ctx,duration, 50);
    }

    /**
     * 正常振动：适用于默认震动
     */
    public static void normalVibrate(Context ctx,long duration) {
        vibrate(ctx,duration, 150);
    }

}
