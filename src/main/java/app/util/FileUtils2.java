/*
 * Static file-system helpers. They cover chunked channel copying, recursive delete and size, and
 * lookup of the public Downloads, Pictures and storage root paths, which return null when storage
 * is not mounted. They also choose an APK cache directory by Android version and permission, and
 * check for a ZIP file by comparing a file's first four bytes with two fixed signatures.
 * DeviceIdStore builds its storage paths from the directory lookups; the other helpers stand
 * alone.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.gardetec.noon.Game;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.Arrays;

import permission.PermissionUtils;

/**
 * 文件操作
 */
public class FileUtils2 {

    /**
     * isZipFile compares this byte-for-byte with a file's first four bytes. The array is public
     * and mutable, so changing its contents changes that check.
     */
    public static byte[] ZIP_LOCAL_HEADER = new byte[] { 0x50, 0x4B, 0x03, 0x04 };

    /**
     * The second signature that isZipFile accepts.
     */
    public static byte[] ZIP_END_HEADER = new byte[] { 0x50, 0x4B, 0x05, 0x06 };

    /**
     * 复制大文件
     */
    public static void copyLargeFile(File sourceFile, File destFile) throws IOException {
        // FileOutputStream creates or truncates destFile. All four resources are closed in reverse
        // order when the block exits.
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(destFile);
             FileChannel sourceChannel = fis.getChannel();
             FileChannel destChannel = fos.getChannel()) {

            // The size is read once before copying, so bytes appended to the source later are not
            // copied.
            long size = sourceChannel.size();
            long position = 0;
            long bufferSize = 16 * 1024 * 1024; // 每块 16MB

            // 分块传输
            while (position < size) {
                // transferTo may move fewer bytes than requested, so position advances by the
                // count actually moved. If every call completes fully, a 40 MB file moves as 16,
                // 16 and 8 MB chunks.
                long transferred = sourceChannel.transferTo(position,
                        Math.min(bufferSize, size - position), destChannel);
                position += transferred;
            }
        }
    }

    public static boolean delete(String path) {
        if(TextUtils.isEmpty(path))
            return false;
        // A null or empty path returns false without touching the file system.
        return  delete(new File(path));
    }

    /**
     * 递归删除文件或文件夹
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error. The children are then skipped, the directory
            // stays non-empty, and the final delete returns false.
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Each child's result is ignored; only the top-level delete is reported, and
                    // it fails if any child remains.
                    delete(f); // 递归删除子文件或子目录
                }
            }
        }
        return file.delete();
    }

    /**
     * 获取文件或文件夹大小
     */
    public static long getCacheSize(String path) {
        if(TextUtils.isEmpty(path))
            return 0;
        return  getCacheSize(new File(path));
    }
    public static long getCacheSize(File file) {
        // A null or missing file counts as 0. A directory's total is only the sum of its files'
        // lengths.
        if (file == null || !file.exists()) return 0;
       long size = 0;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += getCacheSize(f); // 递归计算子文件或子目录大小
                }
            }
        } else {
            size= file.length();
        }
        return size;
    }

    @Nullable
    public static String getDownloadDirectory() {
        try {
            // Any Throwable from the storage calls yields null, as does an unmounted state, so
            // callers must handle null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                return file.getAbsolutePath();
            }
        } catch (Throwable ignored) {}
        return null;
    }
    @Nullable
    public static String getPicturesDirectory() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                return file.getAbsolutePath();
            }
        } catch (Throwable ignored) {}
        return null;
    }

    @Nullable
    public static String getRootDirectory() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Returns the storage root itself rather than a public subfolder.
                File file = Environment.getExternalStorageDirectory();
                return file.getAbsoluteFile().getAbsolutePath();
            }
        } catch (Throwable ignored) {}
        return null;
    }

    public static File getShareDirectory() {
        try {
            Context context = Game.getInstance().getContext();
            // The "share" subfolder is only named here, not created.
            File cacheDir = context.getExternalCacheDir();
            return new File(cacheDir,"share");
        }catch (Throwable ignored){
            return null;
        }
    }

    /**
     * 获取 APK 缓存目录
     */
    public static String getApkCachePath() {
        Context context = Game.getInstance().getContext();
        String targetFilePath = null;
        // On Android 10+ the base is app-specific external files. On older versions with both
        // permissions it is a package-named folder in the storage root, and otherwise internal
        // files. Each base gets a ".cache" subfolder; for example, Android 9 with permissions
        // gives root/<package>/.cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            targetFilePath = context.getExternalFilesDir(null).getAbsolutePath();
        } else if (PermissionUtils.isGranted(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            targetFilePath = (new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + File.separator + ViewUtils.getPackageName() + File.separator)).getAbsolutePath();
        }else{
            targetFilePath = context.getFilesDir().getAbsolutePath();
        }
        File targetFile = new File(targetFilePath + File.separator + ".cache" + File.separator);
        if (!targetFile.exists()) {
            // The result of mkdirs is ignored, so the path is returned even if creation failed.
            targetFile.mkdirs();
        }
        return targetFile.getAbsolutePath();
    }

    public static boolean isZipFile(File file) {
        InputStream in = null;
        try {
            // Directories are rejected before opening, since FileInputStream cannot read them.
            if(file.isDirectory())
                return false;
            in = new FileInputStream(file);
            byte[] header = new byte[4];
            // One read may return fewer than four bytes. A short read, or a file under four bytes,
            // counts as not ZIP.
            int bytesRead = in.read(header, 0, 4);

            if (bytesRead == 4) {
                if (Arrays.equals(ZIP_LOCAL_HEADER, header) || Arrays.equals(ZIP_END_HEADER, header)) {
                    return true;
                }
            }
        } catch (Throwable ignored){
            // Any error, including a missing file, is logged, and the method returns false.
            ignored.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        return false;
    }

}
