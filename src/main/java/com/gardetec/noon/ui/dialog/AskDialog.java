/*
 * General confirm dialog built through chained setters for title, HTML content with gravity, an
 * optional icon, an optional checkbox row and confirm and cancel buttons; each setter writes into
 * the binding and returns the dialog. Confirm and cancel call their listeners when set and
 * otherwise dismiss the dialog. Tapping the checkbox only flips its selected state.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;

import app.binding.AskDialogBinding;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class AskDialog extends BaseDialog<AskDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public AskDialog(@NonNull Context context) {
        super(context);
    }

    public static AskDialog create(Context context) {
        return new AskDialog(context);
    }

    public AskDialog setTitle(String title) {
        binding.dgTitle.setText(title);
        return this;
    }

    public AskDialog setSelectBox(String text) {
        // Empty or null text hides the whole checkbox row; otherwise the row is shown, wired for
        // taps and placed 10dp below what sits above it.
        if (TextUtils.isEmpty(text)) {
            binding.selectedTips.setText("");
            binding.select.setVisibility(View.GONE);
        } else {
            binding.select.setVisibility(View.VISIBLE);
            binding.selectedTips.setText(text);
            binding.selected.setOnClickListener(this);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.select.getLayoutParams();
            params.topMargin = ViewUtils.dipToPx(10);
            binding.select.setLayoutParams(params);
        }
        return this;
    }

    public AskDialog setImageResource(@DrawableRes int resId) {
        // Showing an icon also pushes the content 20dp down to make room; setIcon does the same
        // from a drawable.
        binding.dgIcon.setVisibility(View.VISIBLE);
        binding.dgIcon.setImageResource(resId);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.dgContent.getLayoutParams();
        params.topMargin = ViewUtils.dipToPx(20);
        binding.dgContent.setLayoutParams(params);
        return this;
    }

    public AskDialog setContent(String content, int gravity) {
        binding.dgContent.setGravity(gravity);
        CommonUtils.setHtmlText(binding.dgContent, content);
        return this;
    }

    public AskDialog setIcon(Drawable icon) {
        // A null drawable leaves the icon and spacing unchanged.
        if (icon != null) {
            binding.dgIcon.setVisibility(View.VISIBLE);
            binding.dgIcon.setImageDrawable(icon);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.dgContent.getLayoutParams();
            params.topMargin = ViewUtils.dipToPx(20);
            binding.dgContent.setLayoutParams(params);
        }
        return this;
    }

    public AskDialog setContent(String content) {
        return setContent(content, Gravity.CENTER);
    }

    public AskDialog setConfirm(String confirm, OnConfirmListener confirmListener) {
        binding.confirm.setText(confirm);
        this.confirmListener = confirmListener;
        return this;
    }

    public AskDialog setCancel(String cancel, OnCancelListener cancelListener) {
        binding.cancel.setText(cancel);
        this.cancelListener = cancelListener;
        // The label and listener are stored first; an empty label then hides the cancel button and
        // its divider, leaving confirm as the only action.
        if (TextUtils.isEmpty(cancel)) {
            binding.cancel.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        }
        return this;
    }

    public AskDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    public AskDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public AskDialogBinding onCreateBinding() {
        return AskDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        binding.confirm.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        ViewUtils.setOutlineProvider(binding.dialogRoot, 12);
    }

    @Override
    public void onViewClick(@NonNull View view) {
        int id = view.getId();
        if (R.id.confirm == id) {
            // With a listener set, closing is left to that listener; without one the dialog just
            // dismisses.
            if (confirmListener != null) {
                confirmListener.onConfirm(this, null);
            } else {
                dismiss();
            }
        } else if (R.id.cancel == id) {
            if (cancelListener != null) {
                cancelListener.onCancel(this);
            } else {
                dismiss();
            }
        } else if (R.id.selected == id) {
            // Flips the checkbox state; nothing else in the dialog reacts to it.
            binding.selected.setSelected(!binding.selected.isSelected());
        }
    }
}
