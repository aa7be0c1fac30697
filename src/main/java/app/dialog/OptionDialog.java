/*
 * Bottom sheet with a positive and a negative action reported to an OptionListener, plus clicks
 * that only close it. Callers call setTexts and setListener, then showWithOptions shows the sheet,
 * toggles the content and footer sections and fills the texts. Any dismissal clears the listener,
 * so it must be set again before each showing.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;

import app.ui.binding.ProfileBinding;

import app.util.DeviceInfo;

public class OptionDialog extends BaseBottomSheetDialog<ProfileBinding> implements View.OnClickListener {

    public interface OptionListener {
        void onPositive();
        void onNegative();
    }

    /**
     * Cleared by dismiss(); each action copies it before dismissing.
     */
    public OptionListener listener;
    public String titleText;
    public String subtitleText;

    public OptionDialog(Context context) {
        super(context);
    }

    @Override
    public ProfileBinding createBinding() {
        return ProfileBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void initView() {
        binding.avatarImage.setOnClickListener(this);
        binding.userNameText.setOnClickListener(this);
        binding.userTagText.setOnClickListener(this);
        binding.viewsText.setOnClickListener(this);
        binding.contentLayout.setOnClickListener(this);
        DeviceInfo.setRoundCorners(binding.userTagText, 27.0f);
    }

    public void setTexts(String authorText, String titleText) {
        // The authorText argument goes into titleText, and showWithOptions later writes titleText
        // into the authorText view. The titleText argument likewise ends up in the titleText view,
        // so each argument lands in the view of its own name.
        this.titleText = authorText;
        this.subtitleText = titleText;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // V0 and n1 close without notifying; D1 reports negative, and F0 or j report positive.
        if (R.id.V0 == id || R.id.n1 == id) {
            dismiss();
        } else if (R.id.D1 == id) {
            // Copied first because dismiss() nulls the field.
            OptionListener callback = this.listener;
            dismiss();
            if (callback != null) {
                callback.onNegative();
            }
        } else if (R.id.F0 == id || R.id.j == id) {
            OptionListener callback = this.listener;
            dismiss();
            if (callback != null) {
                callback.onPositive();
            }
        }
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void showWithOptions(boolean showContent, boolean showFooter, String tag) {
        super.show();
        // Hidden sections use GONE, so they take up no space in the sheet.
        binding.footerLayout.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(showContent ? View.VISIBLE : View.GONE);
        // Null or empty values leave the view's current text, including text from an earlier
        // showing of the same instance.
        if (titleText != null && !titleText.isEmpty()) {
            binding.authorText.setText(titleText);
        }
        if (subtitleText != null && !subtitleText.isEmpty()) {
            binding.titleText.setText(subtitleText);
        }
        if (tag != null && !tag.isEmpty()) {
            binding.tagText.setText(tag);
        }
    }
}
