/*
 * Builds a permission request card through chained setters. setType picks an icon and title pair
 * from PermissionType, and the other setters override the heading and message and attach the
 * confirm and cancel actions. The dialog starts on the storage type and cannot be cancelled, and
 * both buttons get rounded corners on each show. Clicking either button passes the dialog to its
 * listener, which must dismiss it; a button with no listener simply dismisses. dismiss clears both
 * listeners, so a reused instance needs them set again.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.DetailPanelBinding;
import app.util.DeviceInfo;

public class PermissionDialog extends BaseDialog implements View.OnClickListener {

    public PermissionType type = PermissionType.STORAGE;
    public CancelListener cancelListener = null;
    public ConfirmListener confirmListener = null;

    public PermissionDialog(Context context) {
        super(context);
    }

    public static PermissionDialog create(Context context) {
        return new PermissionDialog(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.confirmListener = null;
        this.cancelListener = null;
    }

    /**
     * A null type falls back to STORAGE. The heading is reset to the type's title, so call
     * setHeading after setType to override it.
     */
    public PermissionDialog setType(PermissionType type) {
        if (type == null) {
            type = PermissionType.STORAGE;
        }
        this.type = type;
        ((DetailPanelBinding) this.binding).iconImage.setImageResource(type.iconRes);
        ((DetailPanelBinding) this.binding).footerText.setText(this.type.titleRes);
        return this;
    }

    public PermissionDialog setHeading(String text) {
        ((DetailPanelBinding) this.binding).footerText.setText(text);
        return this;
    }

    public PermissionDialog setMessage(String text) {
        // Messages default to centered text; setMessageGravity accepts any Gravity value, such as
        // Gravity.START.
        return setMessageGravity(text, Gravity.CENTER);
    }

    public PermissionDialog setMessageGravity(String text, int gravity) {
        ((DetailPanelBinding) this.binding).labelText.setText(text);
        ((DetailPanelBinding) this.binding).labelText.setGravity(gravity);
        return this;
    }

    @Override
    public DetailPanelBinding createBinding() {
        return DetailPanelBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        this.setDefaultHeight();
        ((DetailPanelBinding) this.binding).subtitleText.setOnClickListener(this);
        ((DetailPanelBinding) this.binding).titleText.setOnClickListener(this);
        // Neither back nor outside taps close the dialog at first; setDismissable and
        // setOutsideCancelable can relax this for each instance.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        ((DetailPanelBinding) this.binding).iconImage.setImageResource(PermissionType.STORAGE.iconRes);
        ((DetailPanelBinding) this.binding).footerText.setText(PermissionType.STORAGE.titleRes);
    }

    /**
     * A null text keeps the current label but hides the button, and an empty string hides it too,
     * so a confirm action needs non-empty text to be visible.
     */
    public PermissionDialog setConfirmAction(String text, ConfirmListener listener) {
        if (text != null) {
            ((DetailPanelBinding) this.binding).subtitleText.setText(text);
        }
        ((DetailPanelBinding) this.binding).subtitleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        this.confirmListener = listener;
        return this;
    }

    public PermissionDialog setDismissable(boolean enabled) {
        this.setCancelable(enabled);
        return this;
    }

    public PermissionDialog setOutsideCancelable(boolean enabled) {
        this.setCanceledOnTouchOutside(enabled);
        return this;
    }

    /**
     * Unlike setConfirmAction, this never changes the cancel button's visibility, and a null text
     * keeps the existing label.
     */
    public PermissionDialog setCancelAction(String text, CancelListener listener) {
        if (text != null) {
            ((DetailPanelBinding) this.binding).titleText.setText(text);
        }
        this.cancelListener = listener;
        return this;
    }

    @Override
    public void show() {
        super.show();
        DeviceInfo.setRoundCorners(((DetailPanelBinding) this.binding).subtitleText, 20);
        DeviceInfo.setRoundCorners(((DetailPanelBinding) this.binding).titleText, 20);
    }

    @Override
    public void onClick(View view) {
        if (R.id.o3 == view.getId()) {
            // The listener receives the dialog and is responsible for dismissing it; without one,
            // the click just closes the dialog.
            ConfirmListener listener = this.confirmListener;
            if (listener != null) {
                listener.onConfirm(this);
            } else {
                dismiss();
            }
        } else if (R.id.i3 == view.getId()) {
            CancelListener listener = this.cancelListener;
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        }
    }

    public interface CancelListener {
        void onCancel(PermissionDialog dialog);
    }

    public interface ConfirmListener {
        void onConfirm(PermissionDialog dialog);
    }

    /**
     * Each type pairs an icon drawable with a title string resource, which setType applies. all()
     * returns a new array of the six types in declaration order.
     */
    public enum PermissionType {
        STORAGE(R.drawable.X, R.string.q3),
        NOTIFICATION(R.drawable.N, R.string.o3),
        CAMERA(R.drawable.y, R.string.m3),
        APP_SCAN(R.drawable.M, R.string.l3),
        FINGERPRINT(R.drawable.w, R.string.n3),
        PHONE(R.drawable.O, R.string.p3);

        public final int iconRes;
        public final int titleRes;

        PermissionType(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public static PermissionType[] all() {
            return new PermissionType[]{
                STORAGE,
                NOTIFICATION,
                CAMERA,
                APP_SCAN,
                FINGERPRINT,
                PHONE
            };
        }
    }
}
