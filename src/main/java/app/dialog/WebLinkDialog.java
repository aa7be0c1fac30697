/*
 * Bottom sheet that shows a message built from a given title and can open PolicyUrls.privacyUrl in
 * WebBrowserActivity. showWithTitle stores the callback, formats the message, then shows and
 * expands the sheet. V0 or X0 close the sheet, while B1 opens the page and leaves the sheet open.
 * The callback runs at most once, on the first dismissal of this instance.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.WebBrowserActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.base.BaseBottomSheetDialog;

import app.resources2.BottomSheetIds;

import app.ui.binding.LinearDetailBinding;

import app.vault.OnChangeListener;

import app.vault.PolicyUrls;

public class WebLinkDialog extends BaseBottomSheetDialog<LinearDetailBinding> implements View.OnClickListener {

    public OnChangeListener callback;
    /**
     * Latched by the first dismiss() and never reset.
     */
    public boolean submitted = false;

    public WebLinkDialog(Context context) {
        super(context);
    }

    @Override
    public LinearDetailBinding createBinding() {
        return LinearDetailBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The callback is copied and cleared before it runs, so a re-entrant dismiss() cannot run
        // it twice.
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
        binding.title.setOnClickListener(this);
        binding.subtitle.setOnClickListener(this);
    }

    public void showWithTitle(String title, OnChangeListener callback) {
        this.callback = callback;
        // String c2 takes title as its single format argument, and the message is set before the
        // sheet is shown.
        binding.value.setText(String.format(getContext().getString(R.string.c2), title));
        super.show();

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
        } else if (R.id.B1 == id) {
            // The page opens while the dialog stays open, and the callback is not run.
            WebBrowserActivity.openUrl(getContext(), PolicyUrls.privacyUrl);
        }
    }
}
