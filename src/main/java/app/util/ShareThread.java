/*
 * A worker thread that initialises VaultFs, decrypts one VaultItem to a temporary file, and posts
 * the result, possibly null, to the UI thread as a ShareRunnable. The dialog is closed from there.
 */
package app.util;

import app.dialog.LoadingDialog;
import app.model.VaultItem;
import app.vault.VaultFs;
import com.fenmerio.sun.base.BaseActivity;

import java.io.File;

public class ShareThread extends Thread {
    public final VaultItem item;
    public final BaseActivity activity;
    public final LoadingDialog dialog;

    public ShareThread(VaultItem item, BaseActivity activity, LoadingDialog dialog) {
        this.item = item;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        super.run();
        // Initialisation runs before decryptToTemp on this same worker thread.
        VaultFs.ensureInitialized();
        File realFile = VaultFs.decryptToTemp(item);
        activity.runOnUiThread(new ShareRunnable(this, realFile));
    }
}
