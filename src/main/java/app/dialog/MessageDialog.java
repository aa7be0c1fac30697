/*
 * Alert dialog with a title, an optional icon, a message body and up to three buttons, set up
 * through chained setters that return the dialog. Each button calls its own listener with the
 * dialog, or simply dismisses when no listener is set. dismiss clears all three listeners, so they
 * must be set again before the same dialog is reused.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.DetailCardBinding;
import app.util.DeviceInfo;
import app.util.SizeFormatter;

public class MessageDialog extends BaseDialog<DetailCardBinding> implements View.OnClickListener {

    /**
     * One listener per button; a null entry makes that button only close the dialog.
     */
    public NegativeListener leftListener = null;
    public PositiveListener rightListener = null;
    public PositiveListener thirdListener = null;

    public MessageDialog(Context context) {
        super(context);
    }

    public static MessageDialog create(Context context) {
        return new MessageDialog(context);
    }

    public interface PositiveListener {
        void onRightClick(MessageDialog dialog);
    }

    public interface NegativeListener {
        void onLeftClick(MessageDialog dialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        leftListener = null;
        rightListener = null;
        thirdListener = null;
    }

    @Override
    public void initView() {
        setDefaultHeight();
        binding.nameText.setOnClickListener(this);
        binding.emailText.setOnClickListener(this);
        binding.actionPanel.setOnClickListener(this);
        // A default title is set when the view is built; setDialogTitle replaces it.
        this.setDialogTitle("系统提示");
    }

    /**
     * Sets the left button's text with no listener, so tapping that button dismisses; empty text
     * hides the button.
     */
    public MessageDialog setMessageText(String text) {
        return this.setLeftButton(text, null);
    }

    public MessageDialog setLeftButton(String text, NegativeListener listener) {
        binding.nameText.setText(text);
        // Empty or null text hides the button with GONE, so it takes no space in the layout.
        binding.nameText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        leftListener = listener;
        return this;
    }

    public MessageDialog setRightButton(String text, PositiveListener listener) {
        binding.emailText.setText(text);
        binding.emailText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        rightListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.j3) {
            // A set listener must close the dialog itself if needed; the dialog does not dismiss
            // after calling it.
            NegativeListener listener = leftListener;
            if (listener != null) {
                listener.onLeftClick(this);
            } else {
                this.dismiss();
            }
        } else if (vid == R.id.k3) {
            PositiveListener listener = rightListener;
            if (listener != null) {
                listener.onRightClick(this);
            } else {
                this.dismiss();
            }
        } else if (vid == R.id.m3) {
            // The third button reuses PositiveListener, so its handler is onRightClick as well.
            PositiveListener listener = thirdListener;
            if (listener != null) {
                listener.onRightClick(this);
            } else {
                this.dismiss();
            }
        }
    }

    /**
     * The text goes to phoneText, but visibility is toggled on actionPanel, so empty text hides
     * the whole panel.
     */
    public MessageDialog setThirdButton(String text, PositiveListener listener) {
        binding.phoneText.setText(text);
        binding.actionPanel.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        thirdListener = listener;
        return this;
    }

    public MessageDialog setCenteredMessage(String text) {
        return setMessageWithGravity(text, Gravity.CENTER);
    }

    /**
     * Text is applied through SizeFormatter.applyText rather than setText; the gravity, e.g.
     * Gravity.CENTER from setCenteredMessage, aligns it.
     */
    public MessageDialog setMessageWithGravity(String text, int gravity) {
        SizeFormatter.applyText(binding.actionText, text);
        binding.actionText.setGravity(gravity);
        return this;
    }

    public MessageDialog setDismissible(boolean cancelable) {
        this.setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Corner rounding runs after super.show, on every show.
        DeviceInfo.setRoundCorners(binding.nameText, 20f);
        DeviceInfo.setRoundCorners(binding.emailText, 20f);
        DeviceInfo.setRoundCorners(binding.actionPanel, 20f);
    }

    public MessageDialog setOutsideDismissible(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public MessageDialog setDialogTitle(String titleRes) {
        binding.noteText.setText(titleRes);
        return this;
    }

    public MessageDialog setIcon(int resId) {
        // setIcon forces the icon view visible; nothing in this class hides it again.
        binding.avatarImage.setVisibility(View.VISIBLE);
        binding.avatarImage.setImageResource(resId);
        return this;
    }


    @Override
    public DetailCardBinding createBinding() {
        return DetailCardBinding.inflate(LayoutInflater.from(getContext()));
    }
}
