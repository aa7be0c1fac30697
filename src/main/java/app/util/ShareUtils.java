/*
 * Builds and launches Android share intents. For a file, it resolves a content URI through
 * FileProvider under the authority package name plus ".provider", picks a MIME type from the
 * extension, and grants read access on the URI. It then opens either the system chooser or one
 * target package, after checking that package is installed. Text is sent as text/plain through a
 * chooser. Every launch adds FLAG_ACTIVITY_NEW_TASK, so the context need not be an Activity.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 分享工具类（FileProvider 适配版）
 */
public class ShareUtils {



    /**
     * 禁用 Android 7.0+ 的文件 URI 暴露检查
     * 注意：仅在必须使用 file:// 分享时启用，推荐使用 FileProvider
     */
    public static void disableFileUriExposure() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 获取文件的 FileProvider URI
     */
    public static Uri getFileUri(Context context, File file) {
        // The authority must match a FileProvider registered with exactly this suffix, and the
        // file must lie under one of its configured paths. Otherwise getUriForFile throws
        // IllegalArgumentException.
        String authority = context.getPackageName() + ".provider";
        return FileProvider.getUriForFile(context, authority, file);
    }

    /**
     * 根据文件扩展名获取 MIME 类型
     */
    public static String getMimeType(String filePath) {
        // Takes the text after the last dot and lower-cases it. For example, "/a/b.C/file" yields
        // "c/file", and "/a/README" (no dot, index -1) yields the whole path lower-cased; both
        // fall to the default case.
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        // The list is read by fixed index, so it must hold at least eleven entries in this order.
        // A shorter list throws IndexOutOfBoundsException for the higher cases.
        List<String> listString = CommonUtils.getString().getFileType();
        switch (extension) {
            case "jpg": case "jpeg": return listString.get(0);
            case "png": return listString.get(1);
            case "gif": return listString.get(2);
            case "pdf": return listString.get(3);
            case "doc": case "docx": return listString.get(4);
            case "xls": case "xlsx": return listString.get(5);
            case "ppt": case "pptx": return listString.get(6);
            case "txt": return listString.get(7);
            case "mp3": return listString.get(8);
            case "mp4": return listString.get(9);
            case "apk": return listString.get(10);
            // Unknown extensions get the wildcard type, so any share target can appear.
            default: return "*/*";
        }
    }

    /**
     * 分享单个文件到所有支持的应用（系统选择器）
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param title    选择器标题
     */
    public static void shareToAllApps(Context context, String filePath, String title) {
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(context, CommonUtils.getString().getShareToError(), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(filePath));

        Uri fileUri = getFileUri(context, file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 创建选择器
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 需要在 Activity 外启动

        try {
            // Launch failures, such as having no matching activity, are caught and reported with a
            // toast.
            context.startActivity(chooser);
        } catch (Exception e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 分享到指定应用
     */
    public static void shareToApp(Context context, String filePath, String packageName, String appName) {
        File file = new File(filePath);
        if (!file.exists()) {
            Toast.makeText(context, CommonUtils.getString().getShareToError(), Toast.LENGTH_SHORT).show();
            return;
        }

        // The install check runs before the intent is built, so a missing package shows a toast
        // instead of reaching startActivity.
        if (!isAppInstalled(context, packageName)) {
            Toast.makeText(context, "未安装" + appName, Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(getMimeType(filePath));
        // setPackage limits resolution to that single package, so no chooser is shown.
        intent.setPackage(packageName);

        Uri fileUri = getFileUri(context, file);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "分享到" + appName + "失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * 分享到微信
     */
    public static void shareToWeChat(Context context, String filePath) {
        // Passes a fixed package name plus a display label, which is used only in the toasts.
        shareToApp(context, filePath, "com.tencent.mm", "微信");
    }

    /**
     * 分享到 QQ
     */
    public static void shareToQQ(Context context, String filePath) {
        shareToApp(context, filePath, "com.tencent.mobileqq", "QQ");
    }

    /**
     * 分享到钉钉
     */
    public static void shareToDingTalk(Context context, String filePath) {
        shareToApp(context, filePath, "com.alibaba.android.rimet", "钉钉");
    }

    /**
     * 分享文字
     */
    public static void shareTextToOther(Context context, String title, String content) {
        // Null or empty content returns silently, with no toast.
        if(TextUtils.isEmpty(content)) return;

        disableFileUriExposure();

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.setType("text/plain");

        // A null or empty title falls back to the fixed chooser label. Unlike the file-sharing
        // methods, there is no try/catch here, so a launch failure reaches the caller.
        context.startActivity(Intent.createChooser(intent, TextUtils.isEmpty(title) ? "分享" : title));
    }

    /**
     * 检查应用是否安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws for an unknown package. That exception, and any other, is
            // mapped to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
