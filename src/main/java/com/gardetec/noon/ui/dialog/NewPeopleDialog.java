/*
 * Shows a new-user reward amount, lets the user claim it (after a rewarded video when the config
 * enables one), and reports the result to the caller's OnConfirmListener or, when no listener is
 * held, as an "assets" event. The flow runs show, then playEntranceAnimations 380 ms later, then
 * PassAnimationListener when the scale animation ends, which starts the looping icon sequence, the
 * close-button countdown and the handle animation. The three animator fields are shared with
 * PassAnimationListener and IconResetListener, and dismiss cancels and nulls them. The dialog
 * stays non-cancelable until the close button's countdown finishes.
 */
package com.gardetec.noon.ui.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.ui.widgets.CountdownView;

import app.binding.NewPeopleDialogBinding;

import app.game.AppManager;
import app.game.SoundPlayer;

import app.network2.WalletRequest;

import ads.AdManager;

import listeners.CoinListener;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import app.util.AnimationUtils2;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import app.core.ThreadUtils;

import listener.ViewClickListener;

import java.util.List;

public class NewPeopleDialog extends BaseDialog<NewPeopleDialogBinding, WalletRequest> implements CoinListener, ViewClickListener, CountdownView.CountdownFinishedListener {

    /**
     * Public so that PassAnimationListener and IconResetListener can assign, restart and clear
     * these; each is null before the entrance animations run and after dismiss.
     */
    public AnimatorSet breatheAnimator;
    public AnimatorSet sequenceAnimator;
    public ObjectAnimator rotationAnimator;


    public NewPeopleDialog(Context context) {
        super(context);
    }

    // Gives the animation listeners access to the inherited binding.
    NewPeopleDialogBinding viewBinding() {
        return binding;
    }

    /**
     * Runs on the main thread 380 ms after show; the "newPeopleShow" event posted here pairs with
     * "newPeopleHide" in onReward.
     */
    private void playEntranceAnimations() {
        binding.light.setImageResource(R.mipmap.image_1224ac21ee854e5c_40);
        rotationAnimator = AnimationUtils2.animationRotation(binding.light, 5000L);
        rotationAnimator.start();

        breatheAnimator = AnimationUtils2.animationBreatheToMini(binding.btnReceive, 600L);
        breatheAnimator.setStartDelay(500L);
        breatheAnimator.start();

        binding.colored.setImageResource(R.mipmap.image_9d0ea6f2a705987b_19);

        // The overlay scales from 2x down to 1x over 350 ms, and PassAnimationListener starts the
        // remaining animations only after it ends.
        AnimationUtils2.animationScale(binding.colored, 350L, 2F, 1.0F, new PassAnimationListener(this));
        EventBus.getDefault().post("newPeopleShow");
    }

