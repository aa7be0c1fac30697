/*
 * Stores one string value in a series of storage locations and reads it back, trying them in the
 * same fixed order each time. That order is the storage root, Pictures and Downloads (each through
 * a helper that requires both storage permissions), then a direct root file, the app-specific
 * external files directory, and finally internal app storage. Reading stops at the first non-empty
 * value, and saving stops at the first location that accepts the write. File names come from
 * CommonUtils.getString(): Pictures uses getDeviceName2 and every other location uses
 * getDeviceName. Every method gets its Context from Game.getInstance(), so that instance must
 * exist before any call.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gardetec.noon.Game;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import permission.PermissionUtils;

public class DeviceIdStore {

    /**
     * Returns true only below Android 10, with READ_EXTERNAL_STORAGE granted and storage mounted
     * read-write or read-only. It gates the direct root read in readDeviceId.
     */
    public static boolean canReadExternalStorage() {
        // Android 10+ 直接返回 false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        if (Game.getInstance().getContext().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return isExternalStorageReadable();
    }

    /**
     * Mirrors canReadExternalStorage for writing, but needs WRITE_EXTERNAL_STORAGE and a
     * read-write mount. It gates the direct root write in saveDeviceId.
     */
    public static boolean canWriteExternalStorage() {
        // Android 10+ 直接返回 false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return false;
        }
        if (Game.getInstance().getContext().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return isExternalStorageWritable();
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        // A read-only mount counts as readable, so this can be true while
        // isExternalStorageWritable is false.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 尝试从下载目录读取
     */
    public static String readFromDownloads() {
        Context context = Game.getInstance().getContext();
        // Both permissions must be granted even though this method only reads. Without them it
        // returns null and never touches the file system.
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getDownloadDirectory();
            File f = new File(dir, CommonUtils.getString().getDeviceName());
            if (f.exists()) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                    String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                    return sb.toString();
                } catch (IOException e) {
                    // An I/O failure is only logged, and the method falls through to null, which
                    // readDeviceId treats like a missing file.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 尝试从图片目录读取
     */
    public static String readFromPictures() {
        Context context = Game.getInstance().getContext();
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getPicturesDirectory();
            // Unlike the Downloads and root locations, this one uses getDeviceName2 as the file
            // name.
            File file = new File(dir, CommonUtils.getString().getDeviceName2());
            if (file.exists()) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                    return sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 尝试从存储根目录
     */
    public static String readFromRoot() {
        Context context = Game.getInstance().getContext();
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getRootDirectory();
            // Uses the same file name as the Downloads copy, but under the directory from
            // FileUtils2.getRootDirectory.
            File file = new File(dir, CommonUtils.getString().getDeviceName());
            if (file.exists()) {
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                    return sb.toString();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 尝试保存到下载目录
     */
    public static boolean writeToDownloads(String content) {
        Context context = Game.getInstance().getContext();
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getDownloadDirectory();
            File file = new File(dir, CommonUtils.getString().getDeviceName());
            // FileWriter creates or truncates the file, so any earlier value is replaced rather
            // than appended to. Text is written in the platform default encoding.
            try (Writer writer = new FileWriter(file)) {
                writer.write(content);
                // The return value only takes effect if closing the writer also succeeds; if close
                // throws, the catch runs and the method returns false.
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean writeToPictures(String content) {
        Context context = Game.getInstance().getContext();
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getPicturesDirectory();
            File file = new File(dir, CommonUtils.getString().getDeviceName2());
            // Writes under getDeviceName2, the name readFromPictures looks for.
            try (Writer writer = new FileWriter(file)) {
                writer.write(content);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean writeToRoot(String content) {
        Context context = Game.getInstance().getContext();
        if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            String dir = FileUtils2.getRootDirectory();
            File file = new File(dir, CommonUtils.getString().getDeviceName());
            // Writes under getDeviceName in the storage root, the file that both readFromRoot and
            // the direct root read in readDeviceId look for.
            try (Writer writer = new FileWriter(file)) {
                writer.write(content);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static String readDeviceId() {
        String filename = CommonUtils.getString().getDeviceName();
        try {
            Context context = Game.getInstance().getContext();

            String rootId = readFromRoot();
            // TextUtils.isEmpty treats an empty file the same as a missing one, so the search
            // moves on to Pictures.
            if (!TextUtils.isEmpty(rootId)) return rootId;

            String picId = readFromPictures();
            if (!TextUtils.isEmpty(picId)) return picId;

            String downloadId = readFromDownloads();
            if (!TextUtils.isEmpty(downloadId)) return downloadId;

            // Reads the same root file as readFromRoot, but this check uses the Android version
            // and READ_EXTERNAL_STORAGE alone rather than both permissions.
            if (canReadExternalStorage()) {
                File f = new File(Environment.getExternalStorageDirectory(), filename);
                if (f.exists()) {
                    StringBuilder sb = new StringBuilder();
                    // Unlike the helper reads, an IOException here leaves the outer try, so the
                    // remaining locations are skipped and null is returned.
                    try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                        String line;
                        while ((line = br.readLine()) != null) sb.append(line);
                        return sb.toString();
                    }
                }
            }

            // Only the mount state is checked here, because the app-specific external directory
            // needs no storage permission.
            if (isExternalStorageReadable()) {
                File f = new File(context.getExternalFilesDir(null), filename);
                if (f.exists()) {
                    StringBuilder sb = new StringBuilder();
                    try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                        String line;
                        while ((line = br.readLine()) != null) sb.append(line);
                        return sb.toString();
                    }
                }
            }
            // 尝试内部存储
            File f = new File(context.getFilesDir(), filename);
            if (f.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(f))) {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) sb.append(line);
                    return sb.toString();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tries each location in the same order as readDeviceId and stops at the first write that
     * succeeds, so normally only one copy is written. hashValue must be non-null: a null reaches
     * writer.write or getBytes and throws NullPointerException, which is not caught because only
     * IOException is handled.
     */
    public static boolean saveDeviceId(String hashValue) {
        String filename = CommonUtils.getString().getDeviceName();
        try {
            if (writeToRoot(hashValue)) return true;

            if (writeToPictures(hashValue)) return true;

            if (writeToDownloads(hashValue)) return true;

            Context context = Game.getInstance().getContext();

            // A direct write to the storage root, gated on the Android version and the write
            // permission alone. It targets the same file as writeToRoot.
            if (canWriteExternalStorage()) {
                File file = new File(Environment.getExternalStorageDirectory(), filename);
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(hashValue);
                    return true;
                } catch (IOException e) {
                    // A failure is logged and the next location is tried.
                    e.printStackTrace();
                }
            }

            if (isExternalStorageWritable()) {
                File file = new File(context.getExternalFilesDir(null), filename);
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(hashValue);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // MODE_PRIVATE replaces any existing file in getFilesDir, which readDeviceId reads
            // last. Bytes use the platform default charset. An IOException here reaches the outer
            // catch, and the method returns false.
            try (FileOutputStream stream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
                stream.write(hashValue.getBytes());
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

}
