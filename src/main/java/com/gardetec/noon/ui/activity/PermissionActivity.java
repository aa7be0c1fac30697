/*
 * Requests a set of runtime permissions, either from the "permissions" extra or a default list,
 * optionally after an animated tips panel. Grant and deny callbacks both funnel into
 * showAskDialog, which finishes on a full grant or shows a non-cancelable dialog leading to the
 * app settings page. Returning from settings rechecks the permissions. hideTipsAndFinish records
 * the outcome in allGranted, and onDestroy hands it to AppManager.permissionFinished, so any
 * exit reports once, with false unless a full grant was seen.
 */
package com.gardetec.noon.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.ui.dialog.AskDialog;

import app.binding.PermissionActivityBinding;

import app.game.AppManager;

import java.util.List;

import app.feed.ui.PermissionView;

import app.util.ToastHelper;

import app.presenter.DeviceParamsPresenter;

import permission.PermissionCallback;
import permission.PermissionUtils;

import listener.AnimationEndListener;
import app.util.ViewUtils;

public class PermissionActivity extends BaseActivity<PermissionActivityBinding, DeviceParamsPresenter> implements PermissionCallback {
    /**
     * Request code for the settings page, matched in onActivityResult.
     */
    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    public String[] permissions = null;
    public boolean allGranted = false;
    public PermissionView permissionTips;
    public AskDialog askDialog;

    @Override
    public DeviceParamsPresenter createAgent() {
        // This screen uses no agent, so none is created.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        usePortrait(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public PermissionActivityBinding onCreateBinding() {
        return PermissionActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        Intent intent = getIntent();
        permissions = getIntent().getStringArrayExtra("permissions");
        if (permissions == null) {
            // The default list depends on target SDK. Target 33 or higher asks for
            // MANAGE_EXTERNAL_STORAGE instead of the read/write storage pair; both lists include
            // phone state, both location levels and the installed-apps permission.
            if (ViewUtils.getTargetVersion() >= 33) {
                permissions = new String[]{
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.MANAGE_EXTERNAL_STORAGE",
                        "com.android.permission.GET_INSTALLED_APPS",
                };
            } else {
                permissions = new String[]{
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "com.android.permission.GET_INSTALLED_APPS",
                };
            }
        }
        // With showTipsUI the request waits until the panel's show animation ends; without it the
        // request starts at once.
        boolean showTipsUI = intent.getBooleanExtra("showTipsUI", false);
        if (showTipsUI) {
            binding.permission.removeAllViews();
            permissionTips = new PermissionView(this);
            ViewUtils.setOutlineProvider(permissionTips, 12);
            binding.permission.addView(permissionTips, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            permissionTips.show(binding.permissionParent, new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    requestPermissions();
                }
            });
        } else {
            requestPermissions();
        }
    }

    public final void requestPermissions() {
        PermissionUtils.with(this)
                .permission(permissions)
                .request(this);
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        // all is true only when every requested permission was granted, so a partial grant leads
        // to the ask dialog.
        showAskDialog(all, false);
    }

    @Override
    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
        showAskDialog(false, doNotAskAgain);
    }

    // Finishes when everything is granted, otherwise asks the user to grant in the system settings.
    public final void showAskDialog(boolean all, boolean doNotAskAgain) {
        new StringBuilder().append("next-->allGranted：").append(all).append("，doNotAskAgain：").append(doNotAskAgain);
        if (all) {
            hideTipsAndFinish(true);
        } else {
            // Prevents stacking a second dialog when several callbacks or results arrive while one
            // is open.
            if (askDialog != null && askDialog.isShowing()) return;
            // The dialog can't be dismissed by touching outside or pressing back, so the user must
            // either open settings or quit, and quitting finishes with allGranted false.
            askDialog = AskDialog.create(this)
                    .setTitle("权限提示")
                    .setContent("检测到部分权限被拒绝，将无法为您创建用户身份和发放奖励，请前往设置中心手动授予设备号、位置权限。如无法全部成功授权，请卸载重装此APP！")
                    .setConfirm("前往授权", new BaseDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(AppCompatDialog dialog, Object obj) {
                            openAppSettings();
                        }
                    })
                    .setCancel("拒绝并退出", new BaseDialog.OnCancelListener() {
                        @Override
                        public void onCancel(AppCompatDialog dialog) {
                            hideTipsAndFinish(false);
                        }
                    })
                    .setDialogCanceledOnTouchOutside(false)
                    .setDialogCancelable(false);
            askDialog.show();
        }
    }

    public final void openAppSettings() {
        try {
            Intent settingIntent = new Intent();
            // From Android Q the settings constant and Uri.fromParts are used; older releases use
            // the string action with the default category and a parsed package: URI. Both open
            // this app's details page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                settingIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settingIntent.setData(Uri.fromParts("package", getPackageName(), null));
            } else {
                settingIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingIntent.addCategory(Intent.CATEGORY_DEFAULT);
                settingIntent.setData(Uri.parse("package:" + getPackageName()));
            }
            startActivityForResult(settingIntent, DEFAULT_SETTINGS_REQ_CODE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ToastHelper.toast("设备授权异常！");
            showAskDialog(false, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 0 re-shows the dialog without rechecking permissions.
        if (requestCode == 0) {
            showAskDialog(false, false);
        } else if (requestCode == DEFAULT_SETTINGS_REQ_CODE) {
            // Back from settings, every permission is checked again, so a partial grant keeps the
            // dialog loop going.
            if (isAllGranted()) {
                hideTipsAndFinish(true);
            } else {
                showAskDialog(false, false);
            }
        }
    }

    public final boolean isAllGranted() {
        return PermissionUtils.isGranted(this, permissions);
    }

    public final void hideTipsAndFinish(boolean allGranted) {
        // The dialog is dismissed first so it doesn't outlive the activity; the panel then
        // animates away before finish().
        if (askDialog != null) {
            askDialog.dismiss();
            askDialog = null;
        }
        this.allGranted = allGranted;
        if (permissionTips != null) {
            permissionTips.hide(binding.permissionParent, new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.permission.removeAllViews();
        if (askDialog != null) {
            askDialog.dismiss();
            askDialog = null;
        }
        permissions = null;
        // The flag is copied and reset before reporting, so AppManager receives the final
        // outcome exactly once per destroy.
        boolean allGranted = this.allGranted;
        this.allGranted = false;
        AppManager.getInstance().permissionFinished(allGranted);
    }
}
