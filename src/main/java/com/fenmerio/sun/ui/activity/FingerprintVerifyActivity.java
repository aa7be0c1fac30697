/*
 * Gates entry to MainActivity behind a biometric prompt and opens MainActivity when the check
 * succeeds. If biometrics are unavailable, or titleText is tapped, a fallback screen opens
 * instead. The fallback is the gesture password screen when a "gesture_password" key exists,
 * otherwise the calculator screen when "calc_pin" is non-empty, otherwise MainActivity directly.
 * Each failed prompt is written to SecurityRecordDb and restyles the icon and text. Back is
 * swallowed, so only these paths leave the screen.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;

import app.util.BiometricHelper;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.ToastUtil;

import app.vault.SecurityRecordDb;

import app.ui.binding.CardBinding;

public class FingerprintVerifyActivity extends BaseActivity<CardBinding> {

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets the divider to the status bar height so the content below it clears the status bar.
        binding.divider.getLayoutParams().height = DeviceInfo.getStatusBarHeight();
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFingerprintVerify();
            }
        });
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFallbackScreen();
            }
        });
        // Checked before any prompt. On failure a toast is shown and the fallback opens, and the
        // return keeps the prompt from starting.
        if (!BiometricHelper.canAuthenticate2(this)) {
            ToastUtil.showToastSafely(getString(R.string.w3));
            openFallbackScreen();
            return;
        }
        startFingerprintVerify();
    }

    /**
     * Finishing here keeps back in MainActivity from returning to this screen.
     */
    public final void openMainScreen() {
        Intent intent = new Intent(FingerprintVerifyActivity.this, MainActivity.class);
        FingerprintVerifyActivity.this.startActivity(intent);
        finish();
    }

    /**
     * The gesture password is checked before the calculator PIN. openMainScreen finishes the
     * activity itself, so that branch returns to skip the second finish.
     */
    public final void openFallbackScreen() {
        if (KeyValueStore.containsKey("gesture_password")) {
            Intent intent = new Intent(FingerprintVerifyActivity.this, PasswordVerifyActivity.class);
            FingerprintVerifyActivity.this.startActivity(intent);
        } else if (!KeyValueStore.getString("calc_pin", "").isEmpty()) {
            Intent intent = new Intent(FingerprintVerifyActivity.this, CalculatorActivity.class);
            FingerprintVerifyActivity.this.startActivity(intent);
        } else {
            openMainScreen();
            return;
        }
        finish();
    }

    /**
     * Restores the icon tint and body text to the prompt state on every attempt, including retries
     * from tapping the image, and then shows the prompt.
     */
    public final void startFingerprintVerify() {
        binding.imageView.setColorFilter(ContextCompat.getColor(FingerprintVerifyActivity.this,
                R.color.z));
        binding.bodyText.setText(getString(R.string.N1));
        binding.bodyText.setTextColor(ContextCompat.getColor(FingerprintVerifyActivity.this,
                R.color.E));
        BiometricHelper.showBiometricPrompt(FingerprintVerifyActivity.this,
                getString(R.string.M1),
                getString(R.string.L1),
                getString(R.string.K1),
                new BiometricHelper.BiometricCallback() {
                    @Override
                    public void onSuccess() {
                        openMainScreen();
                    }

                    @Override
                    public void onError() {
                        // Each failed attempt adds a record with code 2 before the icon and text
                        // switch to the error color; the user can tap the image to try again.
                        SecurityRecordDb.addRecord(FingerprintVerifyActivity.this, 2);

                        binding.imageView.setColorFilter(ContextCompat.getColor(FingerprintVerifyActivity.this,
                                R.color.y));
                        binding.bodyText.setText(getString(R.string.J1));
                        binding.bodyText.setTextColor(ContextCompat.getColor(FingerprintVerifyActivity.this,
                                R.color.y));
                    }
                });
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public CardBinding createBinding() {
        return CardBinding.inflate(getLayoutInflater());
    }
}
