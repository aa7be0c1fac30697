/*
 * Shows an undimmed progress dialog with an optional message, and uses the default loading text
 * when the message is null or empty.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.gardetec.noon.base.BaseDialog;

import d1.LoadingDialogBinding;

import m1.StringHelper;

import n0.BasePresenter;

public class LoadingDialog extends BaseDialog<LoadingDialogBinding, BasePresenter> {

    public LoadingDialog(Context context) {
        super(context, 0, false);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    @Override
    public BasePresenter createAgent() {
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
     * Unlike show(), this overload leaves the progress bar's indeterminate mode alone; non-empty
     * text is rendered as HTML through StringHelper.
     */
    public void show(String loading) {
        super.show();

        if (TextUtils.isEmpty(loading)) {
            binding.loading.setText(StringHelper.getString().getLoading());
        } else {
            StringHelper.setHtmlText(binding.loading, loading);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Indeterminate mode is turned off on dismiss, and only the no-argument show() turns it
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
            binding.loading.setText(StringHelper.getString().getLoading());
        } else {
            StringHelper.setHtmlText(binding.loading, loading);
        }
    }
}
