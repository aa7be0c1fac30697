/*
 * Shows a simple success notice for a reward task. The title and HTML content come from a
 * comma-separated string when the view is created, and the confirm button closes the dialog. The
 * setters return this, so calls can be chained after create().
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;

import app.binding.TaskSuccessDialogBinding;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class TaskSuccessDialog extends BaseDialog<TaskSuccessDialogBinding, DeviceParamsPresenter> implements ViewClickListener {

    public static TaskSuccessDialog create(Context context) {
        return new TaskSuccessDialog(context);
    }

    public TaskSuccessDialog(Context context) {
        super(context);
    }

    /**
     * Centres the content; use the two-argument form for other gravity.
     */
    public TaskSuccessDialog setContent(String content) {
        return setContent(content, Gravity.CENTER);
    }


    /**
     * Writes directly to the binding, so it needs the binding to exist. A later call replaces the
     * content set in onViewCreated.
     */
    public TaskSuccessDialog setContent(String content, int gravity) {
        binding.dgContent.setGravity(gravity);
        CommonUtils.setHtmlText(binding.dgContent, content);
        return this;
    }

    public TaskSuccessDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public TaskSuccessDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        binding.confirm.setOnClickListener(this);
        ViewUtils.setOutlineProvider(binding.dialogRoot, 12);
        // Index 0 is the title. Index 1 is the HTML content, passed through setContent with
        // centred gravity.
        String[] split = CommonUtils.getString().getRewardTaskSuccess().split(",");
        binding.title.setText(split[0]);
        setContent(split[1]);
        binding.confirm.setText("知道了");
    }

    @Override
    public TaskSuccessDialogBinding onCreateBinding() {
        return TaskSuccessDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewClick(View v) {
        final int vId = v.getId();
        if (R.id.confirm == vId) {
            dismiss();
        }
    }

}
