/*
 * A two-button confirmation dialog. initView sends both button clicks to onClick, which dismisses
 * first and then tells the optional ConfirmListener (set through the chainable setListener) which
 * choice was made.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.base.BaseDialog;
import app.ui.binding.QuadTextBinding;

import com.fenmerio.sun.R;

public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public ConfirmListener listener;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dropping the listener on dismissal means a dialog that is shown again cannot call back
        // into a caller from an earlier showing.
        this.listener = null;
    }

    @Override
    public void initView() {
        setDefaultHeight();
        ((QuadTextBinding) binding).confirmButton.setOnClickListener(this);
        ((QuadTextBinding) binding).cancelButton.setOnClickListener(this);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public QuadTextBinding createBinding() {
        return QuadTextBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        // Copied to a local first because dismiss below clears the field; the copy lets the
        // listener still run after the dialog has closed.
        ConfirmListener listener = this.listener;
        if (R.id.L0 == view.getId()) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        } else if (R.id.n1 == view.getId()) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
