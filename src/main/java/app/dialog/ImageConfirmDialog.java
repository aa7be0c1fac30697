/*
 * Bottom sheet that shows an icon with a line of text and reports one of two choices to an
 * ImageConfirmListener. showContent sets the content and the listener, then shows the sheet. Any
 * dismissal drops the listener, so each showing reports at most one choice.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;

import app.ui.binding.ItemInfoBinding;

public class ImageConfirmDialog extends BaseBottomSheetDialog<ItemInfoBinding> implements View.OnClickListener {

    public interface ImageConfirmListener {
        void onConfirm();
        void onCancel();
    }

    public ImageConfirmListener listener;

    public ImageConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public ItemInfoBinding createBinding() {
        return ItemInfoBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void initView() {
        binding.leftPanel.setOnClickListener(this);
        binding.rightPanel.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        binding.label.setOnClickListener(this);
    }

    /**
     * The listener has to be passed again for every showing, because dismiss() clears it.
     */
    public void showContent(int iconResId, String content, ImageConfirmListener listener) {
        this.listener = listener;
        binding.arrow.setImageResource(iconResId);
        binding.value.setText(content);
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.R8 == id || R.id.Z8 == id) {
            // The listener is copied before dismiss() nulls it. R8 reports confirm and Z8 reports
            // cancel, both after the dialog has closed.
            ImageConfirmListener callback = this.listener;
            dismiss();
            if (callback == null) return;
            if (R.id.R8 == id) {
                callback.onConfirm();
            } else {
                callback.onCancel();
            }
        } else if (R.id.V0 == id || R.id.O0 == id) {
            // V0 and O0 close the dialog without notifying the listener.
            dismiss();
        }
    }
}
