/*
 * Runs a credential recovery screen that ends by showing the stored pattern and PIN, or by sending
 * a biometric match straight to MainActivity. The user first types an answer to the saved recovery
 * question. A wrong answer switches to multiple-choice prompts built on a background thread, and
 * the score decides between the REVEAL and FAIL layouts. setState is the single place that swaps
 * layouts, and the state field it sets also gates back presses and option taps. FAIL sets an ad
 * requirement in RecoveryManager, REVEAL clears it, and start2 reads it before opening this screen
 * again.
 */
package com.fenmerio.sun.ui.activity;

import app.ad.AdManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.reward.AdCallback;
import app.reward.AdResult;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;

import java.util.List;

import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.util.VibrationHelper;
import app.util.BiometricHelper;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.vault.RecoveryManager;
import app.vault.AccessManager;
import app.vault.SecurityRecordDb;

import app.ui.binding.PatternSettingsBinding;

public class PasswordRecoverActivity extends BaseActivity<PatternSettingsBinding> implements View.OnClickListener {

    // Opens recovery directly, or only after a watched ad when one is required.
    public static void start2(final Context context) {
        // The flag read here is set by showFailure and cleared by showReveal or by a successful
        // ad.
        RecoveryManager manager = RecoveryManager.getInstance();
        if (!manager.isAdRequired()) {
            context.startActivity(new Intent(context, PasswordRecoverActivity.class));
            return;
        }
        // When no ad can be shown, the requirement is dropped and the screen opens anyway with a
        // toast, so the user is never blocked by a missing ad.
        if (!AdManager.isAdAvailable()) {
            manager.clearAdRequirement();
            ToastUtil.showToast(context.getString(R.string.W3));
            context.startActivity(new Intent(context, PasswordRecoverActivity.class));
            return;
        }

        // The left button only dismisses, the right button gets an empty label and no listener,
        // and the third button runs the ad.
        MessageDialog.create(context)
                .setDialogTitle(context.getString(R.string.Y3))
                .setCenteredMessage(context.getString(R.string.V3))
                .setOutsideDismissible(false)
                .setLeftButton(context.getString(R.string.N0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("", null)
                .setThirdButton(context.getString(R.string.X3), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        AdManager.showAd(new AdCallback() {
                            @Override
                            public void onResult(AdResult result) {
                                // Only a successful ad clears the flag before opening; on failure
                                // the flag stays set, so the next start2 call asks again.
                                if (result.success) {
                                    manager.clearAdRequirement();
                                    context.startActivity(new Intent(context, PasswordRecoverActivity.class));
                                } else {
                                    ToastUtil.showToastSafely(context.getString(R.string.U3));
                                }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Each value matches one layout, and setState shows that layout alone.
     */
    public enum RecoverState {
        INTRO, QUESTION, BEHAVIOR, REVEAL, FAIL
    }

    /**
     * Read by onBackPressed and selectAnswer to decide whether input is accepted.
     */
    public RecoverState state = RecoverState.INTRO;
    /**
     * Position in questions of the prompt on screen; reset to 0 on every load.
     */
    public int questionIndex = 0;
    /**
     * Holds RecoveryManager.PromptOption items and stays null until loadQuestions delivers a
     * non-empty list.
     */
    public List questions;
    /**
     * Parallel to questions: the chosen option per prompt, with -1 meaning not answered yet.
     */
    public int[] answers;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a configured recovery there is nothing to verify, so the activity closes before
        // any view setup.
        if (!RecoveryManager.getInstance().hasRecovery()) {
            finish();
            return;
        }
        binding.titleBar.setTitleWithListener(getString(R.string.T3), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                PasswordRecoverActivity.this.onBackPressed();
            }
        });
        binding.startButton.setOnClickListener(this);
        binding.cancelButton.setOnClickListener(this);
        binding.fingerprintButton.setOnClickListener(this);
        // Both the stored "fingerprint_enabled" flag and the device check must pass; they are
        // evaluated once here, not on each resume.
        boolean canUseBiometric = KeyValueStore.getBoolean("fingerprint_enabled", false)
                && BiometricHelper.canAuthenticate2(this);
        binding.fingerprintButton.setVisibility(canUseBiometric ? View.VISIBLE : View.GONE);
        binding.submitAnswerButton.setOnClickListener(this);
        binding.firstOption.setOnClickListener(this);
        binding.secondOption.setOnClickListener(this);
        binding.thirdOption.setOnClickListener(this);
        binding.quitButton.setOnClickListener(this);
        binding.revealDoneButton.setOnClickListener(this);
        binding.failDoneButton.setOnClickListener(this);

        // Only the intro layout is visible at start; the question text is filled once and reused.
        binding.recoveryQuestionText.setText(RecoveryManager.getInstance().getRecoveryQuestion());
        setState(RecoverState.INTRO);
    }

    public final void showExitDialog() {
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.M3))
                .setCenteredMessage(getString(R.string.N3))
                .setOutsideDismissible(false)
                .setRightButton(getString(R.string.O3), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        // The title bar back also lands here, so both routes are blocked while the multiple-choice
        // prompts are open; every other state exits normally.
        if (state == RecoverState.BEHAVIOR) {
            ToastUtil.showToast(getString(R.string.N3));
            return;
        }
        super.onBackPressed();
    }

    @Override
    public PatternSettingsBinding createBinding() {
        return PatternSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action; the last two ids both simply close the screen.
        int id = v.getId();
        if (R.id.W1 == id) {
            VibrationHelper.vibrateShort();
            setState(RecoverState.QUESTION);
        } else if (R.id.O0 == id) {
            finish();
        } else if (R.id.e1 == id) {
            VibrationHelper.vibrateShort();
            verifyIdentity();
        } else if (R.id.Y1 == id) {
            verifyQuestion();
        } else if (R.id.f0 == id) {
            selectAnswer(0);
        } else if (R.id.g0 == id) {
            selectAnswer(1);
        } else if (R.id.h0 == id) {
            selectAnswer(2);
        } else if (R.id.i1 == id) {
            showExitDialog();
        } else if (R.id.b1 == id || R.id.d1 == id) {
            finish();
        }
    }

    public final void setState(RecoverState next) {
        // The field is written before visibility changes, so state always matches the visible
        // layout.
        state = next;
        binding.introLayout.setVisibility(next == RecoverState.INTRO ? View.VISIBLE : View.GONE);
        binding.questionLayout.setVisibility(next == RecoverState.QUESTION ? View.VISIBLE : View.GONE);
        binding.behaviorLayout.setVisibility(next == RecoverState.BEHAVIOR ? View.VISIBLE : View.GONE);
        binding.revealLayout.setVisibility(next == RecoverState.REVEAL ? View.VISIBLE : View.GONE);
        binding.failLayout.setVisibility(next == RecoverState.FAIL ? View.VISIBLE : View.GONE);
    }

    public final void loadQuestions() {
        // The loading indicator is dismissed in onLoaded on the UI thread, including when the
        // activity is already finishing.
        showLoading(getString(R.string.T2));
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Prompts are built off the main thread and handed back through runOnUiThread,
                // because views may only be touched on the UI thread.
                final List list = RecoveryManager.getInstance().buildRecoveryPrompts(PasswordRecoverActivity.this);
                runOnUiThread(() -> onLoaded(list));
            }

            public final void onLoaded(final List list) {
                dismissLoading();
                // The activity may have closed while prompts were built; the result is then
                // dropped.
                if (isFinishing()) {
                    return;
                }
                // An empty list cannot be scored, so it counts as failure, which also sets the ad
                // requirement.
                if (list.isEmpty()) {
                    showFailure();
                    return;
                }
                questions = list;
                // Example: three prompts give answers {-1, -1, -1} and questionIndex 0, and the
                // first prompt is shown.
                answers = new int[list.size()];
                for (int i = 0; i < answers.length; i++) {
                    answers[i] = -1;
                }
                questionIndex = 0;
                setState(RecoverState.BEHAVIOR);
                showQuestion();
            }
        }.start();
    }

    public final void showQuestion() {
        RecoveryManager.PromptOption question = (RecoveryManager.PromptOption) questions.get(questionIndex);
        // The counter is 1-based: index 0 of three prompts formats with 1 and 3.
        binding.behaviorProgressText.setText(String.format(getString(R.string.P3), questionIndex + 1, questions.size()));
        binding.behaviorQuestionText.setText(question.text);
        // At most three options are displayed; with two options the third button hides and keeps
        // its old text.
        binding.firstOption.setVisibility(question.options.size() > 0 ? View.VISIBLE : View.GONE);
        binding.secondOption.setVisibility(question.options.size() > 1 ? View.VISIBLE : View.GONE);
        binding.thirdOption.setVisibility(question.options.size() > 2 ? View.VISIBLE : View.GONE);
        if (question.options.size() > 0) {
            binding.firstOption.setText((CharSequence) question.options.get(0));
        }
        if (question.options.size() > 1) {
            binding.secondOption.setText((CharSequence) question.options.get(1));
        }
        if (question.options.size() > 2) {
            binding.thirdOption.setText((CharSequence) question.options.get(2));
        }
        // Clears the highlight so a choice from the previous prompt does not carry over.
        binding.firstOption.setSelected(false);
        binding.secondOption.setSelected(false);
        binding.thirdOption.setSelected(false);
    }

    public final void selectAnswer(int idx) {
        // Ignores taps outside BEHAVIOR or before prompts have loaded.
        if (state != RecoverState.BEHAVIOR || questions == null) {
            return;
        }
        VibrationHelper.vibrateShort();
        answers[questionIndex] = idx;
        // Each tap records the answer and advances; only the tap on the last prompt leads to
        // scoring.
        if (questionIndex < questions.size() - 1) {
            questionIndex++;
            showQuestion();
            return;
        }
        // Counts answers equal to each prompt's selected field. Example: answers {0, 2, 1} against
        // selected {0, 1, 1} gives correct = 2, and shouldShowAd(3, 2) picks reveal or failure.
        int correct = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (answers[i] == ((RecoveryManager.PromptOption) questions.get(i)).selected) {
                correct++;
            }
        }
        if (RecoveryManager.getInstance().shouldShowAd(questions.size(), correct)) {
            VibrationHelper.vibrateAlert();
            showReveal();
        } else {
            VibrationHelper.vibrateLongDoubleTap();
            showFailure();
        }
    }

