/*
 * Shows an undimmed progress dialog with an optional message, and uses the default loading text
 * when the message is null or empty.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.noon.base.BaseDialog;

import app.binding.LoadingDialogBinding;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;

public class LoadingDialog extends BaseDialog<LoadingDialogBinding, DeviceParamsPresenter> {

    public LoadingDialog(Context context) {
        super(context, 0, false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        // No presenter is returned, because this dialog makes no requests.
        return null;
    }

    @Override
    public void onViewCreated() {
        applyDim(0f);
    }

    @Override
    public void show() {
        super.show();
        binding.progress.setIndeterminate(true);
    }

    /**
     * Like show(), this overload turns the progress bar's indeterminate mode on; non-empty
     * text is rendered as HTML through CommonUtils.
     */
    public void show(String loading) {
        super.show();
        binding.progress.setIndeterminate(true);

        if (TextUtils.isEmpty(loading)) {
            binding.loading.setText(CommonUtils.getString().getLoading());
        } else {
            CommonUtils.setHtmlText(binding.loading, loading);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Indeterminate mode is turned off on dismiss, and both show overloads turn it
        // back on.
        binding.progress.setIndeterminate(false);
    }

    @Override
    public LoadingDialogBinding onCreateBinding() {
        return LoadingDialogBinding.inflate(getLayoutInflater());
    }

    /**
     * Updates the message of an open dialog, with the same empty-text fallback as show(String).
     */
    public void setLoading(String loading) {
        if (TextUtils.isEmpty(loading)) {
            binding.loading.setText(CommonUtils.getString().getLoading());
        } else {
            CommonUtils.setHtmlText(binding.loading, loading);
        }
    }
}
