/*
 * Lets the user choose how the app is guarded at launch and manages the gesture, mask PIN and
 * fingerprint settings behind those choices. One onClick serves both the mode rows and the setting
 * rows, mapping view ids to onModeSelected or to the gesture, mask and fingerprint actions. Mode 0
 * needs a confirmation dialog and mode 1 needs an existing gesture. Modes 2 and 3 first pass
 * runAfterPermission, then switchMode adds a PIN check or a biometric prompt. Every change is
 * written to AccessManager or KeyValueStore and then redrawn by refreshStatus, which reads that
 * state back into the views.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import app.dialog.SimpleConfirmDialog;

import app.util.BiometricHelper;
import app.util.KeyValueStore;
import app.util.ToastUtil;

import app.vault.AccessManager;
import app.vault.OnChangeListener;
import vault.VerifyCallback;

import app.ui.binding.SettingsBinding;

/**
 * The activity itself is the click listener for all the rows, so adding a row means adding an id
 * branch in onClick.
 */
public class PasswordManageActivity extends BaseActivity<SettingsBinding>
        implements View.OnClickListener {

    // ===== 生命周期 =====

    @Override
    public SettingsBinding createBinding() {
        return SettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("密码访问", new TitleBar.OnTitleBarListener() {

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // These rows always get the listener; headerLayout gets it only when biometrics are
        // available.
        binding.overlayLayout.setOnClickListener(this);
        binding.bodyLayout.setOnClickListener(this);
        binding.footerLayout.setOnClickListener(this);
        // When BiometricHelper reports no authentication, the header row and divider keep the
        // visibility the layout gives them and get no listener.
        if (BiometricHelper.canAuthenticate(this)) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.headerLayout.setOnClickListener(this);
        }
        binding.panelTwo.setOnClickListener(this);
        binding.panelThree.setOnClickListener(this);
        binding.panelOne.setOnClickListener(this);
        refreshStatus();
        showPasswordGuideOnce();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from GestureManageActivity or MaskManageActivity lands here, so changes made
        // there show without extra wiring.
        refreshStatus();
    }

    /**
     * Rebuilds every status view from storage. The access type and gesture state come from
     * AccessManager, PIN presence from a non-empty "calc_pin" and the fingerprint state from
     * "fingerprint_enabled". It holds no fields, so repeated calls are harmless, and every change
     * path calls it to refresh the screen.
     */
    private void refreshStatus() {
        AccessManager accessManager = AccessManager.getInstance();
        boolean hasGesture = accessManager.hasGesturePassword();
        boolean hasPin = !KeyValueStore.getString("calc_pin", "").isEmpty();
        boolean fingerprintOn = KeyValueStore.getBoolean("fingerprint_enabled", false);
        int accessType = accessManager.getAccessType();
        binding.labelMain.setText(getModeName(accessType));
        binding.iconExtra1.setImageResource(getModeIcon(accessType));
        // Only type 0 counts as unprotected; any other value, including ones above 3, shows the
        // protected badge.
        boolean isNone = (accessType == 0);
        binding.labelOne.setText(isNone ? "未保护" : "保护中");
        binding.labelOne.setBackgroundResource(isNone ? R.drawable.j : R.drawable.k);
        binding.labelTwo.setText(getModeDescription(accessType));
        binding.labelThree.setText(hasGesture ? "已开启" : "未开启");
        binding.labelThree.setTextColor(ContextCompat.getColor(this, hasGesture ? R.color.B : R.color.A));
        binding.labelFour.setText(hasPin ? "已开启" : "未开启");
        binding.labelFour.setTextColor(ContextCompat.getColor(this, hasPin ? R.color.B : R.color.A));
        // At most one of the four mode icons is visible, and a type outside 0 to 3 shows none.
        binding.iconCenter.setVisibility(accessType == 0 ? View.VISIBLE : View.GONE);
        binding.iconStart.setVisibility(accessType == 1 ? View.VISIBLE : View.GONE);
        binding.iconEnd.setVisibility(accessType == 2 ? View.VISIBLE : View.GONE);
        binding.iconBottom.setVisibility(accessType == 3 ? View.VISIBLE : View.GONE);
        binding.labelFooter.setText(fingerprintOn ? "已开启" : "未开启");
        binding.labelFooter.setTextColor(ContextCompat.getColor(this, fingerprintOn ? R.color.B : R.color.A));
    }

    /**
     * Mode 1 without a saved gesture redirects to the gesture screen instead of switching. Modes 2
     * and 3 go through authenticateFor with pass type 9 or 10 respectively and reach switchMode
     * only from onVerified. Mode 0 asks for confirmation first.
     */
    public final void onModeSelected(int accessType) {
        if (accessType == 1 && !AccessManager.getInstance().hasGesturePassword()) {
            ToastUtil.showToastSafely("请先设置手势密码");
            Intent intent = new Intent(getContext(), GestureManageActivity.class);
            startActivity(intent);
        } else if (accessType != 2 && accessType != 3) {
            if (accessType == 0) {
                MessageDialog.create(getContext())
                        .setDialogTitle("切换提示")
                        .setCenteredMessage("关闭启动验证后，任何人打开应用即可直接进入，确定切换为无验证吗？")
                        .setOutsideDismissible(false)
                        .setDismissible(false)
                        .setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
                            @Override
                            public void onLeftClick(MessageDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .setRightButton(getString(R.string.R0), new MessageDialog.PositiveListener() {
                            @Override
                            public void onRightClick(MessageDialog dialog) {
                                dialog.dismiss();
                                // The toast says the new mode applies from the next launch;
                                // refreshStatus then makes the screen match the saved type.
                                AccessManager.getInstance().setAccessType(0);
                                ToastUtil.showToast("已切换为无验证，下次启动生效");
                                PasswordManageActivity.this.refreshStatus();
                            }
                        })
                        .show();
            } else {
                AccessManager.getInstance().setAccessType(accessType);
                ToastUtil.showToast("已切换为" + getModeName(accessType) + "，下次启动生效");
                refreshStatus();
            }
        } else {
            authenticateFor(this, accessType == 2 ? 9 : 10, new VerifyCallback() {
                @Override
                public void onVerified() {
                    PasswordManageActivity.switchModeFor(PasswordManageActivity.this, accessType);
                }
            });
        }
    }

    /**
     * Reached after verification. Mode 2 requires a saved mask PIN and otherwise redirects to
     * MaskManageActivity. Mode 3 saves nothing until the biometric prompt succeeds, then sets both
     * the fingerprint flag and the access type.
     */
    public final void switchMode(int accessType) {
        if (accessType == 2 && KeyValueStore.getString("calc_pin", "").isEmpty()) {
            ToastUtil.showToastSafely("请先设置应用面具启动密码");
            Intent intent = new Intent(getContext(), MaskManageActivity.class);
            startActivity(intent);
        } else if (accessType == 3) {
            BiometricHelper.showBiometricPrompt(this, "验证指纹", "验证通过后启用指纹解锁访问", "取消",
                    new BiometricHelper.BiometricCallback() {
                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onSuccess() {
                            KeyValueStore.putBoolean("fingerprint_enabled", true);
                            AccessManager.getInstance().setAccessType(3);
                            ToastUtil.showToast("已切换为指纹解锁，下次启动生效");
                            PasswordManageActivity.refreshStatusOf(PasswordManageActivity.this);
                        }
                    });
        } else {
            AccessManager.getInstance().setAccessType(accessType);
            ToastUtil.showToast("已切换为" + getModeName(accessType) + "，下次启动生效");
            refreshStatus();
        }
    }

    /**
     * These static forwarders let the anonymous callbacks call instance methods on the given
     * activity.
     */
    public static void authenticateFor(PasswordManageActivity activity, int passType, VerifyCallback callback) {
        activity.runAfterPermission(passType, callback);
    }

    public static void switchModeFor(PasswordManageActivity activity, int accessType) {
        activity.switchMode(accessType);
    }

    public static void refreshStatusOf(PasswordManageActivity activity) {
        activity.refreshStatus();
    }

    /**
     * Any type other than 1, 2 or 3 falls back to the no-verification name, so toasts and
     * refreshStatus label unknown types that way.
     */
    public final String getModeName(int accessType) {
        if (accessType == 1) {
            return "手势密码";
        } else if (accessType == 2) {
            return "应用面具";
        } else if (accessType == 3) {
            return "指纹解锁";
        } else {
            return "无验证";
        }
    }

    public final int getModeIcon(int accessType) {
        if (accessType == 1) {
            return R.drawable.x;
        } else if (accessType == 2) {
            return R.drawable.r;
        } else if (accessType == 3) {
            return R.drawable.w;
        } else {
            return R.drawable.o;
        }
    }

    public final String getModeDescription(int accessType) {
        if (accessType == 1) {
            return "打开应用需先绘制手势图案";
        } else if (accessType == 2) {
            return "打开应用显示计算器伪装界面";
        } else if (accessType == 3) {
            return "打开应用仅需验证指纹即可进入";
        } else {
            return "未开启启动验证，建议选择方式保护隐私";
        }
    }

    /**
     * Offers fingerprint as the launch mode and returns early when mode 3 is already active. Its
     * only caller runs it after toggleFingerprint has passed pass type 10 and the biometric
     * prompt, and confirming sets type 3 with no further check.
     */
    public final void promptFingerprintMode() {
        int accessType = AccessManager.getInstance().getAccessType();
        if (accessType == 3) {
            return;
        }
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.i))
                .setCenteredMessage(getString(R.string.c))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.g), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.h), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        AccessManager.getInstance().setAccessType(3);
                        ToastUtil.showToast(PasswordManageActivity.this.getString(R.string.d));
                        refreshStatusOf(PasswordManageActivity.this);
                    }
                })
                .show();
    }

    /**
     * The flag is stored only when the dialog invokes its listener, so the guide appears again on
     * later visits until that happens.
     */
    public final void showPasswordGuideOnce() {
        if (KeyValueStore.getBoolean("guide_password_shown", false)) {
            return;
        }
        new SimpleConfirmDialog(this).showWithCallback(new OnChangeListener() {
            @Override
            public void onChange() {
                KeyValueStore.putBoolean("guide_password_shown", true);
            }
        });
    }

    /**
     * Turning fingerprint off needs only a confirmation. Turning it on goes through the permission
     * dialog, authenticateFor with pass type 10 and a biometric prompt, then stores the flag and
     * offers fingerprint as the launch mode.
     */
    public final void toggleFingerprint() {
        if (KeyValueStore.getBoolean("fingerprint_enabled", false)) {
            MessageDialog.create(getContext())
                    .setDialogTitle("关闭提示")
                    .setCenteredMessage("关闭后将无法使用指纹快捷解锁，仍需验证所选访问方式的密码，确定关闭吗？")
                    .setOutsideDismissible(false)
                    .setDismissible(false)
                    .setLeftButton(getString(R.string.N0), new MessageDialog.NegativeListener() {
                        @Override
                        public void onLeftClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .setRightButton("关闭", new MessageDialog.PositiveListener() {
                        @Override
                        public void onRightClick(MessageDialog dialog) {
                            dialog.dismiss();
                            KeyValueStore.putBoolean("fingerprint_enabled", false);
                            ToastUtil.showToast("指纹解锁已关闭");
                            PasswordManageActivity.this.refreshStatus();
                        }
                    })
                    .show();
        } else {
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.FINGERPRINT)
                    .setHeading("指纹解锁")
                    .setMessage("开启后可使用指纹快捷解锁：既可将「指纹解锁」设为启动访问方式（重启App仅校验指纹），也会在密码找回页提供指纹快捷解锁选项（验证通过直接进入应用，不消耗找回机会）。确定开启吗？")
                    .setOutsideCancelable(false)
                    .setDismissable(false)
                    .setConfirmAction(getString(R.string.N0), null)
                    .setCancelAction("验证并开启", new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog permissionDialog) {
                            permissionDialog.dismiss();
                            PasswordManageActivity.authenticateFor(PasswordManageActivity.this, 10, new VerifyCallback() {
                                @Override
                                public void onVerified() {
                                    BiometricHelper.showBiometricPrompt(PasswordManageActivity.this, "验证指纹", "验证通过后开启指纹快捷解锁", "取消", new BiometricHelper.BiometricCallback() {
                                        @Override
                                        public void onError() {
                                            // Any biometric error is reported as the device not
                                            // supporting fingerprints, and the flag stays off.
                                            ToastUtil.showToastSafely("当前设备不支持指纹解锁");
                                        }

                                        @Override
                                        public void onSuccess() {
                                            KeyValueStore.putBoolean("fingerprint_enabled", true);
                                            ToastUtil.showToast("指纹解锁已开启");
                                            PasswordManageActivity.refreshStatusOf(PasswordManageActivity.this);
                                            // Runs only after the flag is stored, so the offer to
                                            // switch modes follows a successful enable.
                                            promptFingerprintModeOf(PasswordManageActivity.this);
                                        }
                                    });
                                }
                            });
                        }
                    })
                    .show();
        }
    }

    public static void promptFingerprintModeOf(PasswordManageActivity activity) {
        activity.promptFingerprintMode();
    }

    @Override
    public void onClick(View view) {
        // Ids e, c, d and b select modes 0 to 3. D5 and I5 open the gesture and mask screens, and
        // C5 toggles fingerprint; unmatched ids do nothing.
        int viewId = view.getId();
        if (R.id.e == viewId) {
            onModeSelected(0);
        } else if (R.id.c == viewId) {
            onModeSelected(1);
        } else if (R.id.d == viewId) {
            onModeSelected(2);
        } else if (R.id.b == viewId) {
            onModeSelected(3);
        } else if (R.id.D5 == viewId) {
            Intent intent = new Intent(getContext(), GestureManageActivity.class);
            startActivity(intent);
        } else if (R.id.I5 == viewId) {
            Intent intent2 = new Intent(getContext(), MaskManageActivity.class);
            startActivity(intent2);
        } else if (R.id.C5 == viewId) {
            toggleFingerprint();
        }
    }
}
