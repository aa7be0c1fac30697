/*
 * Lists installed non-system apps plus APK files in the external Download folder, lets the user
 * pick entries, and copies the picked files into the vault's "app" area. Scanning waits on a
 * stored consent flag and storage permission: initView and the loading view's retry callback both
 * enter checkConsentAndScan, which scans, requests permission (answered in onPermissionResult) or
 * shows a consent dialog. Scanning and importing each run on a plain background thread and hand
 * results back through runOnUiThread. Each entry carries selected and imported flags, and the
 * importing field blocks a second import while one is running.
 */
package com.fenmerio.sun.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.FileEntry;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.adapter.FileListAdapter;

import app.dialog.ImportProgressDialog;
import app.dialog.PermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.ui.adapter.QuickAdapter;
import app.ui.listener.AdapterExtension;
import app.ui.listener.ItemChildClickListener;

import app.ui.binding.ListBinding;

import org.greenrobot.eventbus.EventBus;

import app.util.KeyValueStore;
import app.util.ToastUtil;

import app.vault.FeatureGate;
import app.vault.VaultFs;

import app.model.VaultItem;

/**
 * 应用导入页面：扫描已安装的非系统应用，以及下载目录中的 APK，并导入选中的项目。
 */
public class AppImportActivity extends BaseActivity<ListBinding> implements LoadingView.OnCreateListener {

