/*
 * Single-button message dialog with a title, scrollable HTML content and a confirm button,
 * configured through setters that each return this so calls can be chained. Confirm either hands
 * control to the supplied listener or, when none is set, dismisses.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;

import app.binding.ErrorDialogBinding;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class ErrorDialog extends BaseDialog<ErrorDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public ErrorDialog(Context context) {
        super(context);
    }

    /**
     * Lets callers chain from construction, as in
     * create(ctx).setTitle(..).setContent(..).setConfirm(..).show().
     */
    public static ErrorDialog create(Context context) {
        return new ErrorDialog(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public ErrorDialogBinding onCreateBinding() {
        return ErrorDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        binding.confirm.setOnClickListener(this);

        // Default title and confirm caption; setTitle and setConfirm replace them.
        binding.dgTitle.setText(CommonUtils.getString().getTextTips());
        binding.confirm.setText("确定");

        ViewUtils.setOutlineProvider(binding.dialogRoot, 12);
    }

    public ErrorDialog setTitle(String text) {
        binding.dgTitle.setText(text);
        return this;
    }

    public ErrorDialog setContent(String text) {
        // Content is centred unless a gravity is passed to the two-argument overload.
        return setContent(text, Gravity.CENTER);
    }

    public ErrorDialog setContent(String text, int gravity) {
        binding.dgContent.setGravity(gravity);
        CommonUtils.setHtmlText(binding.dgContent, text);
        // Scrolling movement lets long content scroll within the text view instead of being cut
        // off.
        binding.dgContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        return this;
    }

    /**
     * Passing null restores the default behaviour where confirm simply dismisses.
     */
    public ErrorDialog setConfirm(String confirmText, OnConfirmListener listener) {
        binding.confirm.setText(confirmText);
        this.confirmListener = listener;
        return this;
    }

    public ErrorDialog setDialogCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    public ErrorDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.confirm == id) {
            if (null != confirmListener) {
                // The listener receives this dialog and a null result. The dialog is not dismissed
                // here, so the listener must close it if needed.
                confirmListener.onConfirm(this, null);
            } else {
                dismiss();
            }
        }
    }
}
