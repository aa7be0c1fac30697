/*
 * Dialog for a multi-step task whose progress lives in the InstallDetector singleton. The confirm
 * button ends the task once InstallDetector reports it finished. Before that, it opens the install
 * package when isInstalled is true, and otherwise plays video 7. The dialog reads this state on
 * show, on each "task" EventBus event and on confirm clicks, and switches the labels to match.
 * finishTask hands off to the FinishListener at most once per listener given to show.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import ads.AdManager;

import app.download.DownloadManager;

import app.binding.TaskDialogBinding;

import listener.ViewClickListener;

import app.game.InstallDetector;

import app.presenter.DeviceParamsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.CommonUtils;
import app.util.ToastHelper;
import app.util.ViewUtils;

/**
 * 任务要求的弹窗
 */

public class TaskDialog extends BaseDialog<TaskDialogBinding, DeviceParamsPresenter> implements ViewClickListener {
    /**
     * Callback from the latest show; finishTask clears it before calling it, so it fires once.
     */
    public FinishListener finishListener = null;

    @Override
    public TaskDialogBinding onCreateBinding() {
        return TaskDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        // Registered when the views are created and unregistered in dismiss, so "task" events
        // reach update only in between.
        EventBus.getDefault().register(this);
        binding.confirm.setOnClickListener(this);
        binding.cancel.setOnClickListener(this);
        ViewUtils.setOutlineProvider(binding.dialogRoot, 12);
        // All texts come from one comma-separated string; fields 2–7 are used here and fields 8
        // and 9 later, so the string needs at least ten fields.
        String[] taskTips = CommonUtils.getString().getRewardTask().split(",");
        setTitle(taskTips[2]);
        // Any "#FFFFFF" in the content is replaced with the accent color's hex before the text is
        // rendered as HTML.
        setContent(taskTips[3].replaceAll("#FFFFFF", CommonUtils.hexColor(getContext(), R.color.colorAccent)));
        binding.step1.setText(taskTips[4]);
        binding.step2.setText(taskTips[5]);
        binding.step3.setText(taskTips[6]);
        binding.confirm.setText(taskTips[7]);
    }

    public static TaskDialog create(Context context) {
        return new TaskDialog(context);
    }

    public TaskDialog(Context context) {
        super(context);
    }

    /**
     * 显示弹窗并刷新应用包列表
     */
    public void show(FinishListener listener) {
        finishListener = listener;
        super.show();
        // Refreshes InstallDetector's package list, then sets the labels from its installed state.
        InstallDetector.getInstance().refreshPackages(getContext());
        updateState(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(String event) {
        // Other string events on the bus are ignored.
        if (event.equals("task")) {//收到任务事件时刷新状态
            if (InstallDetector.getInstance().isFinished()) {
                finishTask();
            } else {
                // When the task isn't finished, lastPackage runs before updateState, so the labels
                // follow the latest package state.
                InstallDetector.getInstance().lastPackage(getContext());
                updateState(false);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    public TaskDialog setTitle(String title) {
        binding.dgTitle.setText(title);
        return this;
    }

    public TaskDialog setContent(String content) {
        // Defaults to centered text.
        return setContent(content, Gravity.CENTER);
    }

    public TaskDialog setContent(String content, int gravity) {
        binding.dgContent.setGravity(gravity);
        CommonUtils.setHtmlText(binding.dgContent, content);
        return this;
    }

    public TaskDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public TaskDialog setDialogCanceledOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (R.id.confirm == id) {
            onConfirmClick();
        } else if (R.id.cancel == id) {
            dismiss();
        }
    }

    /**
     * 点击确认的响应事件
     */
    public final void onConfirmClick() {
        // Order matters: a finished task wins over an installed package, and an installed package
        // wins over playing a video.
        if (InstallDetector.getInstance().isFinished()) {// 如果已经完成，就结束任务
            finishTask();
            return;
        }
        if (InstallDetector.getInstance().isInstalled()) {
            // The open flag is set on InstallDetector before the installed package is launched.
            InstallDetector.getInstance().setOpen(true);
            // 安装了应用，直接打开
            DownloadManager.getInstance().openApp(getContext(), InstallDetector.getInstance().getInstallPackage());
            return;
        }
        // Video 7 plays only when the package isn't installed; a valid close refreshes the package
        // state and the labels, and any other close only shows a toast.
        AdManager.showVideo(7, new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult result) {
                if (result.isValid()) {
                    InstallDetector.getInstance().lastPackage(getContext());
                    updateState(true);
                } else {
                    ToastHelper.toast(CommonUtils.getString().getAdShowTips());
                }
            }
        });
    }

    public final void finishTask() {
        if (finishListener != null) {
            // Field 9 of the task string is the toast text.
            ToastHelper.toast(CommonUtils.getString().getRewardTask().split(",")[9]);
            // The field is cleared before dismiss and before the callback, so a later event or
            // click can't call it again; such later calls only dismiss.
            FinishListener temp = finishListener;
            finishListener = null;
            this.dismiss();
            temp.onFinished();
        } else {
            this.dismiss();
        }
    }

    /**
     * 更新状态
     */
    public final void updateState(boolean adClose) {
        String[] taskTips = CommonUtils.getString().getRewardTask().split(",");
        new StringBuilder().append("updateState-->adClose：").append(adClose).append("，isInstalled：")
                .append(InstallDetector.getInstance().isInstalled()).append("，isH5：").append(InstallDetector.getInstance().isH5());
        // When the package is installed, confirm shows field 8 and the cancel button and divider
        // are hidden; otherwise confirm shows field 7 and both are visible.
        if (InstallDetector.getInstance().isInstalled()) {
            binding.confirm.setText(taskTips[8]);
            binding.cancel.setVisibility(View.GONE);
            binding.line.setVisibility(View.GONE);
        } else {
            binding.confirm.setText(taskTips[7]);
            binding.cancel.setVisibility(View.VISIBLE);
            binding.line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 任务要求的完成监听器
     */
    public interface FinishListener {
        /**
         * 任务完成
         */
        void onFinished();
    }
}
