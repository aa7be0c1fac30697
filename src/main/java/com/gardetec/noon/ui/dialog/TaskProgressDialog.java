/*
 * Shows a non-cancelable progress dialog for a reward task. show() fills the title and subtitle
 * from a comma-separated string and starts a countdown on the close button. After a short delay it
 * animates a progress bar up to the current count. The countdown callbacks update the button text
 * on each tick and restyle the button when the countdown ends. The animator is kept in a field so
 * dismiss() can stop it.
 */
package com.gardetec.noon.ui.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.ui.widgets.CountdownTextView;

import app.binding.TaskProgressDialogBinding;

import app.game.AppManager;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;

import app.core.ThreadUtils;

import listener.ViewClickListener;

public class TaskProgressDialog extends BaseDialog<TaskProgressDialogBinding, DeviceParamsPresenter> implements ViewClickListener, CountdownTextView.CountdownListener {

    /**
     * Set by startProgress and cancelled in dismiss(); stays null until the first progress run.
     */
    public ValueAnimator animator;

    public TaskProgressDialog(Context context) {
        super(context);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated() {
        applyDim(0f);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.btnClose.setOnClickListener(this);
        binding.btnClose.setOnCountdownListener(this);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void show(int countDownNumber, int timeLimited) {
        super.show();
        //设置标题及副标题
        String[] split = CommonUtils.getString()
                .getRewardTaskProgress().split(",");
        binding.title.setText(split[0]);
        // Once the count has met or passed the limit, nothing remains, so the fixed field-3
        // subtitle replaces the template.
        if (countDownNumber >= timeLimited) {
            binding.subTitle.setText(CommonUtils.getString().getRewardTaskProgress().split(",")[3]);
        } else {
            String subTitle = split[1];
            // Example: timeLimited 5 and countDownNumber 3 give 2, which String.format inserts
            // into the template. Before that, white in the template's markup is swapped for the
            // accent colour.
            final int countdown = timeLimited - countDownNumber;
            subTitle = subTitle.replaceAll("#FFFFFF", CommonUtils.hexColor(getContext(), R.color.colorAccent));
            CommonUtils.setHtmlText(binding.subTitle, String.format(subTitle, countdown));
        }
        //设置关闭按钮样式
        binding.btnClose.setBackgroundResource(R.drawable.btn_cancel);
        binding.btnClose.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        // Max and target are both scaled by 10000 so the int animation has many steps. With
        // timeLimited 5 and countDownNumber 3, the bar runs to 30000 of 50000, which is 60%.
        binding.progress.setMax(timeLimited * 10000);
        //启动倒计时及进度动画
        binding.btnClose.startCountdown(AppManager.getInstance().getCountdown().getCountdownReward());
        // The bar starts filling 380 ms after the dialog is shown, while the button countdown is
        // already running.
        ThreadUtils.runMainThread(() -> startProgress(countDownNumber), 380);
    }

    public final void startProgress(int countDownNumber) {
        binding.express.showExpress(null);
        try {
            // The update listener below is what moves the bar. All the setup sits in a try block,
            // so a failure here only loses the animation and leaves the dialog open.
            animator = ObjectAnimator.ofInt(this, "number", 0, countDownNumber * 10000);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(2000L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int number = (int) valueAnimator.getAnimatedValue();
                    binding.progress.setProgress(number);
                }
            });
            animator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public TaskProgressDialogBinding onCreateBinding() {
        return TaskProgressDialogBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onCountdown(int countdown, String remainText) {
        binding.btnClose.setText(remainText);
    }

    @Override
    public void onFinished() {
        binding.btnClose.setBackgroundResource(R.drawable.btn_agree);
        binding.btnClose.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        binding.btnClose.setText(CommonUtils.getString().getRewardTaskProgress().split(",")[2]);
    }

    @Override
    public void onViewClick(View v) {
        final int vId = v.getId();
        if (R.id.btnClose == vId) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Cancelling stops further update callbacks from writing to the progress bar after the
        // dialog has closed.
        super.dismiss();
        if (animator != null) {
            animator.cancel();
        }
    }

}
