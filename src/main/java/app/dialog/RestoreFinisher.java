/*
 * Runs VaultFs.recoverIfLocked on its own thread for a KeyRestoreDialog, then posts finish through
 * the dialog's root view, which hides loading, re-enables cancel, runs onFinish once and dismisses
 * on the UI thread.
 */
package app.dialog;

import app.vault.VaultFs;

public class RestoreFinisher extends Thread {
        private final KeyRestoreDialog dialog;
        public RestoreFinisher(KeyRestoreDialog dialog) { this.dialog = dialog; }

        @Override
        public void run() {
            super.run();
            VaultFs.recoverIfLocked();
            KeyRestoreDialog.bindingOf(dialog).getRoot().post(() -> finish());
        }

        public final void finish() {
            KeyRestoreDialog.hideLoading(dialog);
            dialog.setCancelable(true);
            dialog.finishOnce();
            dialog.dismiss();
        }
}
