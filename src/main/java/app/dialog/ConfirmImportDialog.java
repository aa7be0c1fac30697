/*
 * Asks the user, before an import, what to do with the original files on the device. The caller
 * supplies the count and type name at construction and a ConfirmCallback through the chained
 * setListener. show() builds the prompt from those values. Two of the buttons each vibrate,
 * dismiss and report a choice, and the third only dismisses, with no callback.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.LinearItemBinding;
import app.util.VibrationHelper;

public class ConfirmImportDialog extends BaseDialog implements View.OnClickListener {

    public final String typeName;
    public final int count;
    public ConfirmCallback listener;

    public ConfirmImportDialog(Context context, int count, String typeName) {
        super(context);
        this.count = count;
        this.typeName = typeName;
    }

    public ConfirmImportDialog setListener(ConfirmCallback listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void initView() {
        this.setDefaultHeight();
        ((LinearItemBinding) this.binding).textOne.setOnClickListener(this);
        ((LinearItemBinding) this.binding).textTwo.setOnClickListener(this);
        ((LinearItemBinding) this.binding).textThree.setOnClickListener(this);
        // Back and outside taps are both disabled, so the dialog closes only through one of its
        // buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public LinearItemBinding createBinding() {
        return LinearItemBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    /**
     * The prompt is rebuilt on each show from the values fixed at construction, with count filling
     * %d and typeName filling %s; for example, 3 and the video type name give a prompt about
     * importing 3 videos.
     */
    @Override
    public void show() {
        ((LinearItemBinding) this.binding).textFour.setText(
            String.format("即将导入 %d 个%s至私密空间\n请选择对手机系统中原文件的处理方式", this.count, this.typeName));
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (R.id.m1 == v.getId()) {
            VibrationHelper.vibrateAlert();
            dismiss();
            // The listener is optional. dismiss runs first, so the callback finds the dialog
            // already closed; false here means the originals are kept.
            if (this.listener != null) {
                this.listener.onResult(false);
            }
        } else if (R.id.Y0 == v.getId()) {
            VibrationHelper.vibrateLongDoubleTap();
            dismiss();
            if (this.listener != null) {
                this.listener.onResult(true);
            }
        } else if (R.id.O0 == v.getId()) {
            dismiss();
        }
    }

    /**
     * Receives true when the user chose to delete the originals after import, and false to keep
     * them.
     */
    public interface ConfirmCallback {
        void onResult(boolean deleteOriginal);
    }
}
