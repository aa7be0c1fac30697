/*
 * Shows an APK passed in by an ACTION_VIEW intent, opens the system installer for it and leaves
 * the page once that package has been installed or updated. handleIntent checks the action, policy
 * acceptance and the data Uri, then starts loadApkAsync. loadApkAsync reads on a background
 * thread, using a file-scheme .apk in place or copying the content into cache/apk_install, and
 * then parses the result on the UI thread. parseApkFile fills the labels and stores the APK path
 * as labelC's tag, which the click handler hands to launchInstaller. loadGeneration drops results
 * from superseded reads, and packageName with installedUpdateTime drive the exit check in
 * onResume.
 */
package com.fenmerio.sun.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.core.content.FileProvider;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.LoadingPageBinding;
import app.dialog.PolicyDialog;
import app.util.KeyValueStore;
import app.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * APK 安装页。
 */
public class AppInstallActivity extends BaseActivity<LoadingPageBinding> {
    /**
     * Set only after a read yields a non-empty file, and cleared before each new read in
     * handleIntent.
     */
    public File apkFile;
    /**
     * Uri from the latest accepted VIEW intent; refresh re-reads only once this has been set.
     */
    public Uri installUri;
    /**
     * Set by parseApkFile; while empty, onResume skips the installed-package check.
     */
    public String packageName;
    /**
     * The policy dialog while it exists; nulled on dismissal so a later intent can create a new
     * one.
     */
    public PolicyDialog installDialog;
    // Install time of the package when its APK was parsed; -1 when it was not installed then.
    private long installedUpdateTime = -1L;
    // Incremented on each read so that only the latest read updates the page.
    private volatile int loadGeneration;
    // Serialises cache copies so that reads of the same name do not overlap.
    private final Object copyLock = new Object();

    /**
     * 拉起安装入口。
     */
    private void onInstallClick(View o) {
        // The tag is the absolute path set by parseApkFile and is null after resetInstallView, so
        // a click before a successful parse does nothing.
        Object tag = o.getTag();
        if (tag instanceof String) {
            launchInstaller((String) tag);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener(getString(R.string.app_install_title), new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.labelC.setOnClickListener(this::onInstallClick);
        binding.loadingView.setRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Before any Uri was accepted, for example while the policy was pending or after a
                // non-VIEW intent, refresh does nothing.
                if (installUri != null) {
                    handleIntent(getIntent());
                }
            }
        });

