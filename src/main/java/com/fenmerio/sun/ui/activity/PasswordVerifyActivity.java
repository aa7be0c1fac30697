/*
 * Gates entry to MainActivity behind a gesture pattern. When a drawing completes, it becomes a
 * string, and patterns under four dots are rejected. The string is then compared with the stored
 * gesture_password and, if that is non-empty, with fake_password. Either match sets a different
 * AccessManager flag, shows success and opens MainActivity after 500 ms. A miss adds a security
 * record, triggers IntruderCapture and counts toward a five-try limit that disables input for 30
 * seconds. failCount is shared by the wrong-password path, the success path and the delayed hint
 * reset scheduled in showError.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenmerio.sun.base.BaseActivity;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.dialog.MessageDialog;

import app.ui.binding.PatternLockBinding;

import app.util.DeviceInfo;
import app.util.IntruderCapture;
import app.util.KeyValueStore;
import app.util.VibrationHelper;

import app.vault.AccessManager;
import app.vault.RecoveryManager;
import app.vault.SecurityRecordDb;
import app.vault.VaultFs;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.List;

/**输入 手势密码进入 */
public class PasswordVerifyActivity extends BaseActivity<PatternLockBinding>  {



    /**
     * Raised in onPasswordWrong and reset to 0 on success or when the 30-second lockout ends; a
     * value of 5 or more means input is currently locked.
     */
    public int failCount=0;// 连续验证失败次数
    /**
     * 创建绑定视图
     */
    @Override
    public PatternLockBinding createBinding() {
        return PatternLockBinding.inflate(getLayoutInflater());
    }
    /**
     * Activity核心初始化方法
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 设置标题
        binding.titleBar.setTitleWithListener("手势密码验证",null);
        //设置提示
        showInitialHints();
        setAnimationDurations();
        //忘记密码
        binding.hintText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog();
            }
        });
        // 设置手势监听
        binding.patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List pattern) {
                // 手势进行中，预留扩展
            }

            @Override
            public void onComplete(List pattern) {
                // Each completed drawing goes straight to verification; the too-short and wrong
                // cases overwrite this text through showError.
                binding.forgotText.setText("松开手指完成绘制");
                verifyGesture(pattern);
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * 设置初始提示信息
     */
    private void showInitialHints() {
        binding.errorText.setText("请绘制手势密码解锁后进入");
        binding.forgotText.setVisibility(View.VISIBLE);
        binding.forgotText.setText("请滑动手势");
        binding.hintText.setVisibility(View.VISIBLE);
        binding.hintText.setText("忘记密码");
    }

    /**
     * 设置动画时长
     */
    private void setAnimationDurations() {
        binding.patternLockView.setDotAnimationDuration(150);//点选中的缩放动画时长
        binding.patternLockView.setPathEndAnimationDuration(200);// 连接线动画时长
    }

    /**
     * 验证手势密码
     */
    private void verifyGesture(List pattern) {
        // 将点列表转换为密码字符串
      String inputPassword= PatternLockUtils.patternToString(binding.patternLockView,pattern);

        // 检查点数是否足够
        if (inputPassword.length() < 4) {
            // patternToString emits one character per dot, so a length of 3 means only three dots
            // were joined; this case does not raise failCount and adds no security record.
            showError("至少需要连接4个点");
            clearGestureInput();
            // Uses the same view mode as a wrong password, but no delayed clearPattern is
            // scheduled on this path.
            binding.patternLockView.setViewMode(2);
            return;
        }
        // 验证密码
        checkPassword(inputPassword);
    }

