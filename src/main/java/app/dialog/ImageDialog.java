/*
 * Bottom sheet that shows a cover bitmap and two names, and forwards one of three actions to an
 * ActionListener given to showContent. Every action tap and close tap dismisses the sheet. Because
 * dismiss clears the listener, each showing delivers at most one callback.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;

import app.base.BaseBottomSheetDialog;
import app.ui.binding.ListItemBinding;

public class ImageDialog extends BaseBottomSheetDialog<ListItemBinding> implements View.OnClickListener {

    public ActionListener listener;

    public ImageDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        listener = null;
    }

    @Override
    public void initView() {
        binding.relativeLayout2.setOnClickListener(this);
        binding.relativeLayout1.setOnClickListener(this);
        binding.relativeLayout3.setOnClickListener(this);


        binding.imageView2.setOnClickListener(this);
        binding.textView3.setOnClickListener(this);

    }


    public void showContent(Bitmap coverBitmap, String sourceName, String customName, ActionListener callback) {
        this.listener = callback;
        // A null bitmap leaves whatever image the view already holds.
        if (coverBitmap != null) {
            binding.imageView1.setImageBitmap(coverBitmap);
        }
        binding.textView1.setText(sourceName);
        binding.textView2.setText(customName);
        super.show();
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // The ids V8, U8 and Z8 map to onPrimary, onSecondary and onConfirm; V0 and O0 only close
        // the sheet.
        if (R.id.V8 == vid || R.id.U8 == vid || R.id.Z8 == vid) {
            // The listener is copied before dismiss, because dismiss sets the field to null.
            ActionListener clickListener = this.listener;
            dismiss();
            if (clickListener == null) return;

            if (R.id.V8 == vid) {
                clickListener.onPrimary();
            } else if (R.id.U8 == vid) {
                clickListener.onSecondary();
            } else {
                clickListener.onConfirm();
            }
        } else if (R.id.V0 == vid || R.id.O0 == vid) {
            dismiss();
        }
    }

    public interface ActionListener {
        void onPrimary();

        void onSecondary();

        void onConfirm();
    }

    @Override
    public ListItemBinding createBinding() {
        return ListItemBinding.inflate(LayoutInflater.from(getContext()));
    }
}
