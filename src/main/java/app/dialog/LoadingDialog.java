/*
 * A full-screen loading overlay whose message text callers can change while it is shown.
 */
package app.dialog;

import android.content.Context;

import app.base.BaseDialog;
import app.ui.binding.LoadingBinding;

public class LoadingDialog extends BaseDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setMessage(String message) {
        ((LoadingBinding) this.binding).messageText.setText(message);
    }

    /**
     * After the dialog closes, the progress bar is switched out of indeterminate mode.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((LoadingBinding) this.binding).progressBar.setIndeterminate(false);
    }

    @Override
    public void initView() {
        this.applyFullScreenWindow(0f);
    }

    @Override
    public LoadingBinding createBinding() {
        return LoadingBinding.inflate(getLayoutInflater());
    }
}
