package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Fingerprint checks through the framework's biometric prompt (Android 9 and later). Before
 * Android 9 no prompt exists, so nothing can authenticate there.
 */
public final class BiometricHelper {

    /**
     * Outcome of one prompt: onSuccess after a recognised finger; onError when the user cancels,
     * taps the negative button, or the sensor gives up (too many tries, locked out).
     */
    public interface BiometricCallback {
        void onSuccess();

        void onError();
    }

    private BiometricHelper() {
    }

    /**
     * True when the device has biometric hardware with at least one enrolled biometric.
     */
    public static boolean canAuthenticate(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            BiometricManager manager = activity.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
        }
        return hasEnrolledFingerprint(activity);
    }

    /**
     * As canAuthenticate, but from Android 11 on only a strong (class 3) biometric counts, the
     * class an unlock may rest on.
     */
    public static boolean canAuthenticate2(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BiometricManager manager = activity.getSystemService(BiometricManager.class);
            return manager != null && manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    == BiometricManager.BIOMETRIC_SUCCESS;
        }
        return canAuthenticate(activity);
    }

    @SuppressWarnings("deprecation")
    private static boolean hasEnrolledFingerprint(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Shows the system prompt; the callback runs on the main thread, once.
     */
    public static void showBiometricPrompt(Activity activity, String title, String subtitle,
            String negativeText, final BiometricCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback.onError();
            return;
        }
        Executor executor = activity.getMainExecutor();
        BiometricPrompt prompt = new BiometricPrompt.Builder(activity)
                .setTitle(title)
                .setSubtitle(subtitle)
                .setNegativeButton(negativeText, executor, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onError();
                    }
                })
                .build();
        prompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSuccess();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The negative button reports through its click listener only; every error,
                // the user's cancel by back or an outside tap included, ends here.
                callback.onError();
            }
        });
    }
}
