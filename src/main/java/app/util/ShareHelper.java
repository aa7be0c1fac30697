/*
 * Shares vault items and plain files through the system chooser. prepareShare shows a loading
 * dialog and starts a ShareThread, which decrypts off the UI thread and hands the file to
 * ShareRunnable on the UI thread, which calls shareFile. shareWithCheck first goes through
 * FeatureGate's unlock dialog.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.dialog.LoadingDialog;
import app.model.VaultItem;
import app.vault.FeatureGate;
import com.fenmerio.sun.base.BaseActivity;

import java.io.File;

public abstract class ShareHelper {
    public static void shareFile(BaseActivity activity, File file, String fileName) {
        startShareIntent(activity, file, fileName);
    }

    public static void prepareShare(BaseActivity activity, VaultItem item) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();
        dialog.setMessage("准备分享...");
        new ShareThread(item, activity, dialog).start();
    }

    public static void shareDocument(BaseActivity activity, VaultItem item) {
        prepareShare(activity, item);
    }

    public static void startShareIntent(BaseActivity activity, File file, String fileName) {
        try {
            // The authority is the package name plus ".docFileProvider". A file outside that
            // provider's configured paths makes getUriForFile throw, which the generic catch
            // reports as a failure.
            Uri fileUri = FileProvider.getUriForFile(
                    activity,
                    activity.getPackageName() + ".docFileProvider",
                    file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(FileUtils.getMimeType(fileName));
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.putExtra(Intent.EXTRA_TITLE, fileName);
            // The read grant lets the receiving app open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            activity.startActivity(Intent.createChooser(shareIntent, "分享给好友"));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToastSafely("未找到可分享的应用");
        } catch (Exception e) {
            ToastUtil.showToastSafely("分享失败，请稍后重试");
        }
    }

    public static void shareWithCheck(BaseActivity activity, VaultItem item) {
        if (item == null) return;
        // Sharing starts only from the callback passed to the unlock dialog.
        FeatureGate.showShareUnlockDialog(activity, () -> shareDocument(activity, item));
    }
}
