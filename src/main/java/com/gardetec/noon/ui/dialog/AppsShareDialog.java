/*
 * Bottom sheet that shares an app's APK with one of four targets. It opens either with an ApkInfo,
 * or with a ShareApp from the server; a ShareApp without a download path shows a loading state and
 * calls agent.shareApp again after three seconds, and onShare repeats that for each empty result
 * until one carries a path. Choosing a target records platform, checks storage permission, then
 * shares a local copy found by MD5 or downloads the APK, showing progress on the tapped icon
 * through DownloadManager callbacks filtered by downloadId. Sharing copies the file into the share
 * directory on an AsyncTask under a dated name, then hands it to the target. dismiss stops pending
 * retries, the download and the listener registration.
 */
package com.gardetec.noon.ui.dialog;

import android.Manifest;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseSheetDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.ui.widgets.ShareIconView;

import app.network2.AccountPresenter;

import listeners.AccountListener;

import app.binding.ShareDialogBinding;

import app.download.DownloadManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import transfer.DownloadListener;

import model.ApkInfo;

import permission.PermissionCallback;
import permission.PermissionUtils;

import app.util.FileUtils2;
import app.util.ShareUtils;
import app.util.CommonUtils;
import app.util.ToastHelper;

import listener.ViewClickListener;

/**
 * App 版本分享弹窗
 */
public class AppsShareDialog extends BaseSheetDialog<ShareDialogBinding, AccountPresenter> implements ViewClickListener, AccountListener, DownloadListener {

    /**
     * Delay in milliseconds between calls to agent.shareApp while the share result has no download
     * path.
     */
    public static final long INTERVAL_DURATION = 3000;
    /**
     * Icon of the target being downloaded for; set only when a download starts, and used by the
     * callbacks to show progress.
     */
    public ShareIconView shareIcon;
    /**
     * Id of the download task this dialog follows; set in bindShareInfo from the APK path and
     * replaced when shareOrDownload starts a download.
     */
    public String downloadId;
    public ApkInfo shareInfo;
    public Handler handler;
    /**
     * Chosen target, 1 to 4, matching the cases in ShareFileTask.shareToPlatform; set on each
     * target tap before the permission check.
     */
    public int platform;
    /**
     * True only after show(ShareApp); then the "more" button shares link text instead of the file.
     * Reset in dismiss.
     */
    public boolean fromShareApp = false;

    public AppsShareDialog(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public ShareDialogBinding onCreateBinding() {
        return ShareDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        binding.btnCancel.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.shareWX.setOnClickListener(this);
        binding.shareQQ.setOnClickListener(this);
        binding.shareDD.setOnClickListener(this);
        binding.shareMore.setOnClickListener(this);
        AString string = CommonUtils.getString();
        binding.title.setText(string.getShareTitle());
        // Indexes 0 to 4 of getSharePlatforms label the four targets and the cancel button, so the
        // list needs at least five entries.
        binding.shareTitle1.setText(string.getSharePlatforms().get(0));
        binding.shareTitle2.setText(string.getSharePlatforms().get(1));
        binding.shareTitle3.setText(string.getSharePlatforms().get(2));
        binding.shareTitle4.setText(string.getSharePlatforms().get(3));
        binding.btnCancel.setText(string.getSharePlatforms().get(4));
    }

    @Override
    public void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (R.id.btnClose == id || R.id.btnCancel == id) {
            dismiss();
        } else if (R.id.shareWX == id) {
            platform = 1;
            checkPermissionAndDownload(binding.iconWX);
        } else if (R.id.shareQQ == id) {
            platform = 2;
            checkPermissionAndDownload(binding.iconQQ);
        } else if (R.id.shareDD == id) {
            platform = 3;
            checkPermissionAndDownload(binding.iconDD);
        } else if (R.id.shareMore == id) {
            // Opened from a ShareApp, "more" shares the copy text with the download path rather
            // than downloading; with no share info yet it only shows an error toast.
            if (fromShareApp) {
                if (shareInfo != null) {
                    ShareUtils.shareTextToOther(getSafeContext(), CommonUtils.getString().getShareCopyUrl(), shareInfo.getPath());
                } else {
                    ToastHelper.toast("错误");
                }
            } else {
                platform = 4;
                checkPermissionAndDownload(binding.iconMore);
            }
        }
    }

    @Override
    public void onLogin(Login login) {
    }

    @Override
    public void onAuth(Login login) {
    }

    @Override
    public void onAccounts(Account accounts) {

    }