    /**
     * The adapter's item list is the only record of scanned entries and their selection, read by
     * both import and the selected-count header.
     */
    public FileListAdapter adapter;
    public LoadingView loadingView;
    public ImportProgressDialog importDialog;
    /**
     * Set true before the import thread starts and cleared on the UI thread on both exits (quota
     * block and completion); while true, further taps on the card are ignored.
     */
    public boolean importing = false;

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.import_app), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FileListAdapter(null);
        binding.recyclerList.setAdapter(adapter);
        adapter.setOnItemClickListener(new AdapterExtension() {
            @Override
            public void onItemClick(QuickAdapter adapter, View v, int postion) {
                toggleSelection(postion);
            }
        });
        // Tapping the child view q2 toggles selection just like tapping the row itself.
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(QuickAdapter adapter, View v, int postion) {
                if (R.id.q2 == v.getId()) {
                    toggleSelection(postion);
                }
            }
        });

        loadingView = new LoadingView(getContext());
        loadingView.setOnCreateListener(this);
        // The loading view sits in the adapter's empty slot and shows the loading, error and info
        // states; as its OnCreateListener, this activity restarts the consent check from it.
        adapter.setEmptyView(loadingView);

        binding.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                importSelectedEntries();
            }
        });

        checkConsentAndScan();
    }

    @Override
    public void onPermissionResult(boolean flag, String msg) {
        super.onPermissionResult(flag, msg);
        if (flag) {
            scanApps();
        } else {
            ToastUtil.showToast(msg);
            loadingView.showError(getString(R.string.app_scan_denied));
        }
    }

    @Override
    public void onCreate() {
        checkConsentAndScan();
    }

    public final void checkConsentAndScan() {
        boolean consented = KeyValueStore.getBoolean("app_scan_consent", false);
        if (consented) {
            if (hasStoragePermission()) {
                scanApps();
            } else {
                requestStoragePermission();
            }
        } else {
            // The "disagree" label is wired to the confirm action and the "agree" label to the
            // cancel action, so agreeing runs onCancel. The dialog can't be dismissed from
            // outside, and only agreeing stores consent, so declining asks again on the next
            // attempt.
            PermissionDialog.create(getContext())
                    .setType(PermissionDialog.PermissionType.APP_SCAN)
                    .setHeading(getString(R.string.app_scan_consent_title))
                    .setMessage(getString(R.string.app_scan_consent_message))
                    .setOutsideCancelable(false)
                    .setDismissable(false)
                    .setConfirmAction(getString(R.string.disagree), new PermissionDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(PermissionDialog dialog) {
                            dialog.dismiss();
                            loadingView.showError(getString(R.string.app_scan_denied));
                        }
                    })
                    .setCancelAction(getString(R.string.app_scan_consent_agree), new PermissionDialog.CancelListener() {
                        @Override
                        public void onCancel(PermissionDialog dialog) {
                            dialog.dismiss();
                            KeyValueStore.putBoolean("app_scan_consent", true);
                            if (hasStoragePermission()) {
                                scanApps();
                            } else {
                                requestStoragePermission();
                            }
                        }
                    })
                    .show();
        }
    }

    private void scanApps() {
        // Permission is checked again because scanApps is also reached right after a permission
        // answer; without access the denied state is shown instead of scanning.
        if (!hasStoragePermission()) {
            loadingView.showError(getString(R.string.app_scan_denied));
            return;
        }
        loadingView.showLoadingText("本地程序扫描比较耗时，请稍等...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<FileEntry> entries = new ArrayList<>();
                VaultFs.ensureInitialized();

                // Names already in the vault's app folder let generateTargetName reuse a matching
                // name, so an app imported earlier is marked as imported.
                List<String> existingNames = new ArrayList<>();
                for (VaultItem item : VaultFs.listFiles("app", "")) {
                    existingNames.add(item.fileName);
                }
                // Target names handed out during this scan, so no two entries get the same target
                // name.
                Set<String> usedTargetNames = new HashSet<>();

                PackageManager packageManager = getPackageManager();
                List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
                for (PackageInfo packageInfo : packageInfos) {
                    ApplicationInfo info = packageInfo.applicationInfo;
                    if (info == null || (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        continue;
                    }
                    String sourceDir = info.publicSourceDir;
                    // publicSourceDir may be null; sourceDir is the fallback path to the installed
                    // APK.
                    if (sourceDir == null) sourceDir = info.sourceDir;
                    FileEntry entry = new FileEntry(new File(sourceDir));
                    try {
                        entry.icon = info.loadIcon(packageManager);
                        entry.name = String.valueOf(info.loadLabel(packageManager));
                        entry.version = packageInfo.versionName;
                    } catch (Exception e) {
                        entry.name = packageInfo.packageName;
                    }
                    entry.targetName = generateTargetName(entry.name, entry.version, existingNames, usedTargetNames);
                    usedTargetNames.add(entry.targetName);
                    // Entries whose target name already exists in the vault are flagged imported,
                    // and toggleSelection refuses to select them.
                    entry.imported = VaultFs.hasDuplicate("app", "", entry.targetName);
                    entries.add(entry);
                }

                // listFiles returns null when the folder is missing or unreadable, hence the null
                // check below.
                File[] downloadFiles = new File(android.os.Environment.getExternalStorageDirectory(), "Download").listFiles();
                if (downloadFiles != null) {
                    for (File file : downloadFiles) {
                        // The extension test is case-insensitive, so "Game.APK" is included.
                        if (file.isFile() && file.getName().toLowerCase(Locale.getDefault()).endsWith(".apk")) {
                            FileEntry apkEntry = parseApkFile(file, packageManager);
                            if (apkEntry != null) {
                                apkEntry.targetName = generateTargetName(apkEntry.name, apkEntry.version, existingNames, usedTargetNames);
                                usedTargetNames.add(apkEntry.targetName);
                                apkEntry.imported = VaultFs.hasDuplicate("app", "", apkEntry.targetName);
                                entries.add(apkEntry);
                            }
                        }
                    }
                }

                // Installed apps and downloaded APKs are merged and sorted by display name,
                // ignoring case.
                Collections.sort(entries, new Comparator<FileEntry>() {
                    @Override
                    public int compare(FileEntry o1, FileEntry o2) {
                        return String.CASE_INSENSITIVE_ORDER.compare(o1.name, o2.name);
                    }
                });
                // Adapter and view changes must happen on the UI thread; the header count is
                // refreshed for the new list.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setNewData(entries);
                        if (entries.size() > 0) {
                            loadingView.hideAll();
                        } else {
                            loadingView.showInfo(getString(R.string.no_app_found));
                        }
                        updateSelectedCount();
                    }
                });
            }
        }.start();
    }

    public final void importSelectedEntries() {
        // Selection is rebuilt from the adapter on every call, which lets the quota retry below
        // call this method again as it is.
        if (importing) return;
        final List<FileEntry> selected = new ArrayList<>();
        List<FileEntry> items = adapter.getItems();
        if (items != null) {
            for (FileEntry entry : items) {
                if (entry.selected) selected.add(entry);
            }
        }
        if (selected.isEmpty()) {
            ToastUtil.showToastSafely(getString(R.string.no_app_selected));
            return;
        }
        if (!hasStoragePermission()) {
            ToastUtil.showToastSafely(getString(R.string.storage_permission_required));
            return;
        }
        importing = true;
        if (importDialog == null) importDialog = new ImportProgressDialog(getContext());
        importDialog.reset(selected.size());
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Total size of the selected files, passed with the file count to the vault's
                // quota check; a non-zero result blocks the import.
                long totalBytes = 0;
                for (FileEntry entry : selected) {
                    totalBytes += entry.file.length();
                }
                int gateType = VaultFs.checkQuota(selected.size(), totalBytes);
                if (gateType != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            importDialog.dismiss();
                            importing = false;
                            // The gate receives a Runnable that reruns the whole import, using
                            // whatever is selected at that moment.
                            FeatureGate.requireFeature(getContext(), gateType, new Runnable() {
                                @Override
                                public void run() {
                                    importSelectedEntries();
                                }
                            });
                        }
                    });
                    return;
                }
                VaultFs.ensureInitialized();
                int success = 0;
                int skipped = 0;
                boolean cancelled = false;
                // Cancellation is checked before each entry, so the file being stored finishes
                // first. An entry that is already in the vault (for example, one imported since
                // the scan) is counted as skipped, and a null from storeNewFile counts as a
                // failure.
                for (int i = 0; i < selected.size(); i++) {
                    if (importDialog.isCancelled()) {
                        cancelled = true;
                        break;
                    }
                    FileEntry entry = selected.get(i);
                    if (VaultFs.hasDuplicate("app", "", entry.targetName)) {
                        skipped++;
                        continue;
                    }
                    VaultItem item = VaultFs.storeNewFile("app", "", entry.file, entry.targetName);
                    if (item != null) success++;
                    importDialog.postProgress(i + 1, selected.size());
                }
                // Copied into finals for the Runnable; finalSuccess holds the cancelled flag, so
                // the first branch below is the cancelled message.
                final boolean finalSuccess = cancelled;
                final int finalCount = success;
                final int finalSkipped = skipped;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        importDialog.dismiss();
                        importing = false;
                        if (finalSuccess) {
                            String message = getString(R.string.import_cancelled, finalCount);
                            if (finalSkipped > 0) {
                                message += "，" + finalSkipped + "个已存在已跳过";
                            }
                            ToastUtil.showToast(message);
                        } else if (finalCount == 0 && finalSkipped == selected.size()) {
                            ToastUtil.showToast("所选文件均已导入，未重复导入");
                        } else if (finalCount < selected.size()) {
                            String message = String.format(getString(R.string.import_result), finalCount);
                            if (finalSkipped > 0) {
                                message += "，" + finalSkipped + "个已存在已跳过";
                            }
                            int failedCount = selected.size() - finalCount - finalSkipped;
                            if (failedCount > 0) {
                                ToastUtil.showToastSafely(message + "，" + failedCount + "个失败");
                            } else {
                                ToastUtil.showToast(message);
                            }
                        } else {
                            // Every selected entry was stored.
                            ToastUtil.showToast(String.format(getString(R.string.import_result), finalCount));
                        }
                        // The "media" event is posted after every finished run, whether it was
                        // cancelled or not.
                        EventBus.getDefault().post("media");
                    }
                });
            }
        }.start();
    }

    /**
     * Returns null when the archive can't be parsed or when reading it throws, so unreadable APKs
     * are left out of the list.
     */
    public final FileEntry parseApkFile(File file, PackageManager packageManager) {
        FileEntry entry = new FileEntry(file);
        try {
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo == null || packageArchiveInfo.applicationInfo == null) {
                return null;
            }
            ApplicationInfo info = packageArchiveInfo.applicationInfo;
            // 未安装的 APK 需要指定路径才能读取图标和名称
            info.sourceDir = file.getAbsolutePath();
            info.publicSourceDir = file.getAbsolutePath();
            entry.icon = info.loadIcon(packageManager);
            String label = String.valueOf(info.loadLabel(packageManager));
            // String.valueOf turns a null label into "null", so that text and an empty label both
            // fall back to the file name.
            entry.name = label.isEmpty() || "null".equals(label) ? file.getName() : label;
            entry.version = packageArchiveInfo.versionName;
            return entry;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Example: "My:App" with version "1.2" gives base "My_App_1.2". "My_App_1.2.apk" is returned
     * when it exists in the vault but is not yet taken in this scan. Otherwise (1), (2) and so on
     * are added until the name is free in both sets.
     */
    public final String generateTargetName(String displayName, String version, List<String> existingNames, Set<String> usedTargetNames) {
        // The characters \ / : * ? " < > | become underscores, then surrounding whitespace is
        // trimmed; a blank result becomes "app".
        String safeName = displayName.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
        if (safeName.isEmpty()) safeName = "app";
        String suffix = version == null || version.isEmpty() ? "" : "_" + version;
        String baseName = safeName + suffix;
        String apkName = baseName + ".apk";
        // 已存在且本次扫描未占用的同名文件沿用原名，便于标记为已导入
        if (existingNames.contains(apkName) && !usedTargetNames.contains(apkName)) return apkName;
        int index = 1;
        while (usedTargetNames.contains(apkName) || existingNames.contains(apkName)) {
            apkName = baseName + "(" + index + ").apk";
            index++;
        }
        return apkName;
    }

    public final void toggleSelection(int position) {
        // Positions with no item are ignored, and imported entries can't be selected, so they
        // never reach an import.
        FileEntry entry = (FileEntry) adapter.getItem(position);
        if (entry == null) return;
        if (entry.imported) {
            ToastUtil.showToast(getString(R.string.already_imported));
            return;
        }
        entry.selected = !entry.selected;
        adapter.notifyItemChanged(position);
        updateSelectedCount();
    }

    public final void updateSelectedCount() {
        // Counts selected entries across the whole list and writes the number into the header's
        // format string.
        int count = 0;
        List<FileEntry> items = adapter.getItems();
        if (items != null) {
            for (FileEntry entry : items) {
                if (entry.selected) count++;
            }
        }
        binding.headerText.setText(String.format(getString(R.string.selected_count), count));
    }

    @Override
    public ListBinding createBinding() {
        return ListBinding.inflate(getLayoutInflater());
    }

}
