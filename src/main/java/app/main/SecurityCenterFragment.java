/*
 * Shows the on/off state of the vault's security features as cards and sends taps on them to the
 * matching screens or dialogs. initData wires every card to onClick and fills the cards once
 * through refreshStatus. refreshStatus reads state from AccessManager, KeyValueStore,
 * BaseActivity, SecurityRecordDb and IntruderCapture, then ends with updateQuotaText. It runs
 * again in onResume, in onResume2, and after each dialog action that changes stored state, so the
 * cards catch up after other screens change settings. The binding comes from createBinding.
 */
package app.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.activity.AttemptRecordActivity;
import com.fenmerio.sun.ui.activity.BackupActivity;
import com.fenmerio.sun.ui.activity.DisguiseActivity;
import com.fenmerio.sun.ui.activity.GestureManageActivity;
import com.fenmerio.sun.ui.activity.ImageSlimActivity;
import com.fenmerio.sun.ui.activity.IntruderRecordActivity;
import com.fenmerio.sun.ui.activity.MaskManageActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;
import com.fenmerio.sun.ui.activity.PasswordManageActivity;
import com.fenmerio.sun.ui.activity.QuotaCenterActivity;
import com.fenmerio.sun.ui.activity.RecycleBinActivity;
import com.fenmerio.sun.ui.activity.StorageActivity;
import com.fenmerio.sun.ui.activity.TaskBlurActivity;

import app.base.BaseFragment;
import app.dialog.MessageDialog;
import app.dialog.PermissionDialog;
import app.ui.binding.SecurityCenterBinding;
import app.util.DeviceInfo;
import app.util.IntruderCapture;
import app.util.KeyValueStore;
import app.util.ToastUtil;
import app.vault.AccessManager;
import app.vault.AppIconManager;
import app.vault.Callback2;
import app.vault.FeatureGate;
import app.vault.SecurityRecordDb;
import app.vault.UserSession;
import app.vault.VaultFs;

import permission.PermissionCallback;
import permission.PermissionUtils;

import java.util.List;
import java.util.Locale;

/**
 * 安全中心（卡片式设计）：手势密码、伪装模式、生物验证、任务遮罩、防拍照、入侵记录等。
 */
public class SecurityCenterFragment extends BaseFragment<SecurityCenterBinding> implements View.OnClickListener {

    @Override
    public void initData(Bundle bundle) {

        // 沉浸式：设置状态栏高度
        binding.spaceStatusBar.getLayoutParams().height = DeviceInfo.getStatusBarHeight();

        // Every card and button uses this fragment as its click listener, so onClick is the single
        // dispatch point, keyed by view id.
        binding.sectionGesture.setOnClickListener(this);
        binding.sectionDisguise.setOnClickListener(this);
        binding.sectionPassword.setOnClickListener(this);
        binding.sectionTaskPic.setOnClickListener(this);
        binding.btnViewAttemptRecords.setOnClickListener(this);
        binding.btnClearAttempts.setOnClickListener(this);
        binding.btnEnableCamera.setOnClickListener(this);
        binding.btnViewIntruderPhotos.setOnClickListener(this);
        binding.sectionRecycleBin.setOnClickListener(this);
        binding.sectionNote.setOnClickListener(this);
        binding.sectionQuota.setOnClickListener(this);
        binding.sectionStorage.setOnClickListener(this);
        binding.sectionImageSlim.setOnClickListener(this);

        binding.sectionBackup.setOnClickListener(this);
        binding.sectionMask.setOnClickListener(this);

        // The retention label depends only on VIP state, and onSuper sets it again so the text can
        // change after initData has run.
        binding.btnVipUpgrade.setText(UserSession.getInstance().isVip() ? "保留30天" : "保留7天");


        // Fills every status card before the first resume.
        refreshStatus();
    }

    @Override
    public void onResume2(int resultCode) {
        // refreshStatus runs whatever the resultCode is, so any return through this path re-reads
        // all card state.
        super.onResume2(resultCode);
        refreshStatus();
    }

