/*
 * Runs a gesture-pattern lock screen in three drawing states: setting a new pattern by drawing it
 * twice, checking the stored pattern before replacing it, and checking it before deleting it.
 * initView picks the starting state from whether "gesture_password" exists in KeyValueStore, and
 * each completed drawing goes through handlePattern, which dispatches on drawState to
 * onFirstPatternDrawn, confirmPattern or verifyPattern. drawState, firstPattern and deleteMode are
 * shared by these callbacks and by the delayed runnables posted on the pattern view. Deletion uses
 * a second, one-shot listener, and deleteMode makes the main path ignore drawings meanwhile. A
 * successful save leads to showDisableDialog and then showExitDialog, which finishes the activity.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.dialog.ChoiceDialog;
import app.dialog.MessageDialog;

import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.util.VibrationHelper;

import app.vault.RecoveryManager;
import app.vault.AccessManager;
import app.vault.VaultFs;

import app.ui.binding.PatternVerifyBinding;

/**
 * 手势密码设置/修改页面
 */
public class PasswordSetupActivity extends BaseActivity<PatternVerifyBinding> {

    // 绘制状态枚举
    public enum DrawState {
        FIRST_DRAW,      // 第一次绘制（设置新密码）
        CONFIRM_DRAW,    // 第二次绘制（确认新密码）
        VERIFY_DRAW      // 验证旧密码/删除密码
    }

    /**
     * Starts as FIRST_DRAW, but initPasswordState overwrites it during initView, so the real start
     * depends on the stored key.
     */
    public DrawState drawState = DrawState.FIRST_DRAW; // 当前绘制状态
    /**
     * Holds the first drawing until confirmPattern compares against it; resetSetup and a
     * successful verifyPattern set it back to "".
     */
    public String firstPattern = "";                   // 第一次绘制的图案
    /**
     * While true, handlePattern returns at once, so only the listener added by verifyOldPassword
     * acts on a drawing.
     */
    private boolean deleteMode = false;                // 是否处于删除密码验证中

