/*
 * A text-entry dialog for naming a folder. showFolderName shows it, stores the FolderListener and
 * pre-fills both the title and the field with the given name. The confirm click hands the entered
 * text to that listener. dismiss clears the listener and hides the keyboard, so a closed dialog
 * keeps no callback and leaves no keyboard open.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.EditFormBinding;
import app.util.DeviceInfo;
import app.util.ToastUtil;

public class FolderNameDialog extends BaseDialog implements View.OnClickListener {
    public FolderListener listener;

    public FolderNameDialog(Context context) {
        super(context);
        this.listener = null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
        DeviceInfo.hideKeyboard(((EditFormBinding) binding).editText);
    }

    @Override
    public void initView() {
        setDefaultHeight();
        setCancelable(true);
        // Back can still close the dialog, but taps outside it are ignored.
        setCanceledOnTouchOutside(false);
        ((EditFormBinding) this.binding).cancelLabel.setOnClickListener(this);
        ((EditFormBinding) this.binding).addButton.setOnClickListener(this);
    }

    public void showFolderName(String name, FolderListener listener) {
        super.show();
        this.listener = listener;
        ((EditFormBinding) this.binding).titleView.setText(name);
        ((EditFormBinding) this.binding).editText.setText(name);
        DeviceInfo.setRoundCorners(((EditFormBinding) this.binding).cancelLabel, 20f);
        DeviceInfo.setRoundCorners(((EditFormBinding) this.binding).addButton, 20f);
        DeviceInfo.focusAndShowKeyboard(((EditFormBinding) this.binding).editText, true);
    }

    @Override
    public EditFormBinding createBinding() {
        return EditFormBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.j3) {
            dismiss();
        } else if (view.getId() == R.id.k3) {
            String name = ((EditFormBinding) binding).editText.getText().toString();
            // Only an empty field is rejected; TextUtils.isEmpty does not trim, so a name made
            // only of spaces passes through to the listener.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToastSafely("请输入文件夹名称后点击确定创建");
                return;
            }
            // Captured before dismiss, which nulls the field; dismiss runs in both branches, so
            // the dialog closes whether or not anyone is listening.
            FolderListener listener = this.listener;
            if (listener != null) {
                dismiss();
                listener.onConfirm(name);
            } else {
                dismiss();
            }
        }
    }

    public interface FolderListener {
        void onConfirm(String folderName);
    }
}
