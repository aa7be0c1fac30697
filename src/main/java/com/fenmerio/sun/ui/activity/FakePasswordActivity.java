/*
 * Sets, confirms, verifies and clears a decoy unlock pattern, using DrawStep as a small state
 * machine. initStep starts in VERIFY_DRAW when AccessManager reports a fake password, and in
 * FIRST_DRAW otherwise. Each finished pattern goes through onPatternComplete, which rejects short
 * input and then calls the handler for the current step. FIRST_DRAW keeps the candidate in
 * firstPattern and moves to CONFIRM_DRAW. CONFIRM_DRAW saves on a match and closes the screen,
 * while VERIFY_DRAW on a match drops back to FIRST_DRAW and shows the clear option. Feedback goes
 * mostly to textView4 and is undone by delayed posts on the pattern view, which read step when
 * they run.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.PatternVerifyBinding;
import app.dialog.MessageDialog;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.util.VibrationHelper;
import app.vault.AccessManager;

import java.util.List;

public class FakePasswordActivity extends BaseActivity<PatternVerifyBinding> {

    /**
     * FIRST_DRAW takes a new pattern, CONFIRM_DRAW repeats it, and VERIFY_DRAW proves the existing
     * decoy pattern before it can be changed.
     */
    public enum DrawStep {
        FIRST_DRAW, CONFIRM_DRAW, VERIFY_DRAW
    }

    public DrawStep step = DrawStep.FIRST_DRAW;

    /**
     * Holds the first drawing until the confirm step; verification success and resetDraw both
     * empty it.
     */
    public String firstPattern = "";

    /**
     * Both branches hide textView1 (clear) and textView2 (redraw), so neither option is offered
     * until verification or a first drawing.
     */
    public final void initStep() {
        if (AccessManager.getInstance().hasFakePassword()) {
            step = DrawStep.VERIFY_DRAW;
            binding.textView3.setText("请输入伪装密码进行验证");
            binding.textView4.setVisibility(View.VISIBLE);
            binding.textView4.setText("验证通过后可重设或清除");
            binding.textView1.setVisibility(View.GONE);
        } else {
            step = DrawStep.FIRST_DRAW;
            binding.textView3.setText("至少连接4个点设置伪装密码");
            binding.textView4.setVisibility(View.VISIBLE);
            binding.textView4.setText("请绘制伪装图案");
            binding.textView1.setVisibility(View.GONE);
        }
        binding.textView2.setVisibility(View.GONE);
    }

    // ---------- UI 交互 ----------
    public final void onPatternComplete(List pattern) {
        // The length of the pattern string is compared to 4 as the dot count, so a three-dot
        // drawing gives three characters and is rejected while step stays the same.
        String input = PatternLockUtils.toPatternString(binding.patternLockView, pattern);
        if (input.length() < 4) {
            showError("至少需要连接4个点");
            vibrateError();
            // Mode 2 is the lock view's wrong-pattern display; mode 0, used on success, is the
            // correct display.
            binding.patternLockView.setViewMode(2);
            return;
        }
        switch (step) {
            case FIRST_DRAW: handleFirstDraw(input); break;
            case CONFIRM_DRAW: handleConfirmDraw(input); break;
            case VERIFY_DRAW: handleVerifyDraw(input); break;
        }
    }

    public final void handleFirstDraw(String input) {
        // Checks the main gesture password in the store; an empty stored value means none is set,
        // so the check is skipped.
        String register = KeyValueStore.getString("gesture_password", "");
        if (!register.isEmpty() && input.equals(register)) {
            showError("伪装密码不能与手势密码相同");
            vibrateError();
            binding.patternLockView.setViewMode(2);
            // 延迟清除图案
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();
                }
            }, 1000);
            return;
        }
        // Redrawing the current decoy pattern is rejected too, so a change always stores a
        // different pattern.
        String fake = KeyValueStore.getString("fake_password", "");
        if (!fake.isEmpty() && input.equals(fake)) {
            showError("与当前伪装密码相同");
            vibrateError();
            binding.patternLockView.setViewMode(2);
            // 延迟清除图案
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();
                }
            }, 1000);
            return;
        }
        // firstPattern and step are set before the delayed clear, so the next completed drawing is
        // handled as the confirmation.
        firstPattern = input;
        step = DrawStep.CONFIRM_DRAW;
        binding.patternLockView.setViewMode(0);
        binding.textView3.setText("请再次绘制图案进行确认");
        binding.textView4.setText("请重复绘制相同图案");
        // After 500 ms the drawing is wiped and textView2 appears, letting the user start over
        // through resetDraw.
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.patternLockView.clearPattern();
                binding.textView2.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    public final void vibrateAlert() {
        VibrationHelper.vibrateAlert();
    }

    public final void handleConfirmDraw(String input) {
        if (input.equals(firstPattern)) {
            // The pattern is stored before the success feedback; the screen closes with a toast
            // 1000 ms later.
            AccessManager.getInstance().setFakePassword(input);
            // 成功
            binding.patternLockView.setViewMode(0);
            binding.textView4.setText("伪装密码设置成功！");
            vibrateAlert();
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveToast("伪装密码已开启");
                    finish();
                }
            }, 1000);
        } else {
            // On a mismatch, step stays CONFIRM_DRAW and firstPattern is kept, so retries are
            // compared with the same first drawing unless textView2 resets it.
            showError("两次图案不一致，请重试");
            vibrateError();
            binding.patternLockView.setViewMode(2);
            binding.textView2.setVisibility(View.VISIBLE);
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();
                }
            }, 1000);
        }
    }

    public final void handleVerifyDraw(String input) {
        // Compares with the stored decoy value, not with the current firstPattern.
        String save = KeyValueStore.getString("fake_password", "");
        if (input.equals(save)) {
            binding.patternLockView.setViewMode(0);
            binding.textView4.setText("验证通过，可重设或清除伪装密码");
            vibrateAlert();
            // Returning to FIRST_DRAW with an empty firstPattern makes the next drawing a new
            // candidate, which goes through the duplicate checks in handleFirstDraw.
            step = DrawStep.FIRST_DRAW;
            firstPattern = "";
            binding.textView3.setText("至少连接4个点设置新的伪装密码");
            // The clear option shows only after successful verification.
            binding.textView1.setVisibility(View.VISIBLE);
            binding.textView2.setVisibility(View.GONE);
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();
                    binding.textView4.setText("请绘制新的伪装图案");
                }
            }, 800);
        } else {
            showError("密码错误，请重试");
            vibrateError();
            binding.patternLockView.setViewMode(2);
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();
                }
            }, 1000);
        }
    }

    /**
     * Throws away the first drawing and goes back to FIRST_DRAW, clearing the pattern at once
     * instead of after a delay.
     */
    public final void resetDraw() {
        firstPattern = "";
        step = DrawStep.FIRST_DRAW;
        binding.textView3.setText("至少连接4个点设置伪装密码");
        binding.textView4.setText("请绘制伪装图案");
        binding.textView2.setVisibility(View.GONE);
        binding.patternLockView.clearPattern();
    }

    /**
     * The dialog cannot be closed by an outside tap. Confirming calls AccessManager.resetAccess
     * and closes the screen, while the left button only dismisses.
     */
    public final void showClearDialog() {
        MessageDialog.create(getContext())
                .setDialogTitle("清除提示")
                .setCenteredMessage("清除后伪装密码将失效，输入假密码不再进入空空间模式，确定清除吗？")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("清除", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        AccessManager.getInstance().resetAccess();
                        saveToast("伪装密码已清除");
                        finish();
                    }
                }).show();
    }

    public final void vibrateError() {
        VibrationHelper.vibrateError();
    }

    public final void saveToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Shows red text, then after 1000 ms turns it blue and rewrites the hint from whatever step
     * holds at that moment. A step change made in the meantime therefore decides which hint
     * appears.
     */
    public final void showError(String msg) {
        binding.textView4.setText(msg);
        binding.textView4.setTextColor(getResources().getColor(android.R.color.holo_red_light));
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.textView4.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                updateHint();
            }
        }, 1000);
    }

    public final void updateHint() {
        switch (step) {
            case FIRST_DRAW: binding.textView4.setText("请绘制伪装图案"); break;
            case CONFIRM_DRAW: binding.textView4.setText("请重复绘制相同图案"); break;
            case VERIFY_DRAW: binding.textView4.setText("请输入伪装密码"); break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any vibration still running from error or alert feedback once the screen is gone.
        VibrationHelper.cancel();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("伪装密码", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showClearDialog();
            }
        });
        binding.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetDraw();
            }
        });
        // Starting a drawing overwrites textView4 with a release prompt; only onComplete drives
        // the state machine.
        binding.patternLockView.setPatternLockListener(new PatternLockViewListener(){

            @Override
            public void onStarted() {
                //松开手指完成绘制
                binding.textView4.setText("松开手指完成绘制");
            }

            @Override
            public void onComplete(List dots) {
                //松开手指
                onPatternComplete(dots);
            }

            @Override
            public void onProgress(List dots) {
                //当正在绘制dot变化时回调
            }

            @Override
            public void onCleared() {

            }
        });
        // Runs after the listeners are attached, so the first hint texts and step come from
        // whether a decoy password already exists.
        initStep();
    }

    @Override
    public PatternVerifyBinding createBinding() {
        return PatternVerifyBinding.inflate(getLayoutInflater());
    }

}