        handleIntent(getIntent());
    }


    /**
     * 把文件复制到应用缓存目录，返回复制后的文件。
     */
    public final File copyFileToCacheDir(File sourceFile, String targetName) throws IOException {
        File targetDir = new File(getCacheDir(), "apk_install");
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IllegalStateException("安装缓存目录创建失败");
        }

        // Both copy methods share cache/apk_install, so an existing file with the same name is
        // deleted and replaced by the new copy.
        File targetFile = new File(targetDir, targetName);
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // copyStream closes this stream whether or not the copy succeeds.
        InputStream in = new FileInputStream(sourceFile);
        copyStream(in, targetFile);
        return targetFile;
    }

    /**
     * 把 Uri 复制到应用缓存目录，返回复制后的文件。
     */
    public final File copyUriToCacheDir(Uri uri, String targetName) throws IOException {
        File targetDir = new File(getCacheDir(), "apk_install");
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            throw new IllegalStateException("安装缓存目录创建失败");
        }

        File targetFile = new File(targetDir, targetName);
        if (targetFile.exists()) {
            targetFile.delete();
        }

        // Some providers return null here; the check turns that into an exception that the loader
        // catches and shows as a read failure.
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IllegalStateException("安装包内容不可读");
        }

        copyStream(in, targetFile);
        return targetFile;
    }

    /**
     * 按流拷贝文件。
     */
    public final void copyStream(InputStream in, File targetFile) throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read reports no more bytes.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            // Both streams are closed even when the copy throws, and close errors are swallowed so
            // they cannot replace the copy's own exception.
            try {
                in.close();
            } catch (Exception ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * 隐藏加载页。
     */
    public final void hideLoadingView() {
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * 重置并显示错误页。
     */
    public final void resetAndShowError() {
        resetInstallView();
        showLoadFailed();
    }

    /**
     * 退出安装页；若为任务根则先打开启动页。
     */
    public final void exitToSplash() {
        // As task root, for example when another app opened this page directly, finishing alone
        // would empty the task, so the splash screen is started first.
        if (isTaskRoot()) {
            startActivity(new Intent(this, SplashActivity.class));
        }
        finish();
    }

    /**
     * 解析 APK 信息。
     */
    public final void parseApkFile(File file, String sourceName) {
        try {
            PackageManager pm = getPackageManager();
            // getPackageArchiveInfo returns null for a file it cannot parse as an APK, which leads
            // to the error page.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo == null || packageInfo.applicationInfo == null) {
                resetAndShowError();
                return;
            }

            String label = packageInfo.applicationInfo.loadLabel(pm).toString();
            Drawable icon = packageInfo.applicationInfo.loadIcon(pm);
            // onResume uses this to check whether the package was installed or updated since.
            packageName = packageInfo.packageName;
            // Reset before the lookup so that a package which is not installed keeps -1; any real
            // lastUpdateTime then differs, so a first install also triggers the exit.
            installedUpdateTime = -1L;
            try {
                installedUpdateTime = pm.getPackageInfo(packageName, 0).lastUpdateTime;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            binding.iconView.setImageDrawable(icon);
            binding.labelA.setText(label);
            // Produces roughly "版本 1.2 · 5.2 MB" for versionName 1.2 and a file of about 5.2 MB.
            binding.labelB.setText(String.format(Locale.getDefault(), "%s · %s", "版本 " + packageInfo.versionName, Formatter.formatShortFileSize(this, file.length())));
            // An empty source name clears the label instead of showing "来自：".
            binding.labelD.setText(TextUtils.isEmpty(sourceName) ? "" : String.format(Locale.getDefault(), "来自：%s", sourceName));
            binding.labelC.setTag(file.getAbsolutePath());
            binding.labelC.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            new StringBuilder().append("AppInstall解析安装包失败:").append(e);
            resetAndShowError();
        }
    }

    /**
     * 拉起安装器。
     */
    public final void launchInstaller(String path) {
        try {
            File file = new File(path);
            // The authority must match a FileProvider the app declares; getUriForFile throws for
            // files outside that provider's paths, which ends in the installer-error toast.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".docFileProvider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content Uri, and NEW_TASK runs the
            // installer in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Throwable e) {
            new StringBuilder().append("AppInstall拉起安装器失败:").append(e);
            showInstallerError();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the system behaves the same as the title bar's back button.
        exitToSplash();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that refresh and the policy-dismissal handler, which read getIntent, see the
        // newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning from the installer, the page exits only if the package was installed or
        // updated since the APK was parsed. When getPackageInfo throws, the page stays open.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                if (getPackageManager().getPackageInfo(packageName, 0).lastUpdateTime != installedUpdateTime) {
                    exitToSplash();
                }
            } catch (Throwable ignored) {
            }
        }
    }


    /**
     * 显示加载提示。
     */
    public final void showLoading2(String message) {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.showLoadingText(message);
    }

    /**
     * 显示读取失败提示。
     */
    public final void showLoadFailed() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.showError(getString(R.string.app_install_read_failed));
    }

    /**
     * 读取启动 Intent 并开始处理流程。
     */
    public final void handleIntent(Intent intent) {
        // A null intent or any action other than VIEW shows the error page.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            resetAndShowError();
            return;
        }

        // Nothing is read until the policy is accepted; the dialog's dismiss handler calls
        // handleIntent again.
        if (!KeyValueStore.getBoolean("policy", false)) {
            showPolicyDialog();
            return;
        }

        installUri = intent.getData();
        if (installUri == null) {
            resetAndShowError();
            return;
        }

        // Clears the previous file and install button before reading, so a stale button cannot
        // install the old APK.
        apkFile = null;
        resetInstallView();
        loadApkAsync(installUri);
    }

    /**
     * 重置安装页状态。
     */
    public final void resetInstallView() {
        binding.labelC.setTag(null);
        binding.labelC.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
    }

    /**
     * 异步读取安装包。
     */
    public final void loadApkAsync(Uri uri) {
        showLoading2("正在读取安装包...");
        // The thread and its UI callback both compare this captured value against the field.
        final int generation = ++loadGeneration;
        new Thread() {
            @Override
            public void run() {
                super.run();
                File resultFile = null;
                String fileName = "";
                try {
                    synchronized (copyLock) {
                        // A read superseded while waiting copies nothing, so it cannot overwrite a newer copy.
                        if (generation != loadGeneration) return;
                        // Only existing regular files outside the app data directory are accepted;
                        // anything else leaves resultFile null and shows the error page. Example:
                        // /sdcard/Download/app.apk.1 does not end in .apk, so it is copied as
                        // app.apk.
                        if ("file".equals(uri.getScheme())) {
                            File file = new File(uri.getPath());
                            if (file.exists() && file.isFile() && !isInsideAppDataDir(file)) {
                                fileName = file.getName();
                                resultFile = file.getName().toLowerCase(Locale.ROOT).endsWith(".apk")
                                        ? file : copyFileToCacheDir(file, sanitizeFileName(fileName));
                            }
                        } else {
                            // The last path segment may be null; sanitizeFileName then falls back
                            // to install_<millis>.apk.
                            fileName = uri.getLastPathSegment();
                            resultFile = copyUriToCacheDir(uri, sanitizeFileName(fileName));
                        }
                    }
                } catch (Throwable e) {
                    new StringBuilder().append("AppInstall读取安装包失败:").append(e);
                }

                File finalFile = resultFile;
                String finalName = fileName;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are applied only while the activity is alive and no newer read
                        // has started; a superseded result is dropped, and the newer read keeps
                        // the loading text.
                        if (!isFinishing() && !isDestroyed() && generation == loadGeneration) {
                            hideLoadingView();
                            // A missing or zero-length file counts as a failed read.
                            if (finalFile != null && finalFile.exists() && finalFile.length() > 0) {
                                apkFile = finalFile;
                                parseApkFile(finalFile, finalName);
                            } else {
                                resetAndShowError();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 判断文件是否位于应用私有数据目录内。
     */
    private boolean isInsideAppDataDir(File file) throws IOException {
        // Canonical paths resolve symlinks and "..", so a path that only appears to lie outside
        // dataDir is still recognised.
        String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
        String path = file.getCanonicalPath();
        // The separator check stops a sibling directory such as dataDir + "2" from matching.
        return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
    }

    /**
     * 清理文件名。
     */
    public final String sanitizeFileName(String raw) {
        // Example: "dl/Game.APK.2" keeps "Game.APK.2", becomes "Game.apk" through the
        // case-insensitive suffix rule, and is returned. "notes" becomes "notes.apk", while null
        // or a bare ".apk" has only four characters and is replaced by install_<millis>.apk.
        String name = raw == null ? "" : raw;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }

        name = name.replaceAll("(?i)\\.apk\\.\\d+$", ".apk");
        if (!name.toLowerCase(Locale.ROOT).endsWith(".apk")) {
            name += ".apk";
        }

        if (name.length() <= 4) {
            return "install_" + System.currentTimeMillis() + ".apk";
        }
        return name;
    }

    public final void showInstallerError() {
        ToastUtil.showToastSafely("无法拉起系统安装器");
    }

    private void showPolicyDialog() {
        // Keeps to one policy dialog, so repeated intents do not stack dialogs.
        if (installDialog != null && installDialog.isShowing()) {
            return;
        }

        installDialog = new PolicyDialog(AppInstallActivity.this);
        installDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissed without acceptance closes the page; after acceptance, the current
                // intent is processed again.
                installDialog = null;
                if (!KeyValueStore.getBoolean("policy", false)) {
                    finish();
                    return;
                }
                handleIntent(getIntent());
            }
        });
        installDialog.show();
    }

    @Override
    public LoadingPageBinding createBinding() {
        return LoadingPageBinding.inflate(getLayoutInflater());
    }
}