    @Override
    public NewPeopleDialogBinding onCreateBinding() {
        return NewPeopleDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Override
    public void dismiss() {
        // The superclass dismiss runs first so isShowing is already false when the cancels below
        // fire end callbacks, which keeps IconResetListener from restarting the sequence.
        super.dismiss();
        binding.handle.cancelAnimation();
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = null;

        if (breatheAnimator != null) {
            breatheAnimator.cancel();
        }
        breatheAnimator = null;

        if (sequenceAnimator != null) {
            sequenceAnimator.cancel();
        }
        sequenceAnimator = null;

        // Clearing the listener means anyone who still needs it must copy it before calling
        // dismiss, as onViewClick and onReward do.
        confirmListener = null;
    }

    @Override
    public void onCountdownFinished() {
        // Called when the close button's countdown, started in PassAnimationListener, ends; until
        // then back presses cannot cancel.
        setCancelable(true);
    }

    @Override
    public void onViewCreated() {
        applyDim(0F);
        binding.title.setText(CommonUtils.getString().getNewTitle());

        binding.height.setText("最高");

        binding.btnReceive.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
        binding.btnClose.setOnCountdownListener(this);

        // Together with the outside-touch flag, this forces the user through the buttons until
        // onCountdownFinished re-enables cancelling.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.passBg.setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * The listener is stored after super.show, and stays set until a close click, a reward or
     * dismiss clears it.
     */
    public void show(double amount, OnConfirmListener listener) {
        super.show();
        confirmListener = listener;
        // The amount goes through %s, so it prints as Double.toString, for example 1.5 gives
        // "1.5元" with length 4.
        SpannableString s = new SpannableString(String.format("%s元", amount));
        // Both spans cover index 0 up to length minus 1, so only the number is 42 dp and bold and
        // the trailing unit character keeps the default style; for "1.5元" that is indices 0 to 3.
        s.setSpan(new AbsoluteSizeSpan(42, true), 0, s.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.reward.setText(s);
        ThreadUtils.runMainThread(() -> playEntranceAnimations(), 380L);
        SoundPlayer.getInstance().reward();
    }

    public final void claimReward() {
        SoundPlayer.getInstance().open();
        // With video enabled, the reward is submitted only from the ad close callback, and an
        // invalid close shows a toast and submits nothing.
        if (AppManager.getInstance().getGameIndex().getNewPeople().isEnableVideo()) {
            AdManager.showVideo(0, new PlayerListener() {
                @Override
                public void onAdClose(AdCloseResult adCloseResult) {
                    if (!adCloseResult.isValid()) {
                        ToastHelper.toast(CommonUtils.getString().getAdShowTips());
                        return;
                    }
                    submitReward(adCloseResult);
                }
            });

        } else {
            submitReward(null);
        }
    }

    /**
     * The transaction id, or null when no ad was shown, is saved with setTagName so that a retry
     * in onFailure resends the same id.
     */
    public final void submitReward(AdCloseResult adCloseResult) {
        String s = null;
        if (adCloseResult != null) {
            s = adCloseResult.getTransId();
        }
        setTagName(s);
        agent.receiveReward(getSafeContext(), 0, s);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // The listener is copied and cleared before dismiss, because dismiss nulls the field; it
        // is then called with a null reward.
        if (R.id.btnClose == id) {
            if (confirmListener != null) {
                OnConfirmListener listener = confirmListener;
                confirmListener = null;
                dismiss();
                listener.onConfirm(null, null);
            } else {
                dismiss();
            }
        } else if (R.id.btnReceive == id) {
            claimReward();
        }
    }

    @Override
    public void onCoinIndex(CoinData data) {

    }

    @Override
    public void onReward(Reward reward) {
        // With a listener, the reward coin is stored under "add_assets" and the reward is handed
        // to the listener; without one, only the "assets" event is posted.
        EventBus.getDefault().post("newPeopleHide");
        if (confirmListener != null) {
            if (reward != null) {
                KvCache.putValue("add_assets", reward.getRewardCoin());
            }

            OnConfirmListener listener = confirmListener;
            confirmListener = null;
            dismiss();
            listener.onConfirm(null, reward);
        } else {
            EventBus.getDefault().post("assets");
            dismiss();
        }
    }

    @Override
    public void onRecord(List<WithRecord> data) {

    }

    @Override
    public void onAuth(Login data) {

    }

    @Override
    public void onFailure(int msgType, int code, String message) {
        // Code 606 offers a retry that calls receiveReward again with 3 instead of 0, reusing the
        // saved transaction id; any other code only shows the message.
        if (code == 606) {
            AskDialog.create(getSafeContext())
                    .setTitle("领取失败")
                    .setContent(message)
                    .setConfirm("重试", new OnConfirmListener() {
                        @Override
                        public void onConfirm(AppCompatDialog dialog, Object tag) {
                            dialog.dismiss();
                            agent.receiveReward(getSafeContext(), 3, getTagName());
                        }
                    })
                    .setCancel("放弃", new OnCancelListener() {
                        @Override
                        public void onCancel(AppCompatDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ErrorDialog.create(getSafeContext())
                    .setTitle("领取失败")
                    .setContent(message)
                    .show();
        }
    }
}