    @Override
    public PatternVerifyBinding createBinding() {
        return PatternVerifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置标题栏
        binding.titleBar.setTitleWithListener("手势设置密码", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                PasswordSetupActivity.this.onBackPressed();
            }
        });
        initPasswordState();
        configureAnimation();
        // 设置各种监听器
        binding.textView1.setOnClickListener(v -> verifyOldPassword());
        binding.textView2.setOnClickListener(v -> resetSetup());

        // 设置手势密码监听器
        binding.patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                binding.textView4.setText("松开手指完成绘制");
            }

            @Override
            public void onComplete(List list) {
                // The main listener stays attached for the activity's life, so every drawing,
                // including ones made in delete mode, reaches handlePattern.
                handlePattern(list);
            }

            @Override
            public void onProgress(List list) {
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * 初始化密码状态
     */
    private void initPasswordState() {
        // Only the key's presence is checked here, whereas verifyOldPassword also requires the
        // stored value to be non-empty.
        if (KeyValueStore.containsKey("gesture_password")) {
            // 已有密码，验证模式
            drawState = DrawState.VERIFY_DRAW;
            binding.textView3.setText("请输入手势密码解锁");
            binding.textView4.setVisibility(View.VISIBLE);
            binding.textView4.setText("请输入已设置的手势密码");
            binding.textView1.setVisibility(View.VISIBLE); // 显示验证旧密码入口
        } else {
            // 无密码，设置新密码模式
            drawState = DrawState.FIRST_DRAW;
            binding.textView3.setText("至少链接4个点设置手势密码");
            binding.textView4.setVisibility(View.VISIBLE);
            binding.textView4.setText("请绘制解锁图案");
            binding.textView1.setVisibility(View.GONE); // 隐藏验证旧密码入口
        }
        binding.textView2.setVisibility(View.GONE); // 默认隐藏重置按钮
    }

    /**
     * 重置设置状态
     */
    private void resetSetup() {
        // Goes back to the first draw without touching the stored password.
        firstPattern = "";
        drawState = DrawState.FIRST_DRAW;
        binding.textView3.setText("至少连接4个点设置手势密码");
        binding.textView4.setText("请绘制解锁图案");
        binding.textView2.setVisibility(View.GONE);

        // 清除绘制
        binding.patternLockView.clearPattern();
    }

    /**
     * 振动提示（操作成功）
     */
    private void stopLockTimer() {
        // Success vibration, used after a delete, a save and a correct verify.
        VibrationHelper.vibrateAlert();
    }

    /**
     * 振动提示（操作失败）
     */
    private void resetLockState() {
        // Failure vibration, used for short patterns, mismatches and wrong passwords.
        VibrationHelper.vibrateLongDoubleTap();
    }

    /**
     * 配置动画效果
     */
    public final void configureAnimation() {
        // 设置点动画时长
        binding.patternLockView.setDotAnimationDuration(150);
        // 设置路径结束动画时长
        binding.patternLockView.setPathEndAnimationDuration(200);
    }

    /**
     * 验证旧密码（用于删除密码）
     */
    public final void verifyOldPassword() {
        // 如果已有密码，进入验证模式
        final String storedPassword = KeyValueStore.getString("gesture_password", "");
        // With no stored value the tap does nothing and the screen stays in its current state.
        if (!storedPassword.isEmpty()) {
            //   验证密码（用于删除）
            binding.textView3.setText("请输入原密码进行验证");
            binding.textView4.setText("验证通过后可删除密码");
            binding.textView1.setVisibility(View.GONE);
            binding.textView2.setVisibility(View.GONE);

            drawState = DrawState.VERIFY_DRAW;
            deleteMode = true;

            // Added next to the main listener instead of replacing it; deleteMode keeps the main
            // path from also handling the same drawing.
            binding.patternLockView.addPatternLockListener(new PatternLockViewListener() {
                @Override
                public void onStarted() {
                }

                @Override
                public void onComplete(List list) {
                    String patternString = PatternLockUtils.toPatternString(binding.patternLockView, list);
                    // The raw pattern string is compared with the stored string, so the dots must
                    // match in the same order.
                    if (patternString.equals(storedPassword)) {
                        // 删除密码
                        KeyValueStore.remove("gesture_password");
                        KeyValueStore.putBoolean("gesture_enabled", false);
                        AccessManager.getInstance().setAccessType(0);

                        VaultFs.startSyncAsync();
                        RecoveryManager.getInstance().checkRecovery();

                        // View mode 0 is the library's correct mode; 2, used on failures, is its
                        // wrong mode.
                        binding.patternLockView.setViewMode(0);
                        binding.textView4.setText("密码删除成功！");
                        stopLockTimer();

                        // 延迟后退出
                        binding.patternLockView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs one second later so the success text and vibration are seen
                                // before the activity closes.
                                showToast("密码已删除");
                                finish();
                            }
                        }, 1000);
                    } else {
                        // 密码错误
                        showError("密码错误，删除失败");
                        resetLockState();
                        binding.patternLockView.setViewMode(2);
                        binding.patternLockView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.patternLockView.clearPattern();
                                // After a wrong delete attempt drawState is still VERIFY_DRAW, so
                                // the next drawing goes to verifyPattern and, if it matches, into
                                // the set-new-password flow, not deletion.
                                deleteMode = false;
                                binding.textView1.setVisibility(View.VISIBLE);
                            }
                        }, 1000);
                    }
                    // Runs on both outcomes, so each tap on textView1 allows exactly one delete
                    // attempt.
                    binding.patternLockView.removePatternLockListener(this);
                }

                @Override
                public void onProgress(List list) {
                }

                @Override
                public void onCleared() {
                }
            });
        }
    }

    public final void showExitDialog() {
        // Access type 1 is what the right button below stores, so once it has been chosen, later
        // calls finish without showing the dialog.
        if(AccessManager.getInstance().getAccessType() == 1) {
            finish();
            return;
        }
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.i))
                .setCenteredMessage(getString(R.string.e))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.g), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setRightButton(getString(R.string.h), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        AccessManager.getInstance().setAccessType(1);
                        showToast(getString(R.string.f));
                        finish();
                    }
                }).show();
    }


    /**
     * 保存密码
     */
    public final void savePassword(String data) {
        // 保存密码
        KeyValueStore.putString("gesture_password", data);
        // The pattern string is stored exactly as drawn; the same string is then passed to
        // VaultFs.restoreAsync.
        KeyValueStore.putBoolean("gesture_enabled", true);
        VaultFs.restoreAsync(data);
    }

    /**
     * Both buttons end in showExitDialog: the left one directly after a toast, the right one
     * through the ChoiceDialog callback.
     */
    public final void showDisableDialog() {
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.e4))
                .setCenteredMessage(getString(R.string.a4))
                .setOutsideDismissible(false)
                .setDismissible(false)

                .setLeftButton(getString(R.string.c4), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                        showToast(getString(R.string.d4));
                        showExitDialog();
                    }
                })

                .setRightButton(getString(R.string.b4), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // 显示第二个确认弹窗
                        new ChoiceDialog(getContext()).showWithCallback(() -> showExitDialog());
                    }
                }).show();
    }

    /**
     * 第一次绘制时调用
     */
    private void onFirstPatternDrawn(String pattern) {
        // The first drawing is kept only in memory; nothing is written until confirmPattern sees a
        // match.
        firstPattern = pattern;
        drawState = DrawState.CONFIRM_DRAW;

        binding.patternLockView.setViewMode(0);
        binding.textView3.setText("请再次绘制图案进行确认");
        binding.textView4.setText("请重复绘制相同图案");

        // 延迟后重置UI，让用户重新绘制
        binding.patternLockView.postDelayed(() -> {
            // Waits 500 ms so the drawn path stays visible briefly, then clears it for the
            // confirmation drawing and offers the reset button.
            binding.patternLockView.clearPattern();
            binding.textView2.setVisibility(View.VISIBLE);
        }, 500);
    }

    /**
     * 第二次绘制确认时调用
     */
    private void confirmPattern(String pattern) {
        // For example, a first drawing "0124" followed by "0124" saves; "0125" falls into the
        // mismatch branch.
        if (pattern.equals(firstPattern)) {
            // 两次绘制一致，保存密码
            savePassword(pattern);
            binding.patternLockView.setViewMode(0);
            binding.textView4.setText("手势密码设置成功！");
            stopLockTimer();
            // 延迟后显示弹窗
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The dialog opens 600 ms later, after the success text and vibration.
                    showDisableDialog();
                }
            }, 600);
        } else {
            // 两次绘制不一致
            showError("两次图案不一致，请重试");
            resetLockState();
            binding.patternLockView.setViewMode(2);
            // On a mismatch drawState stays CONFIRM_DRAW and firstPattern is kept, so the user
            // either redraws the first pattern or taps reset to start over.
            binding.textView2.setVisibility(View.VISIBLE);
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.clearPattern();  // 清除绘制
                }
            }, 1000);
        }
    }

    /**
     * 验证密码时调用
     */
    private void verifyPattern(String pattern) {
        final String storedPassword = KeyValueStore.getString("gesture_password", "");

        // A match moves the screen from verification into setting a new pattern; the old one stays
        // stored until confirmPattern saves the new one over it.
        if (pattern.equals(storedPassword)) {
            // 验证成功，设置新密码
            binding.patternLockView.setViewMode(0);
            binding.textView4.setText("密码正确，请绘制新的手势密码！");
            stopLockTimer();

            // 切换到设置新密码模式
            drawState = DrawState.FIRST_DRAW;
            // Cleared so that a first pattern from an earlier setup attempt cannot match during
            // confirmation.
            firstPattern = "";

            binding.textView3.setText("至少连接4个点设置新的手势密码");
            binding.textView4.setText("请绘制新的解锁图案");
            binding.textView1.setVisibility(View.GONE);
            binding.textView2.setVisibility(View.GONE);

            // 延迟后清除绘制
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The 800 ms delay keeps the correct-mode path visible before the grid is
                    // cleared for the new drawing.
                    binding.patternLockView.clearPattern();
                    binding.textView4.setText("请绘制解锁图案");
                }
            }, 800);
        } else {
            // 验证失败
            showError("密码错误，请重试");
            resetLockState();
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
     * 处理手势密码
     */
    private void handlePattern(List list) {
        // While deleteMode is true, the one-shot listener from verifyOldPassword handles this
        // drawing instead.
        if (deleteMode) {
            return;
        }
        // toPatternString adds each dot's id in order, and on a grid of up to 3x3 each id is one
        // digit, so the length check below counts dots: a 3-dot drawing such as "012" is rejected
        // without changing drawState.
        final String patternString = PatternLockUtils.toPatternString(binding.patternLockView, list);
        // 检查图案长度（至少4个点）
        if (patternString.length() < 4) {
            showError("至少需要连接4个点");

            resetLockState();
            binding.patternLockView.setViewMode(2);
            return;
        }

        // Each state handler decides the next state itself; nothing here advances drawState.
        switch (drawState) {
            case FIRST_DRAW:
                // 第一次绘制
                onFirstPatternDrawn(patternString);
                break;
            case CONFIRM_DRAW:
                // 第二次绘制（确认）
                confirmPattern(patternString);
                break;
            case VERIFY_DRAW:
                // 验证密码
                verifyPattern(patternString);
                break;
        }

    }

    /**
     * 显示错误信息
     */
    private void showError(String message) {
        binding.textView4.setText(message);
        // The red colour is temporary; the delayed runnable below restores blue and the state
        // hint.
        binding.textView4.setTextColor(getResources().getColor(android.R.color.holo_red_light));

        // 延迟恢复提示文本颜色
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.textView4.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                // The hint follows the current drawState, so after a mismatch in confirmation
                // (state CONFIRM_DRAW) the error text is replaced one second later by the
                // repeat-drawing hint.
                updateDrawHint();
            }
        }, 1000);
    }

    /**
     * 更新绘制提示
     */
    private void updateDrawHint() {
        // Gives the neutral prompt for the state left behind by the last handler, used after an
        // error message expires.
        switch (drawState) {
            case FIRST_DRAW:
                binding.textView4.setText("请绘制解锁图案");
                break;
            case CONFIRM_DRAW:
                binding.textView4.setText("请重复绘制相同图案");
                break;
            case VERIFY_DRAW:
                binding.textView4.setText("请输入手势密码");
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any vibration still running when the activity closes, for example after the
        // delayed finish on deletion.
        VibrationHelper.cancel();
    }
}
