/*
 * Bottom sheet that applies one of two AppIconManager.IconAlias values. A click on G4 applies
 * DESKTOP2 and a click on H4 applies DESKTOP4, both through applyMode, while V0 or R1 only close
 * the sheet. The callback from showWithCallback runs at most once, on the first dismissal of this
 * instance.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.BaseBottomSheetDialog;

import app.resources2.BottomSheetIds;

import app.ui.binding.ImageTextBinding;

import app.util.ToastUtil;

import app.util.VibrationHelper;

import app.vault.AppIconManager;

import app.vault.OnChangeListener;

public class ShortcutTypeDialog extends BaseBottomSheetDialog<ImageTextBinding> implements View.OnClickListener{

    public OnChangeListener callback;
    /**
     * Latched by the first dismiss() and never reset.
     */
    public boolean submitted = false;

    public ShortcutTypeDialog(Context context) {
        super(context);
    }

    @Override
    public ImageTextBinding createBinding() {
        return ImageTextBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback is copied and cleared before it runs, so a dismiss() reached from inside
        // onChange cannot run it again.
        if (!submitted) {
            submitted = true;
            OnChangeListener runnable = this.callback;
            this.callback = null;
            if (runnable != null) {
                runnable.onChange();
            }
        }
    }

    @Override
    public void initView() {
        binding.leftLayout.setOnClickListener(this);
        binding.rightLayout.setOnClickListener(this);
        binding.iconImage.setOnClickListener(this);
        binding.nameText.setOnClickListener(this);
    }

    public final void applyMode(AppIconManager.IconAlias mode) {
        VibrationHelper.vibrateShort();
        // Exceptions from applyIcon are caught here. Either way string M0 is shown and the dialog
        // closes, which runs the callback.
        try {
            AppIconManager.applyIcon(getContext(), mode);
            ToastUtil.showToast(getContext().getString(R.string.M0));
        } catch (Exception e) {
            ToastUtil.showToast(getContext().getString(R.string.M0));
        }
        dismiss();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if(R.id.G4 == id) {
            ShortcutTypeDialog.this.applyMode(AppIconManager.IconAlias.DESKTOP2);
        }else if(R.id.H4 == id) {
            ShortcutTypeDialog.this.applyMode(AppIconManager.IconAlias.DESKTOP4);
        }if (R.id.V0 == id || R.id.R1 == id) {
            ShortcutTypeDialog.this.dismiss();
        }
    }

    /**
     * The callback is stored before showing. If the bottomSheet view is found, the sheet then
     * opens fully expanded with the collapsed state skipped.
     */
    public void showWithCallback(OnChangeListener listener) {
        this.callback = listener;
        super.show();
        View bottomSheet = findViewById(BottomSheetIds.bottomSheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