    public final void showFailure() {
        // Setting the requirement means the next start2 call puts recovery behind an ad.
        RecoveryManager.getInstance().markAdRequired();
        setState(RecoverState.FAIL);
    }

    public final void showReveal() {
        // Empty strings from the store mean that credential is not set, and its container is
        // hidden.
        RecoveryManager.getInstance().clearAdRequirement();
        AccessManager.getInstance();
        String pattern = KeyValueStore.getString("gesture_password", "");
        String pin = KeyValueStore.getString("calc_pin", "");

        if (!pattern.isEmpty()) {
            binding.patternContainer.setVisibility(View.VISIBLE);
            // Input is disabled and the view cleared before the stored string is turned into a
            // pattern with PatternLockUtils.toPattern, so the view only displays it.
            binding.patternView.setInputEnabled(false);
            binding.patternView.clearPattern();
            binding.patternView.setViewMode(0);
            binding.patternView.setPattern(0, PatternLockUtils.toPattern(binding.patternView, pattern));
        } else {
            binding.patternContainer.setVisibility(View.GONE);
        }

        if (!pin.isEmpty()) {
            binding.pinContainer.setVisibility(View.VISIBLE);
            binding.pinText.setText(pin);
        } else {
            binding.pinContainer.setVisibility(View.GONE);
        }
        setState(RecoverState.REVEAL);
    }

