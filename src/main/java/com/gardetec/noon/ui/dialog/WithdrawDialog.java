/*
 * Shows the result of a withdrawal. show(entity) fills the name, title, amount and platform icon,
 * plays a delayed success animation and a sound, and decides what the continue button does. In
 * confirm mode the button carries the entity as its tag, and a tap starts a payment-receiving
 * authorization whose success calls withdrawFinished. The CoinListener callbacks show a loading dialog
 * while a request runs, then either toast and close, or show an error dialog. The reward, record,
 * auth and coin-index callbacks do nothing here.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;

import app.binding.WithdrawDialogBinding;

import app.game.SoundPlayer;

import app.network2.WalletRequest;

import listeners.CoinListener;

import java.util.List;

import app.util.ToastHelper;
import app.util.CommonUtils;

import pay.auth.WeChatPaymentManager;

import pay.listener.AuthListener;

import app.core.LoadingHelper;
import app.core.ThreadUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class WithdrawDialog extends BaseDialog<WithdrawDialogBinding, WalletRequest> implements CoinListener, ViewClickListener {

    public WithdrawDialog(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated() {
        setDefaultWidthMargin();
        binding.btnClose.setOnClickListener(this);
        binding.btnContinue.setOnClickListener(this);
    }

    @Override
    public WithdrawDialogBinding onCreateBinding() {
        return WithdrawDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Override
    public void onRequest(int method) {
        // Shows the same loading dialog with the wait text for every request method.
        LoadingHelper.show(getContext(), CommonUtils.getString().getWithWaite());
    }

    @Override
    public void onSuccess(int method) {
        // Runs the base handling first, then closes the loader, shows a toast and closes this
        // dialog.
        super.onSuccess(method);
        LoadingHelper.dismiss();
        ToastHelper.toast(CommonUtils.getString().getWithSuccess());
        dismiss();
    }

    @Override
    public void onFailure(int method, int errorCode, String error) {
        // Closes the loader and shows the error text in a separate dialog. This dialog is not
        // dismissed here.
        LoadingHelper.dismiss();
        ErrorDialog.create(getContext())
                .setTitle("错误提示")
                .setContent(error)
                .setConfirm("确定", null)
                .show();
    }

    @Override
    public void onReward(Reward reward) {
    }

    @Override
    public void onRecord(List<WithRecord> records) {
    }

    @Override
    public void onAuth(Login login) {
    }

    @Override
    public void onCoinIndex(CoinData coinData) {
    }

    public void show(CoinData.Withdraw entity) {
        super.show();
        binding.nickName.setText(entity.getPayPlatformName());
        binding.title.setText(entity.getTitle());
        // The spans cover index 1 to length - 1, so only the number is enlarged to 28 dp and
        // bolded. For example, amount 0.3 gives "+0.3元" with the span over "0.3", leaving the plus
        // sign and the unit character plain.
        String sequence = String.format("+%s元", entity.getAmount());
        SpannableString string = new SpannableString(sequence);
        string.setSpan(new AbsoluteSizeSpan(28, true), 1, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        string.setSpan(new StyleSpan(Typeface.BOLD), 1, string.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.money.setText(string);
        //判断支付平台
        if ("wx".equals(entity.getPaymentPlatform())) {
            binding.platform.setImageResource(R.mipmap.image_8d8a74c739cef767_82);
        } else if ("zfb".equals(entity.getPaymentPlatform())) {
            binding.platform.setImageResource(R.mipmap.image_8d8a74c739cef767_83);
        } else if ("qq".equals(entity.getPaymentPlatform())) {
            binding.platform.setImageResource(R.mipmap.image_8d8a74c739cef767_81);
        }
        // The animation and the button outline are applied together, 380 ms after the dialog is
        // shown.
        ThreadUtils.runMainThread(this::playSuccessAnimation, 380);
        SoundPlayer.getInstance().withdraw();
        final String tips = entity.getTips();

        AString aString = CommonUtils.getString();
        // Only confirm mode tags the button, and onViewClick uses that tag to choose between
        // paying and closing. An empty tips string falls back to a preset text for each mode.
        if (entity.isConfirmModel()) {
            binding.btnContinue.setText(aString.getWithRight());
            binding.btnContinue.setTag(entity);
            binding.statusTips.setText(TextUtils.isEmpty(tips) ? aString.getWithTips1() : tips);
        } else {
            binding.btnContinue.setText(aString.getWithContinue());
            binding.btnContinue.setTag(null);
            binding.statusTips.setText(TextUtils.isEmpty(tips) ? aString.getWithTips2() : tips);
        }

    }

    private void playSuccessAnimation() {
        binding.animation.setAnimation(R.raw.success_with);
        binding.animation.playAnimation();
        ViewUtils.setOutlineProvider(binding.btnContinue, 25);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops both animations so they do not keep running once the dialog is closed.
        binding.bg.cancelAnimation();
        binding.animation.cancelAnimation();
    }

    @Override
    public void onViewClick(View v) {
        final int vId = v.getId();
        if (R.id.btnContinue == vId) {
            // No tag means plain continue mode, so the tap just closes the dialog.
            final Object tag = v.getTag();
            if (tag == null) {
                dismiss();
            } else {
                startPayment((CoinData.Withdraw) tag);
            }
        } else if (R.id.btnClose == vId) {
            dismiss();
        }
    }

    public final void startPayment(CoinData.Withdraw entity) {
        // Merchant, app id and package come from the entity. The callbacks below may arrive after
        // the dialog has closed, which is why each one checks isShowing first.
        WeChatPaymentManager.getInstance()
                .receivePayment(entity.getWxMerchant(), entity.getWxAppid(), entity.getWxPackage(), new AuthListener() {
                    @Override
                    public void onAuthorizeFailure(int code, String errInfo) {
                        new StringBuilder().append("onSelected-->收款失败，code：").append(code)
                                .append("，error：").append(errInfo);
                        // Errors are shown only while this dialog is still visible.
                        if (!isShowing()) return;
                        ErrorDialog.create(getContext())
                                .setTitle(CommonUtils.getString().getWithError())
                                .setContent(errInfo)
                                .setConfirm("确定", null)
                                .show();
                    }

                    @Override
                    public void onAuthorizeSuccess(String openId, String error) {
                        new StringBuilder().append("onSelected-->收款成功：").append(error);
                        if (!isShowing()) return;
                        // Reports the finished withdrawal to the presenter, keyed by the entity's
                        // package value.
                        agent.withdrawFinished(entity.getWxPackage());
                    }
                });
    }

}
