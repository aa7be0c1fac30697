/*
 * Shows an arithmetic check as a dialog. Each show() makes a random equation, keeps its result in
 * answer, and lays out three shuffled choices on buttons A to C. Tapping a choice or cancel closes
 * the dialog and reports a VerifyResult to the confirm listener. The result counts as correct only
 * when the chosen value equals the stored result. Back and outside touch are turned off in
 * onViewCreated unless the chained setters turn them back on.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.VerifyResult;

import databinding.VerifyBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class VerifyDialog extends BaseDialog<VerifyBinding, DeviceParamsPresenter> implements ViewClickListener {

    /**
     * Holds the result of the current equation; replaced on every show().
     */
    public int answer = 0;
    /**
     * Holds the option values in button order A, B, C. It is null until the first show(), which
     * checkAnswer guards against.
     */
    public List options;


    public VerifyDialog(Context context) {
        super(context);
    }

    public VerifyDialog setConfirm(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public VerifyDialog setTitle(String title) {
        binding.dgTitle.setText(title);
        return this;
    }

    public VerifyDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public VerifyDialog setDialogCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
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
        binding.btnCancel.setOnClickListener(this);
        binding.answerA.setOnClickListener(this);
        binding.answerB.setOnClickListener(this);
        binding.answerC.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        AString string = CommonUtils.getString();
        binding.dgTitle.setText(string.getVerifyTitle());
        binding.tips.setText(string.getVerifyTips());
        ViewUtils.setOutlineProvider(binding.dialogRoot, 12);
    }

    @Override
    public VerifyBinding onCreateBinding() {
        return VerifyBinding.inflate(getLayoutInflater());
    }

    @Override
    public void show() {
        super.show();
        Pair<String, Integer> subject = subject();
        this.answer = subject.second;
        binding.subject.setText(subject.first);
        int correct = subject.second;
        List<Integer> datas = new ArrayList<>();
        // The choices are the result and its two neighbours, so 12 gives 11, 12 and 13. For a
        // result of 0 or 1, a value from getRandomNum(1, 100) takes the lower neighbour's place.
        if (correct > 1) {
            datas.add(correct - 1);
        } else {
            datas.add(CommonUtils.getRandomNum(1, 100));
        }
        datas.add(correct);
        datas.add(correct + 1);
        // Shuffling moves the correct value to a random button.
        Collections.shuffle(datas);
        options = new ArrayList<>();
        options.addAll(datas);
        TextView[] answers = {binding.answerA, binding.answerB, binding.answerC};
        for (int i = 0; i < datas.size(); i++) {
            answers[i].setText(String.format(getOptionLabel(i), datas.get(i)));
        }
    }

    /**
     * Maps 0, 1 and 2 to labels A, B and C; any other index falls back to the A label.
     */
    public final String getOptionLabel(int pos) {
        switch (pos) {
            case 1:
                return "B. %s";
            case 2:
                return "C. %s";
            default:
                return "A. %s";
        }
    }

    /**
     * Both operands start in 1..99, and the operator is picked from four with equal chance.
     */
    public Pair<String, Integer> subject() {
        Random random = new Random();
        int num1 = random.nextInt(99) + 1;
        int num2 = random.nextInt(99) + 1;
        int operator = random.nextInt(4);

        int result = 0;
        char op = '\0';
        switch (operator) {
            case 0:
                result = num1 + num2;
                op = '+';
                break;
            case 1:
                if (num1 < num2) { // 确保减数不大于被减数
                    int temp = num1;
                    num1 = num2;
                    num2 = temp;
                }
                // After the swap the result lies in 0..98, and it is 0 when both numbers match.
                result = num1 - num2;
                op = '-';
                break;
            case 2:
                // Products reach up to 99 * 99 = 9801.
                result = num1 * num2;
                op = '*';
                break;
            case 3:
                // 除数取 1~9，被除数取其整数倍
                num2 = random.nextInt(9) + 1;
                num1 *= num2;
                // Division is always exact. For example, num1 12 and num2 4 make num1 48, shown as
                // 48 / 4 with result 12.
                result = num1 / num2;
                op = '/';
                break;
        }
        // The equation shows the adjusted operands, not the first random draws.
        String equation = String.format("%d %c %d = ?", num1, op, num2);
        return new Pair<>(equation, result);
    }

    public final void checkAnswer(int answer) {
        // Ignores taps that come before show() and indexes past the end of the option list.
        if (options == null || options.size() <= answer) {
            return;
        }
        Integer integer = (Integer) options.get(answer);
        // Unboxes the chosen option and compares it with the stored int result.
        boolean isCorrect = integer == this.answer;
        // The listener is read before dismiss() and called after it, so the dialog is already
        // closed when the result arrives.
        OnConfirmListener confirmListener = this.confirmListener;
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm(null, new VerifyResult(isCorrect, isCorrect ? "回答正确" : "回答错误"));
        }
    }

    @Override
    public void onViewClick(View v) {
        final int vId = v.getId();
        // Cancel counts as a failed check and reports its own message.
        if (R.id.btnCancel == vId) {
            OnConfirmListener confirmListener = this.confirmListener;
            dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(null, new VerifyResult(false, "已放弃"));
            }
        } else if (R.id.answerA == vId) {
            checkAnswer(0);
        } else if (R.id.answerB == vId) {
            checkAnswer(1);
        } else if (R.id.answerC == vId) {
            checkAnswer(2);
        }
    }

}