    /**
     * 显示错误信息
     */
    private void showError(String error) {
        // The delayed reset below restores the blue prompt after one second unless failCount has
        // reached 5, so the lockout message stays up for the whole lockout.
        binding.forgotText.setText(error);
        binding.forgotText.setTextColor(getResources().getColor(android.R.color.holo_red_light));

        // 1秒后恢复提示信息
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: after the third wrong pattern failCount is 3, so the prompt returns;
                // after the fifth it is 5 and the lockout text remains until the 30-second
                // runnable resets it.
                if (failCount < 5) {
                    binding.forgotText.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                    binding.forgotText.setText("请输入手势密码");
                }
            }
        }, 1000);
    }

    /**
     * 错误震动反馈
     */
    private void clearGestureInput() {
        // Only vibrates; the drawn pattern itself is cleared by the delayed clearPattern in
        // onPasswordWrong.
        VibrationHelper.vibrateLongDoubleTap();
    }

    /**密码正确*/

    public final void onPasswordCorrect() {
        // Switches the view out of the mode set on failures before the green success text appears.
        binding.patternLockView.setViewMode(0);
        binding.forgotText.setText("密码正确，解锁成功");
        binding.forgotText.setTextColor(getResources().getColor(android.R.color.holo_green_dark));
        // This call only triggers VibrationHelper.vibrateAlert as success feedback.
        stopLockTimer();
        // Clears earlier misses so they do not carry into any later attempt on this screen.
        failCount = 0;
        // 0.5秒后跳转到首页
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The half-second delay keeps the success text visible; finish removes this screen
                // so going back from MainActivity does not return here.
                startActivity(new Intent(PasswordVerifyActivity.this, MainActivity.class));
                finish();
            }
        }, 500);
    }

    /**密码错误*/

    public final void onPasswordWrong() {
        // Trace: four misses leave failCount at 4, giving remaining 1 and "还可以尝试1次"; the fifth
        // miss makes it 5 and takes the lockout branch.
        failCount++;
        binding.patternLockView.setViewMode(2);
        if (failCount >= 5) {
            // 5次错误后锁定30秒
            showError( "错误次数过多，请稍后再试");
            // Input stays disabled until the runnable below fires 30000 ms later, which re-enables
            // it and resets failCount.
            binding.patternLockView.setInputEnabled(false);

            // 30秒后恢复
            binding.patternLockView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.patternLockView.setInputEnabled(true);
                    failCount = 0;
                    binding.forgotText.setText("请输入手势密码");
                    binding.forgotText.setTextColor(getResources().getColor(android.R.color.holo_blue_light));
                }
            }, 30000);
        } else {
            // 剩余尝试次数
            int remaining = 5 - failCount;
            showError( "密码错误，还可以尝试"+remaining+"次");
        }
        // 清除输入
        clearGestureInput();
        // Clearing waits one second so the wrong pattern stays visible next to the error text; it
        // runs on both branches, including the lockout one.
        binding.patternLockView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.patternLockView.clearPattern();
            }
        }, 1000);
    }
    //点击忘记密码点击事件
    public final void showForgotPasswordDialog() {
        // With recovery configured the user goes to PasswordRecoverActivity; otherwise a
        // non-cancellable dialog says the way out is clearing the app's data in system settings,
        // with the app name from DeviceInfo filled into %s.
        if(RecoveryManager.getInstance().hasRecovery()){
            PasswordRecoverActivity.start2(this);
        }else {
            MessageDialog.create(getContext())
                    .setDialogTitle("系统提示")
                    .setCenteredMessage(String.format("忘记密码可到应用管理-找到[%s]清除本地所有数据重置", DeviceInfo.getAppName()))
                    .setOutsideDismissible(false).setDismissible(false)
                    .setLeftButton(null,  null)
                    .setRightButton("知道了",  null).show();
        }



    }
    /**
     * 验证密码
     */
    public final void checkPassword(String inputPassword) {
        // 检查真密码
        String realPassword = KeyValueStore.getString("gesture_password", "");
        // With no gesture stored the default "" comes back, and it cannot match because
        // verifyGesture only passes inputs of four or more characters.
        if (inputPassword.equals(realPassword)) {
            //真密码
            AccessManager.getInstance().setUnlocked(false);//真密码
            // Only the real password reaches VaultFs.unlockAsync; the fake-password path differs
            // from this one both in skipping this call and in the AccessManager flag.
            VaultFs.unlockAsync(inputPassword);//传入目录密码
            onPasswordCorrect();
            return;
        }
        // 检查假密码
        String fakePassword = KeyValueStore.getString("fake_password", "");
        // The isEmpty check keeps an unset fake password from matching; the real password is
        // tested first, so if both were equal the real path wins.
        if (!fakePassword.isEmpty() && inputPassword.equals(fakePassword)) {
            AccessManager.getInstance().setUnlocked(true);//假密码
            onPasswordCorrect();
            return;
        }
        // 记录安防记录
        SecurityRecordDb.addRecord(PasswordVerifyActivity.this, 1);//安防记录-手势密码错误
        // 触发入侵者自拍
        IntruderCapture.triggerCapture(this);

        // 密码错误
        onPasswordWrong();
    }


    /**
     * 解锁成功震动提示
     */

    private void stopLockTimer() {
        VibrationHelper.vibrateAlert();
    }
    /**
     * 关闭时清理资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any ongoing success or failure vibration when the screen is destroyed.
        VibrationHelper.cancel();
    }
    //禁止返回键
    @Override
    public void onBackPressed() {
    }
}
