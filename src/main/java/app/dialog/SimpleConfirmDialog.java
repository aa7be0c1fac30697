/*
 * Bottom sheet with no actions of its own: clicks on V0 or X0 close it, and the first dismissal
 * runs the callback given to showWithCallback. The callback is taken and cleared before it runs,
 * and submitted latches. Later dismissals of the same instance therefore run nothing, even after a
 * second showWithCallback.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.BaseBottomSheetDialog;

import app.resources2.BottomSheetIds;

import app.ui.binding.SimpleItemBinding;

import app.vault.OnChangeListener;

public class SimpleConfirmDialog extends BaseBottomSheetDialog<SimpleItemBinding> implements View.OnClickListener{

    public OnChangeListener callback;
    /**
     * Never reset, so only the first dismissal of this instance notifies.
     */
    public boolean submitted = false;

    public SimpleConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public SimpleItemBinding createBinding() {
        return SimpleItemBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The copy-and-clear before onChange keeps a dismiss() reached from the callback from
        // running it twice.
        if (!submitted) {
            submitted = true;
            OnChangeListener r = callback;
            callback = null;
            if (r != null) {
                r.onChange();
            }
        }
    }

    @Override
    public void initView() {
        binding.icon.setOnClickListener(this);
        binding.label.setOnClickListener(this);
    }

    public void showWithCallback(OnChangeListener callback) {
        this.callback = callback;
        super.show();

        // The sheet is expanded only when the bottomSheet view is found, and skipping the
        // collapsed state makes a downward drag hide it.
        View bottomSheet = findViewById(BottomSheetIds.bottomSheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.V0 == id || R.id.X0 == id) {
            dismiss();
        }
    }
}
