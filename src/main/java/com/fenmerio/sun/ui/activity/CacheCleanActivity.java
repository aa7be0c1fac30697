/*
 * Frees the app's cache storage in four categories and shows how much each one holds. Each
 * category is a list of File entries under the internal cache directory, and the last category
 * also takes the external cache directory. The same list builders feed both the background size
 * count and the background deletion, so the sizes shown cover the same entries that get removed. A
 * tap starts either a deletion of one category or of all four: it sets the shared cleaning flag
 * and runs the work on a new thread. A Runnable posted back to the UI thread then clears the flag,
 * hides the loading view, shows the freed size in a toast and recounts.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.FileUtils;
import app.util.ToastUtil;

import app.ui.binding.SettingsBinding2;

public class CacheCleanActivity extends BaseActivity<SettingsBinding2> implements View.OnClickListener {

    /**
     * Stops runs from overlapping. It is set on the UI thread just before a worker starts and
     * cleared by the done task, which also runs on the UI thread. onClick ignores every tap while
     * it is true.
     */
    public boolean cleaning = false;

    /**
     * Deletes rather than counts: it gathers all four categories into one list and hands it to
     * deleteFiles, so the toast reports the total freed across all of them.
     */
    public static class ScanThread extends java.lang.Thread {
        public final CacheCleanActivity activity;
        public final Context context;

        public ScanThread(CacheCleanActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            List files = new ArrayList();
            files.addAll(getVaultCacheFiles(context));
            files.addAll(getImageCacheFiles(context));
            files.addAll(getWebViewCacheFiles(context));
            files.addAll(getOtherCacheFiles(context));
            long totalSize = deleteFiles(files);
            // The toast and the label refresh touch views, so the result goes back through
            // runOnUiThread instead of being applied from this worker.
            activity.runOnUiThread(new ScanDoneTask(this, totalSize));
        }
    }

    /**
     * Runs on the UI thread when a full clean ends. It matches CleanDoneTask step for step except
     * for the string resource used in the toast.
     */
    public static class ScanDoneTask implements Runnable {
        public final ScanThread scanThread;
        public final long totalSize;

        public ScanDoneTask(ScanThread scanThread, long totalSize) {
            this.scanThread = scanThread;
            this.totalSize = totalSize;
        }

        @Override
        public void run() {
            setCleaning(scanThread.activity, false);
            dismissLoadingAfterScan(scanThread.activity);
            ToastUtil.showToast(scanThread.activity.getString(R.string.I0, Formatter.formatShortFileSize(scanThread.context, totalSize)));
            // Sizes are counted again from disk rather than set to zero, so the labels show any
            // entries that survived deletion.
            refreshSizesFromTask(scanThread.activity);
        }
    }

    /**
     * Worker for a single category. It deletes exactly the list that onClick built on the UI
     * thread before starting it.
     */
    public static class CleanThread extends java.lang.Thread {
        public final List files;
        public final CacheCleanActivity activity;
        public final Context context;

        public CleanThread(CacheCleanActivity activity, List files, Context context) {
            this.activity = activity;
            this.files = files;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();
            long freedSize = deleteFiles(files);
            activity.runOnUiThread(new CleanDoneTask(this, freedSize));
        }
    }

    public static class CleanDoneTask implements Runnable {
        public final CleanThread cleanThread;
        public final long freedSize;

        public CleanDoneTask(CleanThread thread, long freedSize) {
            this.cleanThread = thread;
            this.freedSize = freedSize;
        }

        @Override
        public void run() {
            setCleaning(cleanThread.activity, false);
            dismissLoading(cleanThread.activity);
            ToastUtil.showToast(cleanThread.activity.getString(R.string.J0, Formatter.formatShortFileSize(cleanThread.context, freedSize)));
            refreshSizesFromTask(cleanThread.activity);
        }
    }

    public static List getVaultCacheFiles(Context context) {
        return listVaultCacheFiles(context);
    }

    public static List getImageCacheFiles(Context context) {
        return listImageCacheFiles(context);
    }

    public static List getWebViewCacheFiles(Context context) {
        return listWebViewCacheFiles(context);
    }

    public static List getOtherCacheFiles(Context context) {
        return listOtherCacheFiles(context);
    }

    public static long getTotalSize(List files) {
        return computeTotalSize(files);
    }

    public static long deleteFiles(List files) {
        return deleteAndMeasureFiles(files);
    }

    public static boolean setCleaning(CacheCleanActivity activity, boolean cleaning) {
        activity.cleaning = cleaning;
        return cleaning;
    }

    public static void dismissLoading(CacheCleanActivity activity) {
        activity.dismissLoading();
    }

    public static void dismissLoadingAfterScan(CacheCleanActivity activity) {
        activity.dismissLoading();
    }

    public static void refreshSizesFromTask(CacheCleanActivity activity) {
        activity.refreshSizes();
    }

    public static void startFullCleanFromDialog(CacheCleanActivity activity) {
        activity.startFullCleanTask();
    }

    /**
     * Adds up the size of each existing entry, measured just before it is removed: directories
     * through FileUtils.getDirSize and files by length. Null and missing entries add nothing, so
     * category paths that don't exist yet are harmless. The boolean results of the delete calls
     * are not read, so a measured entry counts toward the total either way. An exception ends the
     * loop and returns what was gathered so far; for example, entries of 2 MB and 3 MB followed by
     * one that throws give 5 MB.
     */
    public static long deleteAndMeasureFiles(List files) {
        long freedSize = 0;
        try {
            for (Iterator fileIterator = files.iterator(); fileIterator.hasNext(); ) {
                File file = (File) fileIterator.next();
                if (file == null) {
                    continue;
                }
                if (!file.exists()) {
                    continue;
                }
                // Measured first because once the entry is deleted there is nothing left to
                // measure.
                long currentSize = file.isDirectory() ? FileUtils.getDirSize(file) : file.length();
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
                freedSize += currentSize;
            }
        } catch (Exception ignored) {
        }
        return freedSize;
    }

    /**
     * Works depth first because File.delete removes a directory only when it is empty. listFiles
     * returns null for a plain file or an unreadable directory, and then only the entry itself is
     * deleted.
     */
    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteRecursively(child);
                } else {
                    child.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * Same measurement as deleteAndMeasureFiles but without deleting. refreshSizes calls it off
     * the UI thread because walking directories can take a while.
     */
    public static long computeTotalSize(List files) {
        long totalSize = 0;
        for (Iterator fileIterator = files.iterator(); fileIterator.hasNext(); ) {
            File file = (File) fileIterator.next();
            if (file != null) {
                if (file.exists()) {
                    totalSize += file.isDirectory() ? FileUtils.getDirSize(file) : file.length();
                }
            }
        }
        return totalSize;
    }

    /**
     * A fixed path that may not exist yet; both the count and the delete treat a missing entry as
     * zero.
     */
    public static List listImageCacheFiles(Context context) {
        List files = new ArrayList();
        files.add(new File(context.getCacheDir(), "image_manager_disk_cache"));
        return files;
    }

    // Everything in the cache dir not covered by the other categories, plus the external cache dir.
    public static List listOtherCacheFiles(Context context) {
        List files = new ArrayList();
        File cacheDir = context.getCacheDir();
        // getCacheDir or listFiles can return null, which leaves the internal part of this list
        // empty.
        File[] children = cacheDir == null ? null : cacheDir.listFiles();
        if (children != null) {
            for (File child : children) {
                String name = child.getName();
                // These four names are exactly the entries the other category builders return.
                // Skipping them keeps each internal cache entry in one category only, so the
                // summed total does not count anything twice.
                if ("vault_tmp".equals(name)) {
                    continue;
                }
                if ("image_manager_disk_cache".equals(name)) {
                    continue;
                }
                if ("WebView".equals(name)) {
                    continue;
                }
                if ("WebViewCache".equals(name)) {
                    continue;
                }
                files.add(child);
            }
        }
        // The external cache directory itself is added, so cleaning this category deletes the
        // directory along with its contents. getExternalCacheDir returns null when external
        // storage is not available.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            if (externalCacheDir.exists()) {
                files.add(externalCacheDir);
            }
        }
        return files;
    }

    public static List listVaultCacheFiles(Context context) {
        List files = new ArrayList();
        files.add(new File(context.getCacheDir(), "vault_tmp"));
        return files;
    }

    /**
     * Two separate fixed paths under the cache directory; either or both may be absent.
     */
    public static List listWebViewCacheFiles(Context context) {
        List files = new ArrayList();
        files.add(new File(context.getCacheDir(), "WebView"));
        files.add(new File(context.getCacheDir(), "WebViewCache"));
        return files;
    }

    /**
     * The header and all four rows share this activity as their listener, and onClick tells them
     * apart by view id. Sizes are counted once when the screen opens.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("清理缓存", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.rowThird.setOnClickListener(this);
        binding.rowFirst.setOnClickListener(this);
        binding.rowFourth.setOnClickListener(this);
        binding.rowSecond.setOnClickListener(this);
        binding.headerText.setOnClickListener(this);
        refreshSizes();
    }

    /**
     * Reached only from the confirmation dialog's right button. The loading view and the cleaning
     * flag are set before the thread starts, so further taps are dropped until the done task runs.
     */
    public final void startFullCleanTask() {
        final Context context = getContext();
        showLoading(getString(R.string.K0));
        cleaning = true;
        new ScanThread(this, context).start();
    }

    public final void showConfirmDialog() {
        MessageDialog.create(getContext()).setDialogTitle("清理提示").setCenteredMessage(getString(R.string.H0)).setOutsideDismissible(false).setDismissible(false).setLeftButton("取消", new MessageDialog.NegativeListener() {
            @Override
            public void onLeftClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
            }
        }).setRightButton("清理", new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog messageDialog) {
                messageDialog.dismiss();
                startFullCleanFromDialog(CacheCleanActivity.this);
            }
        }).show();
    }

    /**
     * While a clean runs, every tap is ignored. Otherwise one id opens the full-clean
     * confirmation, and each of the others deletes its own category at once with no confirmation.
     * The file list is built here, on the UI thread.
     */
    @Override
    public void onClick(View view) {
        if (cleaning) {
            return;
        }
        if (R.id.R0 == view.getId()) {
            showConfirmDialog();
        } else if (R.id.c9 == view.getId()) {
            startCleanTask(R.id.zb, getVaultCacheFiles(getContext()));
        } else if (R.id.T8 == view.getId()) {
            startCleanTask(R.id.xb, getImageCacheFiles(getContext()));
        } else if (R.id.d9 == view.getId()) {
            startCleanTask(R.id.Ab, getWebViewCacheFiles(getContext()));
        } else if (R.id.X8 == view.getId()) {
            startCleanTask(R.id.yb, getOtherCacheFiles(getContext()));
        }
    }

    /**
     * Follows the same sequence as startFullCleanTask, but only the given list is deleted.
     */
    public final void startCleanTask(int categoryType, List files) {
        final Context context = getContext();
        showLoading(getString(R.string.K0));
        cleaning = true;
        new CleanThread(this, files, context).start();
    }

    /**
     * Counts each category on a short-lived thread, then writes five labels on the UI thread: one
     * per category plus their sum. Both done tasks call this again, so the labels follow the disk
     * after each deletion.
     */
    public final void refreshSizes() {
        final Context context = getContext();
        new Thread() {
            @Override
            public void run() {
                super.run();
                final long vaultSize = getTotalSize(getVaultCacheFiles(context));
                final long imageSize = getTotalSize(getImageCacheFiles(context));
                final long webViewSize = getTotalSize(getWebViewCacheFiles(context));
                final long otherSize = getTotalSize(getOtherCacheFiles(context));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.labelThird.setText(Formatter.formatShortFileSize(context, vaultSize));
                        binding.labelFirst.setText(Formatter.formatShortFileSize(context, imageSize));
                        binding.labelFourth.setText(Formatter.formatShortFileSize(context, webViewSize));
                        binding.labelSecond.setText(Formatter.formatShortFileSize(context, otherSize));
                        // The total is the sum of the four counts rather than a fresh scan. It
                        // equals the real usage only because listOtherCacheFiles leaves out the
                        // other categories' entries. For example, 1 MB, 2 MB, 0 and 512 KB give
                        // about 3.5 MB.
                        long totalSize = vaultSize + imageSize + webViewSize + otherSize;
                        binding.labelFifth.setText(Formatter.formatShortFileSize(context, totalSize));
                    }
                });
            }
        }.start();
    }

    @Override
    public SettingsBinding2 createBinding() {
        return SettingsBinding2.inflate(getLayoutInflater());
    }
}