    @Override
    public void onSuper() {
        super.onSuper();
        // Repeats the VIP check from initData and changes only the retention label, not the other
        // cards.
        binding.btnVipUpgrade.setText(UserSession.getInstance().isVip() ? "保留30天" : "保留7天");
    }

    /**
     * 弹窗确认清空解锁尝试记录。
     */
    public final void clearAttemptRecords() {
        MessageDialog.create(getContext())
                .setDialogTitle("清空提示")
                .setCenteredMessage("确定要清空全部解锁尝试记录吗？清空后不可恢复。")
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton("清空", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        // The records are cleared before refreshStatus runs, so the count it reads
                        // is 0 and the clear button is hidden by the attemptCount > 0 check.
                        dialog.dismiss();
                        SecurityRecordDb.clearRecords(getContext());
                        refreshStatus();
                    }
                })
                .show();
    }

    /**
     * 弹窗引导用户开启防拍照（申请相机权限）。
     */
    public final void requestCameraAccess() {
        // On a device without a camera this only shows a toast, and the capture flag is left
        // unchanged.
        if (!IntruderCapture.hasCamera(getContext())) {
            ToastUtil.showToastSafely(getString(R.string.camera_unavailable));
            return;
        }
        boolean granted = PermissionUtils.hasPermission(getContext(), Manifest.permission.CAMERA);
        // If CAMERA is already granted, capture is turned on straight away with no explanation
        // dialog.
        if(granted){
            IntruderCapture.setEnabled(true);
            ToastUtil.showToast(getString(R.string.intruder_capture_enabled));
            refreshStatus();
            return;
        }
        // The dialog's grant-permission label is passed through setCancelAction, and that lambda
        // is what dismisses the dialog and requests CAMERA. The confirm slot carries the cancel
        // label and a null action.
        PermissionDialog dialog = PermissionDialog.create(getContext())
                .setType(PermissionDialog.PermissionType.CAMERA)
                .setHeading(getString(R.string.intruder_capture_title))
                .setMessage(getString(R.string.camera_permission_message))
                .setOutsideCancelable(false)
                .setDismissable(false)
                .setConfirmAction(getString(R.string.cancel), null)
                .setCancelAction(getString(R.string.grant_permission), dialogInterface->{
                    dialogInterface.dismiss();
                    PermissionUtils.request(getContext())
                            .permission(Manifest.permission.CAMERA)
                            .callback(new PermissionCallback() {
                                @Override
                                public void onDenied(List permissions, boolean isNever) {
                                    ToastUtil.showToastSafely(getString(R.string.camera_permission_denied));
                                }
                                @Override
                                public void onResult(List permissions, boolean allGranted) {
                                    // Capture is turned on only when every requested permission is
                                    // granted. Otherwise the flag stays off and a denial toast is
                                    // shown.
                                    if (allGranted) {
                                        IntruderCapture.setEnabled(true);
                                        ToastUtil.showToast(getString(R.string.intruder_capture_enabled));
                                        refreshStatus();
                                    } else {
                                        ToastUtil.showToastSafely(getString(R.string.camera_permission_denied));
                                    }
                                }
                            });
                });
        dialog.show();
    }

    /**
     * 刷新配额显示。
     */
    public final void updateQuotaText() {
        // VIP users see the unlimited text, and usage is not read at all.
        if (UserSession.getInstance().isVip()) {
            binding.quotaText.setText("不限容量");
        } else {
            // For non-VIP users, used bytes go through Android's Formatter short size, for example
            // a value like "1.2 MB". The limit is formatted by FeatureGate.formatGigabytes, giving
            // text of the form "已用<used>/<limit>".
            long usedBytes = VaultFs.usedBytes();
            long storageLimit = FeatureGate.getStorageLimit();
            binding.quotaText.setText(String.format(Locale.getDefault(),
                    "已用%s/%s",
                    Formatter.formatShortFileSize(getContext(), usedBytes),
                    FeatureGate.formatGigabytes(storageLimit)));
        }
    }

    /**
     * 切换防拍照：已开启时先弹窗确认关闭，未开启时走开启流程。
     */
    public final void confirmDisableLock() {
        // Despite its name, this method toggles capture. When capture is off, the enable flow runs
        // only from the onAllowed callback given to runWithCallback(21, …), which then calls
        // requestCameraAccess.
        if (!IntruderCapture.isEnabled()) {
            runWithCallback(21, new Callback2() {
                @Override
                public void onAllowed() {
                    requestCameraAccess();
                }
            });
            return;
        }

        // When capture is on, turning it off needs an explicit confirm. Cancel only dismisses, and
        // the flag stays on.
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.intruder_capture_title))
                .setCenteredMessage(getString(R.string.intruder_capture_disable_warning))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.cancel), new MessageDialog.NegativeListener() {
                    @Override
                    public void onLeftClick(MessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setRightButton(getString(R.string.confirm), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialog) {
                        dialog.dismiss();
                        // The flag is cleared before refreshStatus, so the camera card shows off
                        // right away.
                        IntruderCapture.setEnabled(false);
                        ToastUtil.showToast(getString(R.string.intruder_capture_disabled));
                        refreshStatus();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        // The intruder-photo and image-slim screens open only from a Callback2 onAllowed passed to
        // runWithCallback. The other sections start their activity directly or open a dialog, and
        // an id with no match does nothing.
        int id = v.getId();
        if (R.id.sectionGesture == id) {
            startActivity(new Intent(getContext(), GestureManageActivity.class));
        } else if (R.id.sectionDisguise == id) {
            startActivity(new Intent(getContext(), DisguiseActivity.class));
        } else if (R.id.sectionPassword == id) {
            startActivity(new Intent(getContext(), PasswordManageActivity.class));
        } else if (R.id.sectionTaskPic == id) {
            startActivity(new Intent(getContext(), TaskBlurActivity.class));
        } else if (R.id.btnViewAttemptRecords == id) {
            startActivity(new Intent(getContext(), AttemptRecordActivity.class));
        } else if (R.id.btnClearAttempts == id) {
            clearAttemptRecords();
        } else if (R.id.btnEnableCamera == id) {
            // The camera button goes through the toggle, not straight to the permission request.
            confirmDisableLock();
        } else if (R.id.btnViewIntruderPhotos == id) {
            runWithCallback(21, new Callback2() {
                @Override
                public void onAllowed() {
                    startActivity(new Intent(getContext(), IntruderRecordActivity.class));
                }
            });
        } else if (R.id.sectionRecycleBin == id) {
            startActivity(new Intent(getContext(), RecycleBinActivity.class));
        } else if (R.id.sectionNote == id) {
            startActivity(new Intent(getContext(), NoteListActivity.class));
        } else if (R.id.sectionQuota == id) {
            startActivity(new Intent(getContext(), QuotaCenterActivity.class));
        } else if (R.id.sectionStorage == id) {
            startActivity(new Intent(getContext(), StorageActivity.class));
        } else if (R.id.sectionImageSlim == id) {
            runWithCallback(12, new Callback2() {
                @Override
                public void onAllowed() {
                    startActivity(new Intent(getContext(), ImageSlimActivity.class));
                }
            });
        } else if (R.id.sectionBackup == id) {
            startActivity(new Intent(getContext(), BackupActivity.class));
        } else if (R.id.sectionMask == id) {
            startActivity(new Intent(getContext(), MaskManageActivity.class));
        }
    }

    @Override
    public void onResume() {
        // Refreshing on every resume keeps the cards in step after returning from any launched
        // screen. Repeated calls only re-read state and rebind text.
        super.onResume();
        refreshStatus();
    }

    /**
     * 刷新所有卡片的状态展示。
     */
    public final void refreshStatus() {
        // Each card is rebuilt from stored state on each call, and nothing is cached in the
        // fragment between calls.
        AccessManager am = AccessManager.getInstance();

        // 1. 手势密码
        boolean gestureEnabled = am.hasGesturePassword();
        binding.gestureStatus.setText(gestureEnabled ? "已开启" : "未开启");
        binding.gestureStatus.setTextColor(ContextCompat.getColor(getContext(), gestureEnabled ? R.color.status_on : R.color.status_off));

        // 2. 伪装模式
        String calcPin = KeyValueStore.getString("calc_pin", "");
        // Disguise counts as on if any one source is set: a fake password, a non-empty calc_pin,
        // or an app icon other than DEFAULT. For example, with no fake password and an empty PIN
        // but a changed icon, the card shows on.
        boolean hasDisguise = am.hasFakePassword()
                || !calcPin.isEmpty()
                || !AppIconManager.getCurrentIcon(getContext()).equals(AppIconManager.IconAlias.DEFAULT);
        binding.disguiseStatus.setText(hasDisguise ? "已开启" : "未开启");
        binding.disguiseStatus.setTextColor(ContextCompat.getColor(getContext(), hasDisguise ? R.color.status_on : R.color.status_off));
        // The icon card follows the same combined disguise flag, not the icon alone, and its text
        // color is not set here.
        binding.iconStatus.setText(hasDisguise ? "已开启" : "未开启");

        // 5. 任务遮罩
        boolean taskBlurEnabled = BaseActivity.isTaskBlurEnabled();
        binding.taskBlurStatus.setText(taskBlurEnabled ? "已开启" : "未开启");
        binding.taskBlurStatus.setTextColor(ContextCompat.getColor(getContext(), taskBlurEnabled ? R.color.status_on : R.color.status_off));

        // 7. 解锁尝试记录
        int attemptCount = SecurityRecordDb.countRecords(getContext());
        // The count is formatted with the default locale, for example 3 becomes "3 次". A count of
        // 0 hides the clear button on the next line.
        binding.attemptCountText.setText(String.format(Locale.getDefault(), "%d 次", attemptCount));
        // 清空按钮：有记录时才显示
        binding.btnClearAttempts.setVisibility(attemptCount > 0 ? View.VISIBLE : View.GONE);

        // 指纹
        boolean fingerprintEnabled = KeyValueStore.getBoolean("fingerprint_enabled", false);
        binding.fingerprintStatus.setText(fingerprintEnabled ? "已开启" : "未开启");
        binding.fingerprintStatus.setTextColor(ContextCompat.getColor(getContext(), fingerprintEnabled ? R.color.status_on : R.color.status_off));

        // 8. 平台蒙版
        binding.maskStatus.setText(taskBlurEnabled ? "已开启" : "未开启");
        binding.maskStatus.setTextColor(ContextCompat.getColor(getContext(), taskBlurEnabled ? R.color.status_on : R.color.status_off));

        // 9. 入侵拍照
        boolean cameraEnabled = IntruderCapture.isEnabled();
        binding.cameraStatus.setText(cameraEnabled ? "已开启" : "未开启");
        binding.cameraStatus.setTextColor(ContextCompat.getColor(getContext(), cameraEnabled ? R.color.status_on : R.color.status_off));

        // 入侵照片数量
        int photoCount = IntruderCapture.loadRecords().size();
        binding.intruderCountText.setText(String.format(Locale.getDefault(), "%d 张", photoCount));


        // 10. 计算器开关机密码
        boolean calcPinEnabled = !calcPin.isEmpty();
        binding.calcPinStatus.setText(calcPinEnabled ? "已开启" : "未开启");
        binding.calcPinStatus.setTextColor(ContextCompat.getColor(getContext(), calcPinEnabled ? R.color.status_on : R.color.status_off));

        // 11. 刷新配额
        updateQuotaText();
    }

    @Override
    public SecurityCenterBinding createBinding() {
        // Inflated with no parent view, using the inflater of the fragment's context.
        return SecurityCenterBinding.inflate(LayoutInflater.from(getContext()));
    }
}
