/*
 * Prompts for a password in a form with a title, a hint line and an input field, and hands
 * non-empty text to a PasswordCallback. showWithText shows the dialog, stores the callback and
 * clears any old input. After a short delay it focuses the field and raises the soft keyboard.
 * dismiss clears the callback and hides the keyboard. Of the two buttons, one only dismisses, and
 * the other validates and submits.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.EditFormBinding3;
import app.util.DeviceInfo;

public class PasswordDialog extends BaseDialog implements View.OnClickListener {

    public PasswordCallback callback;

    public PasswordDialog(Context context) {
        super(context);
    }

    public void showWithText(String title, String placeholder, PasswordCallback listener) {
        super.show();
        this.callback = listener;
        ((EditFormBinding3) this.binding).submitText.setText(title);
        ((EditFormBinding3) this.binding).labelThree.setText(placeholder);
        ((EditFormBinding3) this.binding).inputField.setText("");
        DeviceInfo.setRoundCorners(((EditFormBinding3) this.binding).labelOne, 20);
        DeviceInfo.setRoundCorners(((EditFormBinding3) this.binding).labelTwo, 20);

        ((EditFormBinding3) binding).inputField.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((EditFormBinding3) binding).inputField.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(((EditFormBinding3) binding).inputField, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.callback = null;
        DeviceInfo.hideKeyboard(((EditFormBinding3) this.binding).inputField);
    }

    @Override
    public EditFormBinding3 createBinding() {
        return EditFormBinding3.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        this.setDefaultHeight();
        // Back closes the dialog but outside taps do not, so a stray tap does not throw away typed
        // input.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(false);
        ((EditFormBinding3) this.binding).labelOne.setOnClickListener(this);
        ((EditFormBinding3) this.binding).labelTwo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.B7 == v.getId()) {
            dismiss();
        } else if (R.id.C7 == v.getId()) {
            String text = ((EditFormBinding3) binding).inputField.getText().toString();
            // Empty input is rejected in place: the hint line shows the error, and the dialog
            // stays open with its callback kept.
            if (TextUtils.isEmpty(text)) {
                ((EditFormBinding3) this.binding).labelThree.setText("密码不能为空，请输入");
                return;
            }
            // dismiss() clears the field, so keep the callback first
            PasswordCallback callback = this.callback;
            // dismiss runs before onSubmit, so the keyboard is already hidden and the field
            // cleared when the callback runs. With no callback, the typed text is dropped.
            if (callback != null) {
                dismiss();
                callback.onSubmit(text);
            } else {
                dismiss();
            }
        }
    }

    public interface PasswordCallback {
        void onSubmit(String text);
    }
}
