/*
 * Shows a fixed age-suitability notice in a dialog: onViewCreated sets its title, button text and
 * HTML body from CommonUtils and makes links in the body tappable. The chained setters write
 * straight into the binding and return the dialog. The confirm button calls the listener given to
 * setConfirm, or simply dismisses when none was given.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;

import app.binding.AgeDialogBinding;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;

import listener.ViewClickListener;

public class AgeDialog extends BaseDialog<AgeDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public AgeDialog(@NonNull Context context) {
        super(context);
    }

    public AgeDialog setTitle(String title) {
        binding.dgTitle.setText(title);
        return this;
    }

    /**
     * Gravity is applied before the HTML text is set; the one-argument overload centers the text.
     */
    public AgeDialog setContent(String content, int gravity) {
        binding.dgContent.setGravity(gravity);
        CommonUtils.setHtmlText(binding.dgContent, content);
        return this;
    }

    public AgeDialog setContent(String content) {
        return setContent(content, Gravity.CENTER);
    }

    public AgeDialog setConfirm(String confirm, OnConfirmListener confirmListener) {
        binding.confirm.setText(confirm);
        this.confirmListener = confirmListener;
        return this;
    }

    public AgeDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public AgeDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public AgeDialogBinding onCreateBinding() {
        return AgeDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        binding.confirm.setOnClickListener(this);
        binding.dgTitle.setText("适龄说明");
        binding.confirm.setText("确定");
        String content = CommonUtils.getString().getAgeContent();
        CommonUtils.setHtmlText(binding.dgContent, content);
        // LinkMovementMethod is what makes links in the HTML body respond to taps; without it they
        // render but do nothing.
        binding.dgContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (R.id.confirm == id) {
            // With a listener set, closing the dialog is left to that listener; the dialog
            // dismisses itself only when no listener was given.
            if (confirmListener != null) {
                confirmListener.onConfirm(this, null);
            } else {
                dismiss();
            }
        }
    }
}
