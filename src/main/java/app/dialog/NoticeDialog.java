/*
 * A bottom sheet that can show one line of text. A tap on the view with id d2 closes the sheet and
 * then reports the tap to an OnChangeListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;
import app.ui.binding.LabelValueBinding;
import app.vault.OnChangeListener;

public class NoticeDialog extends BaseBottomSheetDialog implements View.OnClickListener {
    public OnChangeListener listener;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }

    @Override
    public void initView() {
        ((LabelValueBinding) binding).linkText.setOnClickListener(this);
    }

    public void showNotice(String context, OnChangeListener listener) {
        this.listener = listener;
        // Blank text, including text that is only whitespace, hides contentLayout entirely instead
        // of showing an empty line; the listener is stored before show in either case.
        if (context != null && !context.trim().isEmpty()) {
            ((LabelValueBinding) binding).titleText.setText(context);
            ((LabelValueBinding) binding).contentLayout.setVisibility(View.VISIBLE);
        }else {
            ((LabelValueBinding) binding).contentLayout.setVisibility(View.GONE);
        }
        // The views are filled before super.show here, so the sheet appears with its final
        // content.
        super.show();
    }

    @Override
    public void onClick(View view) {
        if (R.id.d2 == view.getId()) {
            // A local copy is needed because dismiss clears listener before onChange is called.
            OnChangeListener oldListener = listener;
            dismiss();
            if (oldListener != null) {
                oldListener.onChange();
            }
        }
    }

    @Override
    public LabelValueBinding createBinding() {
        return LabelValueBinding.inflate(LayoutInflater.from(getContext()));
    }
}
