/*
 * Shows a notice whose title, HTML content, button label and closability come from a
 * GameIndex.DialogExt passed to show. The button label falls back to "确定" when the configured
 * sub-text is empty. When isClose is true, the close icon and back-press cancel are enabled and
 * the main button just dismisses. Otherwise both are disabled, and the main button dismisses and
 * then calls CommonUtils.kill. No presenter is used.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.GameIndex;

import app.binding.NoticeDialogBinding;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;

public class NoticeDialog extends BaseDialog<NoticeDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public GameIndex.DialogExt dialogExt;

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public NoticeDialogBinding onCreateBinding() {
        return NoticeDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        // No presenter, so this dialog never uses agent.
        return null;
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        setCanceledOnTouchOutside(false);
        binding.btn.setOnClickListener(this);
    }

    public void show(GameIndex.DialogExt dialogExt) {
        this.dialogExt = dialogExt;
        binding.title.setText(dialogExt.getTitle());
        binding.notice.setText(CommonUtils.htmlText(dialogExt.getContent()));
        binding.btn.setText(TextUtils.isEmpty(dialogExt.getSubText()) ? "确定" : dialogExt.getSubText());
        // Text is set before showing, and cancelability is set after super.show, so those settings
        // reflect the current DialogExt.
        super.show();
        if (dialogExt.isClose()) {
            setCancelable(true);
            binding.close.setVisibility(View.VISIBLE);
            binding.close.setOnClickListener(this);
        } else {
            setCancelable(false);
            // INVISIBLE rather than GONE keeps the hidden close icon's space in the layout, and
            // removing its listener stops taps on it.
            binding.close.setVisibility(View.INVISIBLE);
            binding.close.setOnClickListener(null);
        }
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btn == id) {
            // A click before show(DialogExt) has set the config only dismisses.
            if (dialogExt == null) {
                dismiss();
                return;
            }
            if (dialogExt.isClose()) {
                dismiss();
            } else {
                dismiss();
                CommonUtils.kill();
            }
        } else if (R.id.close == id) {
            dismiss();
        }
    }
}
