/*
 * Lists encrypted backup files from the download directory and lets the user create, restore,
 * delete or export them, each only once storage permission is granted. Backup, export and restore
 * each set working, show a loading dialog, run VaultBackup on a new plain Thread, and post
 * progress and results back through runOnUiThread, where working is cleared. Backup, export and
 * delete reload the list when they succeed. The working flag is the shared guard: the backup,
 * restore and delete entry points return early while it is true. Passwords come from chained
 * PasswordDialog callbacks, entered twice for backup and export and once for restore.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.ExportEntry;
import com.fenmerio.sun.bean.FileEntry;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.FileDetailAdapter;
import app.ui.binding.ListScreenBinding;
import app.dialog.ExportPickerDialog;
import app.dialog.MessageDialog;
import app.dialog.PasswordDialog;
import app.dialog.PermissionDialog;
import app.util.ToastUtil;
import app.util.VaultBackup;
import app.util.VibrationHelper;
import app.vault.AccessManager;
import app.vault.FeatureGate;
import app.vault.VaultFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BackupActivity extends BaseActivity<ListScreenBinding> {

    /**
     * Backs the item list and is replaced wholesale by setList each time loadBackupList finishes,
     * so the positions passed to the dialog methods index the most recent listing.
     */
    public FileDetailAdapter adapter;

    /**
     * Set to true when a backup, export or restore is launched, and cleared only in that
     * operation's finish or error callback. Every write shown happens either before the worker
     * thread starts or inside a runOnUiThread block.
     */
    public boolean working = false;

    @Override
    public ListScreenBinding createBinding() {
        return ListScreenBinding.inflate(getLayoutInflater());
    }

    /**
     * Wires the list, its child clicks and the two header texts. It then sets the labels and
     * starts the permission check, which loads the list at once if access is already granted.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("加密备份", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileDetailAdapter(new ArrayList<>());
        binding.itemList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The child view L1 opens restore and Y0 opens delete; clicks on any other child
                // do nothing. Each dialog method resolves the position against the adapter itself.
                if (R.id.L1 == view.getId()) {
                    showRestoreDialog(position);
                } else if (R.id.Y0 == view.getId()) {
                    showDeleteDialog(position);
                }
            }
        });
        // headerText starts a new backup or export through the permission and password gate, while
        // subtitleText only rescans the list.
        binding.headerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionAndBackup();
            }
        });
        binding.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBackupList();
            }
        });
        // Labels are set before the permission check so they are correct even when the user
        // declines access.
        updateButtonLabels();
        requestStoragePermission2();
    }

    /**
     * With access already granted, the list loads immediately. Otherwise an explanation dialog is
     * shown with outside and back dismissal switched off, and the outcome of
     * requestStoragePermission arrives later in onPermissionResult.
     */
    public final void requestStoragePermission2() {
        if (hasStoragePermission()) {
            loadBackupList();
        } else {
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.STORAGE)
                    .setHeading("权限提示")
                    .setMessage("使用加密备份功能，需要您授予文件访问权限以读取私密文件并写入备份到下载目录，请点击授权继续")
                    .setOutsideCancelable(false)
                    .setDismissable(false)
                    .setConfirmAction("取消", new PermissionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismiss();
                            ToastUtil.showToastSafely("未授权无法使用备份功能");
                        }
                    })
                    .setCancelAction("授权", new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            requestStoragePermission();
                        }
                    })
                    .show();
        }
    }

    /**
     * Receives the outcome of requestStoragePermission. Success loads the list, and failure shows
     * the message supplied by the base class.
     */
    @Override
    public void onPermissionResult(boolean success, String message) {
        super.onPermissionResult(success, message);
        if (success) {
            loadBackupList();
        } else {
            ToastUtil.showToastSafely(message);
        }
    }

    /**
     * Checks run in this order: a running operation returns silently, then missing storage
     * permission shows a toast. A missing gesture password from AccessManager routes to
     * showSetupPasswordDialog instead of backing up.
     */
    public final void checkPermissionAndBackup() {
        if (working) {
            return;
        }
        if (!hasStoragePermission()) {
            ToastUtil.showToastSafely("请先授权文件访问权限");
            return;
        }
        if (!AccessManager.getInstance().hasGesturePassword()) {
            showSetupPasswordDialog();
            return;
        }
        startBackup();
    }

    /**
     * Header and footer use one pair of strings when FeatureGate grants full access and another
     * pair otherwise. onMessageReceived calls this again, so the labels follow changes in that
     * state.
     */
    public final void updateButtonLabels() {
        if (FeatureGate.hasFullAccess()) {
            binding.headerText.setText(getString(R.string.y1));
            binding.footerText.setText(getString(R.string.A1));
        } else {
            binding.headerText.setText(getString(R.string.z1));
            binding.footerText.setText(getString(R.string.B1));
        }
    }

    /**
     * Returns silently without permission. VaultFs.ensureInitialized and the directory scan run on
     * a new thread, and only the adapter update and the empty-list toast return to the UI thread,
     * so a slow scan does not freeze the screen.
     */
    public final void loadBackupList() {
        if (!hasStoragePermission()) {
            return;
        }
        new Thread(){
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                List<FileEntry> backups = VaultBackup.listBackupFiles();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(backups);
                        if (backups.isEmpty()) {
                            ToastUtil.showToast("下载目录中暂无备份文件");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Returns without a dialog while another operation runs or when no entry exists at that
     * position. The wording depends on VaultFs.isLocked(). When it is locked, the text warns that
     * leftover local private data will be cleared and rebuilt from the backup; otherwise it warns
     * that same-named files will be overwritten.
     */
    public final void showRestoreDialog(int position) {
        if (working) {
            return;
        }
        FileEntry entry = (FileEntry) adapter.getItem(position);
        if (entry == null) {
            return;
        }
        String msg;
        if (VaultFs.isLocked()) {
            msg = String.format(Locale.getDefault(),
                    "将使用备份「%s」(%s)还原私密空间。\n检测到本机存在待恢复的历史私密数据，继续恢复将清除这些历史数据并以备份内容重建，确定继续吗？",
                    entry.name, Formatter.formatShortFileSize(getContext(), entry.size));
        } else {
            msg = String.format(Locale.getDefault(),
                    "将使用备份「%s」(%s)还原私密空间，已存在的同名文件将被覆盖，确定继续吗？",
                    entry.name, Formatter.formatShortFileSize(getContext(), entry.size));
        }
        MessageDialog.create(getContext())
                .setDialogTitle("恢复提示")
                .setCenteredMessage(msg)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton("取消", new MessageDialog.NegativeListener(){

                    @Override
                    public void onLeftClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setRightButton("输入密码", new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                        // The backup password is asked for only once, with no confirmation entry,
                        // because it is checked against the backup during the restore itself.
                        new PasswordDialog(getContext())
                                .showWithText("输入备份密码", "请输入该备份创建时设置的密码",
                                        new PasswordDialog.PasswordCallback(){

                                            @Override
                                            public void onSubmit(String pwd) {
                                                performRestore(new File(entry.file.getAbsolutePath()), pwd);
                                            }
                                        });
                    }

                })
                .show();
    }

    /**
     * Marks the screen busy and restores on a worker thread. When VaultFs reports locked leftover
     * data, isValidBackup must succeed before recoverIfLocked runs. restoreBackup then reports
     * progress, completion or an error through its listener.
     */
    public final void performRestore(File backupFile, String pwd) {
        working = true;
        showLoading("正在恢复...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                VaultFs.ensureInitialized();
                boolean needsRecover = VaultFs.isLocked();
                // Leftover local data is only touched once the backup password has been verified
                if (needsRecover) {
                    if (!VaultBackup.isValidBackup(backupFile, pwd)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                // This early exit must clear working itself because restoreBackup
                                // is never called, so none of its callbacks that normally reset
                                // the flag will run.
                                working = false;
                                ToastUtil.showToastSafely("备份密码错误，本机历史数据未受影响");
                            }
                        });
                        return;
                    }
                    VaultFs.recoverIfLocked();
                }
                VaultBackup.restoreBackup(getContext(), backupFile, pwd,
                        new VaultBackup.ProgressListener() {
                            @Override
                            public void onProgress(int current, int total) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the running count is shown here, unlike backup and
                                        // export, which show current/total.
                                        showLoading(String.format(Locale.getDefault(), "恢复中 %d 个文件", current));
                                    }
                                });
                            }
                            @Override
                            public void onFinished(File output, int totalFiles) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        working = false;
                                        ToastUtil.showToast(String.format(Locale.getDefault(), "恢复完成，共还原 %d 个文件", totalFiles));
                                        // Posts the plain string media through the default
                                        // EventBus so that subscribers reacting to that tag can
                                        // update after the restore.
                                        org.greenrobot.eventbus.EventBus.getDefault().post("media");
                                    }
                                });
                            }
                            @Override
                            public void onError(String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        working = false;
                                        ToastUtil.showToastSafely(message);
                                    }
                                });
                            }
                        });
            }
        }.start();
    }

    /**
     * Uses the same busy guard and null check as restore. The D0 format string receives the entry
     * name and its short formatted size, and only the right button proceeds to deletion.
     */
    public final void showDeleteDialog(int position) {
        if (working) {
            return;
        }
        FileEntry entry =  (FileEntry)adapter.getItem(position);
        if (entry == null) {
            return;
        }
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.G0))
                .setCenteredMessage(String.format(Locale.getDefault(), getString(R.string.D0), entry.name, Formatter.formatShortFileSize(getContext(), entry.size)))
                .setIcon(R.drawable.t)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.B0), new MessageDialog.NegativeListener(){

                    @Override
                    public void onLeftClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                    }
                })
                .setRightButton(getString(R.string.C0), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                        deleteBackupFile(entry);
                    }
                })
                .show();
    }

    /**
     * File.delete runs off the UI thread, and its boolean result decides the outcome. True
     * vibrates, shows a toast and reloads the list; false only shows a toast. It never sets
     * working, so other operations are not blocked while it runs.
     */
    public final void deleteBackupFile(FileEntry entry) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                boolean isOk = entry.file.delete();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOk) {
                            VibrationHelper.vibrateShort();
                            ToastUtil.showToast(getString(R.string.E0));
                            loadBackupList();
                        } else {
                            ToastUtil.showToastSafely(getString(R.string.F0));
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * With full access, the method shows a toast and returns when AccessManager.isUnlocked() is
     * true; otherwise the two-step password dialog leads to performBackup. Without full access,
     * the user picks one item in ExportPickerDialog, FeatureGate.showExportUnlockDialog must run
     * its callback, and only then is the export password requested.
     */
    public final void startBackup() {
        if (FeatureGate.hasFullAccess()) {
            if (AccessManager.getInstance().isUnlocked()) {
                ToastUtil.showToast("私密空间暂无可备份的文件");
                return;
            }
            showSetPasswordDialog();
        } else {
            // Reached only without full access, so export handles one selected entry instead of
            // the whole private space.
            new ExportPickerDialog(getContext()).open(new ExportPickerDialog.ExportListener() {
                @Override
                public void onSelected(ExportEntry entry) {
                    FeatureGate.showExportUnlockDialog(getContext(), new Runnable() {
                        @Override
                        public void run() {
                            showExportPasswordDialog(entry);
                        }
                    });
                }
            });
        }
    }

    /**
     * The left button continues straight into startBackup without creating a gesture password. The
     * right button opens PasswordSetupActivity, and nothing here resumes the backup after
     * returning.
     */
    public final void showSetupPasswordDialog() {
        MessageDialog.create(getContext())
                .setDialogTitle(getString(R.string.G1))
                .setCenteredMessage(getString(R.string.D1))
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(getString(R.string.F1), new MessageDialog.NegativeListener(){

                    @Override
                    public void onLeftClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                        startBackup();
                    }
                })
                .setRightButton(getString(R.string.E1), new MessageDialog.PositiveListener() {
                    @Override
                    public void onRightClick(MessageDialog dialogInterface) {
                        dialogInterface.dismiss();
                        startActivity(new Intent(getContext(), PasswordSetupActivity.class));
                    }
                })
                .show();
    }

    /**
     * Chains two PasswordDialogs. Only the lower bound of the hinted range is checked: for example
     * "abc" (length 3) is rejected with a toast and the flow ends. The second entry must match
     * through String.equals, or another toast ends the flow and the user starts over from the
     * header.
     */
    public final void showSetPasswordDialog() {
        new PasswordDialog(getContext())
                .showWithText("设置备份密码", "4-20位字符，用于加密备份文件，遗忘将无法恢复",
                        new PasswordDialog.PasswordCallback(){

                            @Override
                            public void onSubmit(String pwd) {
                                if (pwd.length() < 4) {
                                    ToastUtil.showToastSafely("密码至少4位，请重新设置");
                                    return;
                                }
                                new PasswordDialog(getContext())
                                        .showWithText("确认备份密码", "请再次输入相同的密码", new PasswordDialog.PasswordCallback(){

                                            @Override
                                            public void onSubmit(String confirmPwd) {
                                                if (!pwd.equals(confirmPwd)) {
                                                    ToastUtil.showToastSafely("两次输入的密码不一致");
                                                    return;
                                                }
                                                performBackup(pwd);
                                            }
                                        });
                            }
                        });
    }

    /**
     * Follows the same two-step entry as showSetPasswordDialog, but uses the named nested
     * listeners, which end in performExport instead of performBackup.
     */
    public final void showExportPasswordDialog(ExportEntry entry) {
        new PasswordDialog(getContext())
                .showWithText("设置备份密码", "4-20位字符，用于加密导出文件，遗忘将无法恢复", new ExportPasswordListener(this, entry));
    }

    /**
     * Runs VaultBackup.backupAll with pwd on a worker thread, and each progress call rewrites the
     * loading text as current/total. For example, 3 of 10 files shows 备份中 3/10. On finish, the
     * list reloads so the new backup file appears.
     */
    public final void performBackup(String pwd) {
        working = true;
        showLoading("准备备份...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                VaultBackup.backupAll(getContext(), pwd, new VaultBackup.ProgressListener() {
                    @Override
                    public void onProgress(int current, int total) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading(String.format(Locale.getDefault(), "备份中 %d/%d", current, total));
                            }
                        });
                    }

                    public void onFinished(File output, int totalFiles) {
                        // The message is built on the worker thread and captured by the Runnable.
                        // output.getName() contributes only the file name, not its directory.
                        String message = String.format(Locale.getDefault(), "备份完成(%d个文件)，已保存到下载目录：%s", totalFiles, output.getName());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                working = false;
                                ToastUtil.showToast(message);
                                loadBackupList();
                            }
                        });
                    }
                    public void onError(String message) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoading();
                                working = false;
                                ToastUtil.showToastSafely(message);
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Uses the same threading and working-flag pattern as performBackup. exportItem receives the
     * picked entry's media and note fields, and the completion toast names entry.title together
     * with the output file name.
     */
    public final void performExport(ExportEntry entry, String pwd) {
        working = true;
        showLoading("准备导出...");
        new Thread(){
            @Override
            public void run() {
                super.run();
                VaultBackup.exportItem(entry.media, entry.note, pwd,
                        new VaultBackup.ProgressListener() {
                            @Override
                            public void onProgress(int current, int total) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showLoading(String.format(Locale.getDefault(), "导出中 %d/%d", current, total));
                                    }
                                });
                            }
                            @Override
                            public void onFinished(File output, int totalFiles) {
                                String msg = String.format(Locale.getDefault(),
                                        "导出完成(%s)，已保存到下载目录：%s", entry.title, output.getName());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        working = false;
                                        ToastUtil.showToast(msg);
                                        loadBackupList();
                                    }
                                });
                            }
                            @Override
                            public void onError(String message) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissLoading();
                                        working = false;
                                        ToastUtil.showToastSafely(message);
                                    }
                                });
                            }
                        });
            }
        }.start();
    }

    /**
     * A super tag refreshes the labels through updateButtonLabels; every tag, including this one,
     * first goes to the base class.
     */
    @Override
    public void onMessageReceived(String tag) {
        super.onMessageReceived(tag);
        if ("super".equals(tag)) {
            updateButtonLabels();
        }
    }

    /**
     * Being static, it holds the activity explicitly rather than through an implicit outer
     * reference. ConfirmPasswordListener reaches both the activity and the entry through it.
     */
    static class ExportPasswordListener implements PasswordDialog.PasswordCallback {
        private final BackupActivity activity;
        private final ExportEntry entry;

        ExportPasswordListener(BackupActivity activity, ExportEntry entry) {
            this.activity = activity;
            this.entry = entry;
        }

        @Override
        public void onSubmit(String pwd) {
            // Applies the same 4-character minimum as the backup flow. Shorter input ends the
            // export with a toast, and no confirmation dialog opens.
            if (pwd.length() < 4) {
                ToastUtil.showToastSafely("密码至少4位，请重新设置");
                return;
            }
            new PasswordDialog(activity.getContext())
                    .showWithText("确认备份密码", "请再次输入相同的密码",
                            new ConfirmPasswordListener(this, pwd));
        }

    }

    /**
     * Second step of the export password. It compares the new entry against the first one and, on
     * an exact match, starts performExport using the activity and entry held by the outer
     * listener.
     */
    static class ConfirmPasswordListener implements PasswordDialog.PasswordCallback {
        private final ExportPasswordListener expl;
        private final String pwd;

        ConfirmPasswordListener(ExportPasswordListener listener, String password) {
            expl = listener;
            pwd = password;
        }

        @Override
        public void onSubmit(String confirmPwd) {
            if (!pwd.equals(confirmPwd)) {
                ToastUtil.showToastSafely("两次输入的密码不一致");
                return;
            }
            // Reads the private fields of ExportPasswordListener directly, which the enclosing
            // BackupActivity scope permits.
            expl.activity.performExport(expl.entry, pwd);
        }
    }
}