    @Override
    public void onShare(ShareApp shareApp) {
        // An empty path schedules another retry on the main handler, so the loading state keeps
        // polling until a path arrives or the sheet is dismissed.
        if (TextUtils.isEmpty(shareApp.getDownPath())) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    agent.shareApp(null);
                }
            }, INTERVAL_DURATION);
            return;
        }
        // A result with a path becomes an ApkInfo and is bound, which hides the loading view and
        // shows the targets.
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.setPath(shareApp.getDownPath());
        apkInfo.setApkName(shareApp.getAppName());
        apkInfo.setApkVersion(shareApp.getVersionName());
        bindShareInfo(apkInfo);
    }

    public final void checkPermissionAndDownload(ShareIconView icon) {
        // Only one download at a time: while the followed task runs, any target tap is refused
        // with a toast.
        if (DownloadManager.getInstance().isDownloadIng(downloadId)) {
            ToastHelper.toast(CommonUtils.getString().getShareError());
            return;
        }
        if (PermissionUtils.isGranted(getSafeContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            shareOrDownload(icon);
            return;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both grant and denial continue to shareOrDownload, so the share is attempted either way.
        PermissionUtils.with(getSafeContext()).permission(permissions).request(new PermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissionsGranted, boolean all) {
                shareOrDownload(icon);
            }

            @Override
            public void onDenied(@NonNull List<String> permissionsDenied, boolean never) {
                shareOrDownload(icon);
            }
        });
    }

    public void show(ShareApp shareApp) {
        super.show();
        fromShareApp = true;
        // Without a download path, the target row is hidden behind an indeterminate loading view
        // showing the server's error text, and a retry is scheduled.
        if (TextUtils.isEmpty(shareApp.getDownPath())) {
            binding.platform.setVisibility(View.GONE);
            binding.loading.setVisibility(View.VISIBLE);
            binding.loadingProgress.setIndeterminate(true);
            binding.loadingText.setText(CommonUtils.htmlText(shareApp.getError()));
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    agent.shareApp(null);
                }
            }, INTERVAL_DURATION);
        } else {
            ApkInfo apkInfo = new ApkInfo();
            apkInfo.setPath(shareApp.getDownPath());
            apkInfo.setApkName(shareApp.getAppName());
            apkInfo.setApkVersion(shareApp.getVersionName());
            bindShareInfo(apkInfo);
        }
    }

    public void show(ApkInfo shareInfo) {
        super.show();
        bindShareInfo(shareInfo);
    }

    public final void bindShareInfo(ApkInfo shareInfo) {
        binding.loading.setVisibility(View.GONE);
        // Leaving the loading state also stops the indeterminate animation.
        binding.loadingProgress.setIndeterminate(false);
        binding.platform.setVisibility(View.VISIBLE);
        this.shareInfo = shareInfo;
        // Paired with unRegisterDownloadListener in dismiss.
        DownloadManager.getInstance().registerDownloadListener(this);
        // Reuses the task id already known for this path, so a download started earlier for the
        // same APK is followed; getShareInfoOrEmpty avoids dereferencing null when bound with
        // null.
        downloadId = DownloadManager.getInstance().getDownloadTaskId(getShareInfoOrEmpty().getPath());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        fromShareApp = false;
        cancelPendingCallbacks();
        // Closing the sheet stops the followed download, abandoning an unfinished APK.
        DownloadManager.getInstance().stopDownload(downloadId);
        DownloadManager.getInstance().unRegisterDownloadListener(this);
    }

    public final void cancelPendingCallbacks() {
        if (handler != null) {
            // Passing null removes every pending retry Runnable posted through getHandler.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
    }

    /**
     * Created lazily on the main looper so retry Runnables run on the UI thread, where the binding
     * and agent are used.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public final void shareOrDownload(ShareIconView shareIcon) {
        if (shareInfo == null) {
            ToastHelper.toast(CommonUtils.getString().getShareError2());
            return;
        }
        // An APK already on disk with the same MD5 is shared directly; otherwise the tapped icon
        // is remembered and a download starts under a name the resolver derives from path and MD5.
        File exist = DownloadManager.getInstance().existApk(shareInfo.getFileMd5());
        if (exist != null) {
            shareApkFile(exist);
        } else {
            this.shareIcon = shareIcon;
            String name = DownloadManager.getInstance().getApkName(shareInfo.getPath(), shareInfo.getFileMd5());
            downloadId = DownloadManager.getInstance().startDownload(shareInfo.getPath(), name);
        }
    }

    @Override
    public void onWait(String id) {
        if (TextUtils.equals(id, downloadId) && shareIcon != null) {
            shareIcon.showDownload();
        }
    }

    @Override
    public void onConnecting(String id) {
        if (TextUtils.equals(id, downloadId) && shareIcon != null) {
            shareIcon.showDownload();
        }
    }

    @Override
    public void onProgress(String id, long current, long count, int progress) {
        if (TextUtils.equals(id, downloadId) && shareIcon != null) {
            shareIcon.setProgress(current, count, progress);
        }
    }

    @Override
    public void onFinished(String id, File file) {
        // The icon is optional here, but the file is shared regardless, so a finished download
        // always moves on to sharing.
        if (TextUtils.equals(id, downloadId)) {
            if (shareIcon != null) {
                shareIcon.hideDownload();
            }
            shareApkFile(file);
        }
    }

    @Override
    public void onFailure(String id, int index, String e) {
        new StringBuilder().append("onFailure-->code:").append(index).append(",error:").append(e);
        // A failed download only hides progress on the icon; no message is shown and a target can
        // be tapped again.
        if (TextUtils.equals(id, downloadId) && shareIcon != null) {
            shareIcon.hideDownload();
        }
    }

    public final void shareApkFile(File shareFile) {
        // platform is read once before the task starts, so the task shares with the target chosen
        // at this moment.
        int platformId = this.platform;
        new StringBuilder().append("shareApkFile-->平台：").append(this.platform).append("，文件：")
                .append(shareFile != null ? shareFile.getAbsolutePath() : "");
        // A missing or deleted file ends with a toast before any copying.
        if (shareFile == null || !shareFile.exists()) {
            ToastHelper.toast(CommonUtils.getString().getShareToChecked());
            return;
        }
        ApkInfo apkInfo = this.shareInfo;
        if (apkInfo == null) {
            ToastHelper.toast(CommonUtils.getString().getShareError2());
            return;
        }
        try {
            LoadingDialog loadingDialog = new LoadingDialog(getSafeContext());
            loadingDialog.show(CommonUtils.getString().getShareCopy());
            // The task is given its own ApkInfo built from the current one, plus the target read
            // above; it holds the context and loading dialog only weakly.
            new ShareFileTask(getContext(), loadingDialog, platformId, new ApkInfo().build(apkInfo)).execute(shareFile);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            ToastHelper.toast(throwable.getMessage());
        }
    }

    /**
     * Returns a blank ApkInfo instead of null, so callers can read fields before share info is
     * bound.
     */
    public final ApkInfo getShareInfoOrEmpty() {
        return shareInfo != null ? shareInfo : new ApkInfo();
    }

    /**
     * 异步分享APK任务
     */
    public static class ShareFileTask extends AsyncTask<File, Void, File> {
        /**
         * Weak references let the context and dialog be collected while the copy runs; each later
         * step re-checks them, and a context gone before the copy ends in the share-error toast.
         */
        public final WeakReference<Context> contextRef;
        public final WeakReference<LoadingDialog> dialogRef;
        public final int platform;
        public final ApkInfo shareInfo;

        public ShareFileTask(Context context, LoadingDialog dialog, int shareType, ApkInfo shareInfo) {
            this.contextRef = new WeakReference<>(context);
            this.dialogRef = new WeakReference<>(dialog);
            this.platform = shareType;
            this.shareInfo = shareInfo;
        }

        @Override
        public File doInBackground(File... files) {
            // Runs off the main thread, since the APK copy can be large.
            return prepareShareFile(files);
        }

        @Override
        public void onPostExecute(File file) {
            // Runs on the main thread, where the loading dialog is closed and the share is
            // launched.
            onFileReady(file);
        }

        // 准备要分享的APK文件
        public File prepareShareFile(File... originalFiles) {
            try {
                Context context = contextRef.get();
                if (context == null) return null;
                if (shareInfo == null) return null;
                // Only the first file passed to execute is used.
                File originalFile = originalFiles[0];
                File newFile = FileUtils2.getShareDirectory();
                if (!newFile.exists()) {
                    newFile.mkdirs();
                }
                String timestamp = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                // Example: APK name "Foo" and version "1.2" give a name like
                // <yyyyMMdd>_Foo_1.2.apk, one file per app, version and day.
                String fileName = timestamp + "_" + shareInfo.getApkName() + "_" + shareInfo.getApkVersion() + ".apk";
                File shareDirectory = newFile;
                newFile = new File(shareDirectory, fileName);
                // A name that resolves outside the share directory, for example an APK name
                // containing "../", makes the method return null, so nothing is copied or shared.
                if (!newFile.getCanonicalPath().startsWith(shareDirectory.getCanonicalPath() + File.separator)) {
                    return null;
                }
                // An existing file with the same name is reused without copying, so sharing the
                // same version again on the same day skips the copy.
                if (!newFile.exists() || !newFile.isFile()) {
                    FileUtils2.copyLargeFile(originalFile, newFile);
                }
                return newFile;
            } catch (Exception e) {
                new StringBuilder().append("文件复制失败：").append(e.getMessage());
                return null;
            }
        }

        // 文件准备完成回调
        public void onFileReady(File shareFile) {
            // The loading dialog is closed whether or not a file was prepared.
            LoadingDialog dialog = dialogRef.get();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (shareFile != null && shareFile.exists()) {
                shareToPlatform(shareFile);
            } else {
                ToastHelper.toast(CommonUtils.getString().getShareError2());
            }
        }

        // 实际分享逻辑
        public final void shareToPlatform(File shareFile) {
            Context context = contextRef.get();
            if (context == null) return;
            // Any platform value outside 1 to 4 shares nothing.
            switch (platform) {
                case 1:
                    ShareUtils.shareToWeChat(context, shareFile.getAbsolutePath());
                    break;
                case 2:
                    ShareUtils.shareToQQ(context, shareFile.getAbsolutePath());
                    break;
                case 3:
                    ShareUtils.shareToDingTalk(context, shareFile.getAbsolutePath());
                    break;
                case 4:
                    ShareUtils.shareToAllApps(context, shareFile.getAbsolutePath(), CommonUtils.getString().getShareTo());
                    break;
            }
        }
    }
}