    public final void verifyQuestion() {
        // The answer is trimmed, and a blank one is rejected with a toast without consulting
        // RecoveryManager.
        String answer = binding.answerInput.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToastSafely(getString(R.string.R3));
            return;
        }
        // A correct answer reveals at once; a wrong one does not fail outright but moves on to the
        // multiple-choice prompts.
        if (RecoveryManager.getInstance().verifyAnswer(answer)) {
            VibrationHelper.vibrateAlert();
            showReveal();
        } else {
            ToastUtil.showToastSafely(getString(R.string.S3));
            loadQuestions();
        }
    }

    public final void verifyIdentity() {
        BiometricHelper.showBiometricPrompt(
                this,
                getString(R.string.v3),
                getString(R.string.u3),
                getString(R.string.N0),
                new BiometricHelper.BiometricCallback() {
                    @Override
                    public void onSuccess() {
                        // After a match the activity opens MainActivity and finishes itself, so
                        // back does not return here.
                        AccessManager.getInstance().setUnlocked(false);
                        VibrationHelper.vibrateAlert();
                        startActivity(new Intent(PasswordRecoverActivity.this, MainActivity.class));
                        finish();
                    }

                    @Override
                    public void onError() {
                        // Each biometric error stores a record through SecurityRecordDb before the
                        // toast, and the user stays on this screen.
                        SecurityRecordDb.addRecord(PasswordRecoverActivity.this, 2);
                        ToastUtil.showToastSafely(getString(R.string.Q3));
                    }
                });
    }
}
