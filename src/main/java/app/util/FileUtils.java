package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers of the vault: copying and deleting, sizes, names and types, media length and
 * title, the app's private folders and the storage permission check.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies src over dst. On failure a partly written dst is removed and false is returned.
     */
    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            dst.delete();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Total bytes of the files in a folder and its subfolders.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += child.isDirectory() ? getDirSize(child) : child.length();
            }
        }
        return size;
    }

    /**
     * Extension without the dot, e.g. "mp4" for "a.b.mp4"; "" when the name has none.
     */
    public static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1 || dot < name.lastIndexOf('/')) {
            return "";
        }
        return name.substring(dot + 1);
    }

    /**
     * Mime type for the file name's extension, the wildcard type when it is unknown.
     */
    public static String getMimeType(String name) {
        String ext = getExtension(name).toLowerCase(Locale.ROOT);
        String type = TextUtils.isEmpty(ext) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    /**
     * Play length in milliseconds as m:ss, or h:mm:ss from one hour on; e.g. 65000 gives "1:05".
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = Math.max(0, durationMs) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    /**
     * Last change of the file as "yyyy-MM-dd HH:mm".
     */
    public static String formatModifiedTime(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /**
     * Play length of a video or audio file in milliseconds, 0 when it cannot be read.
     */
    public static long getMediaDuration(File file) {
        String value = readMetadata(file, MediaMetadataRetriever.METADATA_KEY_DURATION);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Title of an audio file from its tags, null when it has none.
     */
    public static String readMediaTitle(File file) {
        String title = readMetadata(file, MediaMetadataRetriever.METADATA_KEY_TITLE);
        return TextUtils.isEmpty(title) ? null : title;
    }

    private static String readMetadata(File file, int key) {
        if (file == null || !file.isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Free bytes on the device storage that holds the app's files.
     */
    public static long getAvailableStorage() {
        File dir = Environment.getDataDirectory();
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBytes();
    }

    /**
     * A folder under the app's private files, created when missing.
     */
    public static File getPrivateDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Whether the app may use the shared storage where the recovery key lies: all-files access
     * from Android 11 on, the storage permission (asked as READ_EXTERNAL_STORAGE, granted with
     * its group) before.
     */
    public static boolean hasStoragePermission(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
