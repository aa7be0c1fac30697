/*
 * Shows the account-deletion confirmation: it fills in the user's id and red-packet balance, then
 * starts a 10-second countdown on the agree button shortly after the dialog appears. Agreeing
 * needs the agreement box to be ticked. It then opens a VerifyDialog, and only a verified result
 * calls agent.accountDestroy. The outcome comes back through the AccountListener methods. On success
 * it shows a message, clears the user and preference state, and closes the app once that message
 * is dismissed. On failure it shows the error and leaves this dialog open.
 */
package com.gardetec.noon.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.Game;
import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Account;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.ShareApp;
import com.gardetec.noon.bean.VerifyResult;
import com.gardetec.noon.ui.widgets.CountdownTextView;

import app.binding.DestroyDialogBinding;

import app.game.UserSession;

import app.network2.AccountPresenter;

import listeners.AccountListener;

import app.util.CommonUtils;
import app.util.ImageUtils;
import app.util.KvCache;
import app.util.ToastHelper;

import app.core.ThreadUtils;

import listener.ViewClickListener;
import app.util.ViewUtils;

/**
 * Only onSuccess and onFailure of AccountListener have bodies; the share, auth, login and account
 * callbacks are deliberately empty.
 */
public class DestroyDialog extends BaseDialog<DestroyDialogBinding, AccountPresenter> implements AccountListener, ViewClickListener,CountdownTextView.CountdownListener {

    public DestroyDialog(Context context) {
        super(context, 0, true);
    }

    @Override
    public AccountPresenter createAgent() {
        return new AccountPresenter();
    }

    @Override
    public DestroyDialogBinding onCreateBinding() {
        return DestroyDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        applyDim(0f);

        binding.btnAgree.setOnClickListener(this);
        binding.btnRefuse.setOnClickListener(this);
        binding.agreementBox.setOnClickListener(this);
        // With this listener registered, each countdown tick goes to onCountdown and the end goes
        // to onFinished, which rewrite the agree button's label.
        binding.btnAgree.setOnCountdownListener(this);

        AString string = CommonUtils.getString();
        binding.title.setText(string.getDestTitle());
        // The template's placeholder is filled with the int user id, so its format specifier must
        // accept an int.
        CommonUtils.setHtmlText(binding.userId,String.format(string.getDestId(), UserSession.getInstance().getUserId()));
        CommonUtils.setHtmlText(binding.userMoneyHb,String.format(string.getDestCoin(), UserSession.getInstance().getRedPacketMoney()));
        CommonUtils.setHtmlText(binding.accountTips,string.getDestTips1());
        binding.agreement.setText(string.getDestTips2());
    }

    @Override
    public void show() {
        super.show();
        ViewUtils.setOutlineProvider(binding.btnRefuse,28);
        ViewUtils.setOutlineProvider(binding.btnAgree,28);

        // Runs 380 ms later on the main thread, so the avatar loads and the countdown starts only
        // after that delay rather than at show time.
        ThreadUtils.runMainThread(this::loadAvatarAndCountdown,380);
    }

    public final void loadAvatarAndCountdown(){
        ImageUtils.imageRounded(binding.userAvatar,UserSession.getInstance().getAvatar(),ViewUtils.dipToPx(8));
        // 10000 ms gives a ten-second countdown.
        binding.btnAgree.startCountdown(10000);
    }

    /**
     * Agreement is tracked only through the box's selected state, which onViewClick toggles. When
     * it is unset, the user gets a toast and a shake animation, and no verification starts.
     */
    private void confirmDestroy(){

        if (!binding.agreementBox.isSelected()) {
            ToastHelper.toast(CommonUtils.getString().getDestTips3());
            binding.agreementBox.startAnimation(AnimationUtils.loadAnimation(getSafeContext(), R.anim.shake));
            return;
        }

        // A failed verification shows its error and returns, so accountDestroy is reached only
        // when isVerify() is true.
        VerifyDialog dialog = new VerifyDialog(getSafeContext());
        dialog.setConfirm(new BaseDialog.OnConfirmListener<VerifyResult>() {
            @Override
            public void onConfirm(AppCompatDialog confirmDialog, VerifyResult result) {
                if(!result.isVerify()){
                    ToastHelper.toast(result.getError());
                    return;
                }
                agent.accountDestroy(getSafeContext());
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int code) {
        // The id and nickname are read before clean() runs so the success message can still show
        // them after the session data is wiped.
        int userId = UserSession.getInstance().getUserId();
        String nickName = UserSession.getInstance().getNickName();

        UserSession.getInstance().clean();
        KvCache.clean();

        // ErrorDialog doubles as a plain message box here. Its confirm has a null listener, so
        // tapping it just dismisses.
        ErrorDialog errorDialog = ErrorDialog.create(getSafeContext()).setTitle("注销成功");
        errorDialog.setContent(String.format(CommonUtils.getString().getLogoutDestroy(),
                        userId,
                        nickName))
                .setConfirm("确定", null);

        // The dismiss listener fires however the message closes, including via confirm. Every path
        // therefore ends by finishing all activities and killing the process.
        errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Game.getInstance().finishAllActivity();
                CommonUtils.kill();
            }
        });
        errorDialog.show();
    }

    @Override
    public void onFailure(int code, int subCode, String msg) {
        // The callback's message is shown as HTML content, and this dialog stays open for another
        // attempt.
        ErrorDialog.create(getSafeContext()).setTitle("注销失败").setContent(msg).setConfirm("确定", null).show();
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Agree starts the consent and verification flow, refuse acts as back, and the box click
        // flips the selected flag that confirmDestroy checks.
        if (R.id.btnAgree == id) {
            confirmDestroy();
        } else if (R.id.btnRefuse == id) {
            onBackPressed();
        } else if (R.id.agreementBox == id) {
            binding.agreementBox.setSelected(!binding.agreementBox.isSelected());
        }
    }

    @Override
    public void onCountdown(int millisUntilFinished, String text) {
        // The text comes from the countdown view on every tick.
        binding.btnAgree.setText(text);
    }

    @Override
    public void onFinished() {
        // After the countdown, the label is replaced with a fixed confirm-deletion caption.
        binding.btnAgree.setText("确认注销");
    }

    @Override
    public void onShare(ShareApp shareApp) {

    }

    @Override
    public void onAuth(Login login) {

    }

    @Override
    public void onLogin(Login login) {

    }

    @Override
    public void onAccounts(Account account) {

    }
}
