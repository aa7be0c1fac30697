/*
 * Shows a pattern-lock dialog that restores the vault's data key while VaultFs reports the vault
 * as locked, and runs a caller's onFinish callback once restoration ends. A completed pattern goes
 * to restoreKeys, which calls VaultFs.restoreSecureData on a worker thread and posts the outcome
 * back through the binding's root view. Tapping hintText instead opens a confirmation, and
 * confirming hands the work to RestoreFinisher, which calls VaultFs.recoverIfLocked and then ends
 * through the same finishOnce and dismiss steps. The static dismissed flag is set by show2 and
 * cleared by the dismiss listener, so show2 raises at most one dialog at a time.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.fenmerio.sun.R;

import java.util.List;

import app.base.BaseDialog;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import app.ui.binding.PatternLockBinding2;
import app.util.DeviceInfo;
import app.util.ToastUtil;
import app.util.VibrationHelper;
import app.vault.VaultFs;

/**
 * 密钥恢复弹窗：保险库被锁定时，用手势还原数据密钥
 */
public class KeyRestoreDialog extends BaseDialog<PatternLockBinding2> {
    // 弹窗显示期间为 true，避免重复弹出
    public static boolean dismissed = false;
    /**
     * May be null, since showRestore passes null for a null listener; finishOnce then does
     * nothing.
     */
    public final Runnable onFinish;
    /**
     * Guard for finishOnce, so onFinish runs at most once per dialog even if both restore paths
     * reach it.
     */
    public boolean started = false;

    public KeyRestoreDialog(Activity activity, Runnable onFinish) {
        super(activity);
        this.onFinish = onFinish;
    }

    private void onCancelClick(View view) {
        showConfirmDialog();
    }

    /**
     * 保险库被锁定且弹窗未显示时弹出恢复弹窗。
     */
    public static void show2(Activity activity, Runnable onFinish) {
        // Returns without showing when a dialog is already up, the vault is not locked, or the
        // activity is null or finishing.
        if (dismissed || !VaultFs.isLocked() || activity == null || activity.isFinishing()) return;
        // Set before show so a second call while this dialog is up is ignored; onDismiss2 clears
        // it.
        dismissed = true;
        new KeyRestoreDialog(activity, onFinish).show();
    }

    /**
     * Called after the keys were restored from the user's pattern.
     */
    public interface OnRestoreListener {
        void onSuccess();
    }

    /**
     * show2 for callers that take the restore as an OnRestoreListener.
     */
    public static void showRestore(Activity activity, final OnRestoreListener listener) {
        // Adapts the listener to the Runnable that finishOnce runs; a null listener yields a null
        // onFinish.
        show2(activity, listener == null ? null : new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    /**
     * 确认弹窗，确认后执行 onConfirm。
     */
    private void showConfirmDialog() {
        // The left button gets a null action, while the right button calls onConfirm with this
        // confirmation dialog, which onConfirm dismisses itself.
        MessageDialog.create(getActivityContext())
                .setDialogTitle(getContext().getString(R.string.M4))
                .setCenteredMessage(getContext().getString(R.string.K4))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getContext().getString(R.string.N0), null)
                .setRightButton(getContext().getString(R.string.J4), this::onConfirm)
                .show();
    }

    /**
     * 用用户画出的手势恢复数据密钥。
     */
    public final void restoreKeys(List<Integer> winList) {
        // Turns the drawn dots into the key string that restoreSecureData takes.
        String key = PatternLockUtils.patternToString(binding.patternLock, winList);

        // 至少画 4 个点；不足时提示重画
        if (key.length() < 4) {
            binding.errorText.setText(R.string.I4);
            binding.patternLock.setViewMode(2);
            return;
        }

        showLoading(getContext().getString(R.string.H4));
        // Blocks cancelling while the worker runs; the posted result block turns it back on for
        // every outcome.
        this.setCancelable(false);

        new Thread() {
            @Override
            public void run() {
                super.run();

                // Runs off the main thread; 0 is handled as a wrong pattern, while 1 and every
                // other non-zero value close the dialog, differing only in the toast.
                int result = VaultFs.restoreSecureData(key);
                // Posting through the root view brings the result back to the UI thread before any
                // view, toast or vibration is touched.
                binding.getRoot().post(() -> {
                    dismissLoading();
                    setCancelable(true);
                    if (result != 0) {
                        VibrationHelper.vibrateAlert();
                        if (result == 1) {
                            ToastUtil.showToast(getContext().getString(R.string.N4));
                        } else {
                            ToastUtil.showToast("数据密钥已还原，但索引快照缺失，可从备份文件恢复数据");
                        }
                        // Posts the plain string "media" on the default EventBus, the same event
                        // the photo import posts after storing files.
                        org.greenrobot.eventbus.EventBus.getDefault().post("media");
                        // finishOnce runs before dismiss, so onFinish is called while the dialog
                        // is still showing.
                        finishOnce();
                        dismiss();
                    } else {
                        // 手势错误：提示并稍后清除手势
                        VibrationHelper.vibrateLongDoubleTap();
                        binding.patternLock.setViewMode(2);
                        binding.errorText.setText(R.string.O4);
                        // Leaves the wrong pattern visible for 800 ms, then clears it so a new one
                        // can be drawn; the dialog stays open.
                        binding.patternLock.postDelayed(() -> binding.patternLock.clearPattern(), 800L);
                    }
                });
            }
        }.start();
    }

    /**
     * 确认后在后台执行恢复（由 RestoreFinisher 完成）。
     */
    public final void onConfirm(MessageDialog confirmDialog) {
        confirmDialog.dismiss();

        // Same loading and non-cancelable state as restoreKeys; RestoreFinisher.finish undoes both
        // and closes the dialog.
        showLoading(getContext().getString(R.string.L4));
        this.setCancelable(false);

        new RestoreFinisher(this).start();
    }

    /** 供 RestoreFinisher 关闭加载提示。 */
    static void hideLoading(KeyRestoreDialog dialog) {
        dialog.dismissLoading();
    }

    /** 供 RestoreFinisher 取得视图绑定。 */
    static ViewBinding bindingOf(KeyRestoreDialog dialog) {
        return dialog.binding;
    }

    /**
     * Runs onFinish on the first call only; both the restoreKeys success branch and
     * RestoreFinisher.finish call it just before dismiss.
     */
    public final void finishOnce() {
        if (!started && onFinish != null) {
            started = true;
            onFinish.run();
        }
    }

    @Override
    public PatternLockBinding2 createBinding() {
        return PatternLockBinding2.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        setDefaultHeight();

        // Back can close the dialog but an outside tap cannot; any dismissal, including back,
        // clears the static flag through onDismiss2.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        this.setOnDismissListener(KeyRestoreDialog::onDismiss2);

        DeviceInfo.setRoundCorners(binding.hintText, DeviceInfo.dpToPx(20f));
        // hintText acts as the cancel control, opening the confirmation instead of closing
        // directly.
        binding.hintText.setOnClickListener(this::onCancelClick);

        binding.patternLock.addListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {}

            @Override
            public void onComplete(List winList) {
                // The listener receives a raw List, which is passed on unchecked as List<Integer>.
                restoreKeys(winList);
            }

            @Override
            public void onProgress(List pList) {}

            @Override
            public void onCleared() {}
        });
    }

    /** 关闭时清除显示标志，允许再次弹出。 */
    public static void onDismiss2(DialogInterface dialog) {
        // Static so it fits the method reference in initView; the dialog argument is ignored.
        dismissed = false;
    }

}
