/*
 * A full-screen message dialog that cannot be cancelled, with two button layouts chosen by whether
 * a Callback2 is supplied. With a callback, summaryText and titleText appear inside actionLayout;
 * without one, only detailText shows. The c2 click closes the dialog and then calls onConfirm,
 * while n1 and D2 only close it. dismiss clears the stored callback.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseDialog;
import app.ui.binding.DetailPageBinding2;
import app.util.DeviceInfo;
import app.vault.Callback2;

public class OptionDialog2 extends BaseDialog implements View.OnClickListener {

    public Callback2 listener;

    public OptionDialog2(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void initView() {
        applyFullScreenWindow(0.0f);
        ((DetailPageBinding2) this.binding).detailText.setOnClickListener(this);
        ((DetailPageBinding2) this.binding).summaryText.setOnClickListener(this);
        ((DetailPageBinding2) this.binding).titleText.setOnClickListener(this);
        // Back presses and outside taps cannot close this dialog; it stays until dismiss is
        // called, as onClick does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void showMessage(String message, Callback2 listener) {
        super.show();
        this.listener = listener;
        // Decides the layout. For example, showMessage("text", null) shows cardView and detailText
        // and hides actionLayout, summaryText and titleText.
        boolean hasListener = listener != null;
        ((DetailPageBinding2) this.binding).countText.setText(message);
        ((DetailPageBinding2) this.binding).cardView.setVisibility((message == null || message.trim().isEmpty()) ? View.GONE : View.VISIBLE);
        ((DetailPageBinding2) this.binding).imageView.setImageResource(R.mipmap.y);
        ((DetailPageBinding2) this.binding).avatarView.setImageResource(R.mipmap.A);
        ((DetailPageBinding2) this.binding).infoLayout.setVisibility(View.VISIBLE);
        ((DetailPageBinding2) this.binding).actionLayout.setVisibility(hasListener ? View.VISIBLE : View.GONE);
        ((DetailPageBinding2) this.binding).summaryText.setVisibility(hasListener ? View.VISIBLE : View.GONE);
        ((DetailPageBinding2) this.binding).titleText.setVisibility(hasListener ? View.VISIBLE : View.GONE);
        ((DetailPageBinding2) this.binding).detailText.setVisibility(hasListener ? View.GONE : View.VISIBLE);
        DeviceInfo.setRoundCorners(((DetailPageBinding2) this.binding).summaryText, 25.0f);
        DeviceInfo.setRoundCorners(((DetailPageBinding2) this.binding).detailText, 25.0f);
    }

    @Override
    public DetailPageBinding2 createBinding() {
        return DetailPageBinding2.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View view) {
        if (R.id.c2 == view.getId()) {
            // Copied before dismiss, which would otherwise null it before onConfirm could run.
            Callback2 oldListener = this.listener;
            dismiss();
            if (oldListener != null) {
                oldListener.onConfirm();
            }
        } else if (R.id.n1 == view.getId() || R.id.D2 == view.getId()) {
            dismiss();
        }
    }
}
