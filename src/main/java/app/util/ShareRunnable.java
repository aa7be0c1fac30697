/*
 * Runs on the UI thread after decryption: it closes the loading dialog first in both outcomes,
 * then shares the file or shows a toast when decryption returned null.
 */
package app.util;

import java.io.File;

public class ShareRunnable implements Runnable {
    public final ShareThread shareThread;
    public final File file;

    public ShareRunnable(ShareThread shareThread, File file) {
        this.shareThread = shareThread;
        this.file = file;
    }

    @Override
    public void run() {
        shareThread.dialog.dismiss();
        if (file == null) {
            ToastUtil.showToastSafely("文件解密失败，无法分享");
            return;
        }
        ShareHelper.shareFile(shareThread.activity, file, shareThread.item.fileName);
    }
}
