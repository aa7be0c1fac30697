/*
 * Shows a bitmap and a formatted timestamp in a near-full-screen window, and forwards one action
 * button to an ImageListener. The listener can be set ahead of time with setListener or passed to
 * showImage, which keeps the old one when given null. dismiss clears it, so each showing needs the
 * listener set again. One button captures the listener, dismisses and then invokes it, while the
 * other only dismisses.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.base.BaseDialog;
import app.ui.binding.LinearRowBinding;

public class ImagePreviewDialog extends BaseDialog implements View.OnClickListener {

    public ImageListener listener;

    public ImagePreviewDialog(Context context) {
        super(context);
    }

    public void setListener(ImageListener listener) {
        this.listener = listener;
    }

    @Override
    public void initView() {
        this.applyFullScreenWindow(0.85f);
        // Both back and outside taps close the preview, and either way dismiss drops the listener.
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        ((LinearRowBinding) this.binding).subtitle.setOnClickListener(this);
        ((LinearRowBinding) this.binding).title.setOnClickListener(this);
    }

    @Override
    public LinearRowBinding createBinding() {
        return LinearRowBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    public void showImage(Bitmap bitmap, long elapsed, ImageListener listener) {
        super.show();
        if (listener != null) {
            this.listener = listener;
        }
        // A null bitmap falls back to a drawable resource. elapsed is read as epoch milliseconds,
        // and zero or a negative value shows the unknown-time text instead of a 1970 date.
        if (bitmap != null) {
            ((LinearRowBinding) this.binding).icon.setImageBitmap(bitmap);
        } else {
            ((LinearRowBinding) this.binding).icon.setImageResource(R.drawable.Q);
        }
        ((LinearRowBinding) this.binding).badge.setText(elapsed > 0 ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(new Date(elapsed)) : "未知时间");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.listener = null;
    }

    @Override
    public void onClick(View v) {
        if (R.id.Y0 == v.getId()) {
            // The listener is copied before dismiss because dismiss sets the field to null.
            ImageListener currentListener = this.listener;
            dismiss();
            if (currentListener != null) {
                currentListener.onAction();
            }
        } else if (R.id.V0 == v.getId()) {
            dismiss();
        }
    }

    public interface ImageListener {
        void onAction();
    }
}
