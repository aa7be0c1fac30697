/*
 * Shows a SectionBinding layout at the base dialog's default height, registers itself as the click
 * listener for the name text, and closes on a matching click.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.SectionBinding;

public class ButtonDialog extends BaseDialog implements View.OnClickListener {

    public ButtonDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        this.setDefaultHeight();
        ((SectionBinding) this.binding).nameText.setOnClickListener(this);
    }

    @Override
    public SectionBinding createBinding() {
        return SectionBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    @Override
    public void onClick(View v) {
        // Only a view whose id equals this resource id dismisses the dialog; any other click is
        // ignored.
        if (R.id.X0 == v.getId()) {
            dismiss();
        }
    }
}
