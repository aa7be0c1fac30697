/*
 * Collects document files on a background thread and groups them by parent folder for a listener.
 * startScan first queries MediaStore and then walks fixed external-storage folders. Both passes
 * share one result map and one set of absolute paths, so a file that MediaStore already reported
 * is not added again by the walk. Results or an error message are posted to the main thread, where
 * the current listener is invoked.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.model.FileItem;

public class FileScanner {
    public interface ScanListener {
        void onResult(Map<String, List<FileItem>> data);
        void onError(String error);
    }

    /**
     * Read only when the posted runnable runs on the main thread, so the listener set at delivery
     * time receives the result, not the one set when the scan began.
     */
    public ScanListener listener;
    /**
     * Stores the application context so a passed Activity is not retained; a null context is
     * allowed and only disables the MediaStore pass.
     */
    public final Context context;

    // 递归扫描目录（最多两层），文件按所在目录分组
    public final void scanDirectory(File dir, int depth, Map<String, List<FileItem>> data,
            Set<String> scannedPaths) {
        // Callers start at depth 1, so a folder and its direct subfolders are read:
        // Download/a/x.pdf is found, but Download/a/b/y.pdf is not.
        if (!dir.exists() || !dir.isDirectory() || depth > 2) {
            return;
        }

        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read, for example when permission is
        // denied.
        if (files == null) return;

        for (File file : files) {
            if (file.isDirectory()) {
                String dirName = file.getName();

                // 跳过 .vault 和 Android 目录
                if (dirName.equals(".vault") || dirName.equals("Android")) {
                    continue;
                }

                // 递归扫描子目录
                scanDirectory(file, depth + 1, data, scannedPaths);
            } else if (file.isFile() && FileUtil.isDocument(file.getName())) {
                // 跳过已扫描的文件
                if (scannedPaths.contains(file.getAbsolutePath())) {
                    continue;
                }
                // Marking the path here keeps folders that are reached twice, such as Bluetooth
                // and bluetooth on a case-insensitive volume, from adding the same file twice.
                scannedPaths.add(file.getAbsolutePath());

                addFileToGroup(file, dir, data);
            }
        }
    }

    public final void addFileToGroup(File file, File dir, Map<String, List<FileItem>> data) {
        if (dir == null) return;

        FileItem fileInfo = new FileItem();
        fileInfo.lastModified = file.lastModified();
        fileInfo.path = file.getAbsolutePath();
        fileInfo.name = file.getName();
        fileInfo.size = file.length();
        // Divided from milliseconds to seconds so it uses the same unit as the MediaStore
        // DATE_MODIFIED column, while lastModified keeps milliseconds.
        fileInfo.dateModified = file.lastModified() / 1000;
        fileInfo.folderPath = dir.getAbsolutePath();
        fileInfo.folderName = dir.getName();
        fileInfo.folderId = dir.getAbsolutePath().hashCode();

        // The hash of the path can collide between folders, so the path is included to keep keys
        // distinct.
        String folderKey = fileInfo.folderId + "_" + fileInfo.folderPath;
        if (!data.containsKey(folderKey)) {
            data.put(folderKey, new ArrayList<>());
        }
        data.get(folderKey).add(fileInfo);
    }

    // 回调通知主线程
    public final void notifyFoldersOnMain(Map<String, List<FileItem>> data) {
        // Hands the map over to the main thread; the scan thread has finished filling it by this
        // point.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onResult(data);
            }
        });
    }

    public final void notifyErrorOnMain(String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(error);
            }
        });
    }

    public FileScanner(Context context) {
    	this.context = context != null ? context.getApplicationContext() : null;
	}

	/**
	 * Each call starts its own thread with a fresh map and set, so overlapping calls each deliver
	 * a separate result.
	 */
	public void startScan() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, List<FileItem>> data = new HashMap<String, List<FileItem>>();
                Set<String> scannedPaths = new HashSet<String>();
                try {//快速使用mediastore
                    // Runs before the file walk so the paths it records are already in
                    // scannedPaths when the walk checks them.
                    queryMediaStore(data, scannedPaths);
                    scanExternalStorage(data, scannedPaths);

                    notifyFoldersOnMain(data);
                } catch (Exception e) {
                    // queryMediaStore catches its own exceptions, so failures that reach this
                    // handler come from the file walk or the posting step.
                    notifyErrorOnMain(e.getMessage() != null ? e.getMessage() : "扫描失败");
                }
            }
        }.start();
    }

    public final void scanExternalStorage(Map<String, List<FileItem>> data,
            Set<String> scannedPaths) {
        File externalStorage = Environment.getExternalStorageDirectory();

        List<File> dirsToScan = new ArrayList<File>();
        dirsToScan.add(new File(externalStorage, "Download"));
        dirsToScan.add(new File(externalStorage, "Documents"));

        // 扫描指定目录
        for (File externalDir : dirsToScan) {
            scanDirectory(externalDir, 1, data, scannedPaths);
        }

        // Only loose files at the storage root are taken, without recursion, and they are grouped
        // under the root folder.
        File[] rootFiles = externalStorage.listFiles();
        if (rootFiles != null) {
            for (File file : rootFiles) {
                if (file.isFile() && FileUtil.isDocument(file.getName())
                        && !scannedPaths.contains(file.getAbsolutePath())) {
                    scannedPaths.add(file.getAbsolutePath());
                    addFileToGroup(file, externalStorage, data);
                }
            }
        }

        File bluetoothDir = new File(externalStorage, "Bluetooth");
        scanDirectory(bluetoothDir, 1, data, scannedPaths);

        // Both spellings are scanned because folder names are case-sensitive on some file systems.
        bluetoothDir = new File(externalStorage, "bluetooth");
        scanDirectory(bluetoothDir, 1, data, scannedPaths);
    }

    // 使用 MediaStore 查询文档文件
    public final void queryMediaStore(Map<String, List<FileItem>> data,
            Set<String> scannedPaths) {
        if (context == null) return;

        StringBuilder selection = new StringBuilder("(");
        List<String> selectionArgs = new ArrayList<String>();

        // 构建 WHERE 子句
        for (int i = 0; i < FileUtil.DOCUMENT_EXTENSIONS.length; i++) {
            if (i > 0) selection.append(" OR ");
            selection.append("LOWER(")
                    .append(MediaStore.Files.FileColumns.DATA)
                    .append(") LIKE ?");
            selectionArgs.add("%." + FileUtil.DOCUMENT_EXTENSIONS[i]);
        }
        // Closes the OR chain so the two NOT LIKE exclusions below apply to every extension.
        selection.append(")");

        // 排除条件
        selection.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE ?");
        selectionArgs.add("%/Android/%");
        selection.append(" AND ").append(MediaStore.Files.FileColumns.DATA).append(" NOT LIKE ?");
        selectionArgs.add("%/.vault/%");

        Cursor cursor = null;
        try {
            // Results arrive newest first, so files found by MediaStore appear at the front of
            // each folder's list in that order.
            cursor = context.getContentResolver().query(
                    MediaStore.Files.getContentUri("external"),
                    new String[]{
                            MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE,
                            MediaStore.Files.FileColumns.DATE_MODIFIED
                    },
                    selection.toString(),
                    selectionArgs.toArray(new String[0]),
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC"
            );

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(0);
                    if (filePath == null || scannedPaths.contains(filePath)) continue;

                    File file = new File(filePath);
                    // Index entries can be stale, so the file must still exist on disk and pass
                    // the same extension check as the walk.
                    if (file.exists() && file.isFile() && FileUtil.isDocument(file.getName())) {
                        scannedPaths.add(filePath);
                        addFileToGroup(file, file.getParentFile(), data);
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    public void setListener(ScanListener listener) {
        this.listener = listener;
    }
}
