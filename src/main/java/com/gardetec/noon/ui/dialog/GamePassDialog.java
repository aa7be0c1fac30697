/*
 * Shows a full-screen level-pass or reward dialog. show(type, listener) stores the reward type and
 * the caller's listener, sets the title, amount and sound, and after 380 ms starts a chain of
 * animations; when that chain ends it loads an HTML background, starts the close-button countdown
 * and plays the hand animation. Tapping receive plays a video ad through AdManager and, if the ad
 * result is valid, asks the WalletRequest agent for the reward with the ad's transaction id.
 * Results come back through onReward or onFailure, and both close paths end in closeWithReward.
 * The animator fields are shared with the two nested listeners, and dismiss cancels and clears
 * them all.
 */
package com.gardetec.noon.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.ui.widgets.CountdownView;

import app.binding.DialogGamePassBinding;

import app.game.AppManager;
import app.game.SoundPlayer;
import app.game.UserSession;

import app.network2.WalletRequest;

import ads.AdManager;

import listeners.CoinListener;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;

import app.util.AnimationUtils2;
import app.util.KvCache;
import app.util.CommonUtils;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;

import app.core.ThreadUtils;

import listener.ViewClickListener;

import java.util.List;
import app.util.ViewUtils;

public class GamePassDialog extends BaseDialog<DialogGamePassBinding, WalletRequest>
        implements CoinListener, ViewClickListener, CountdownView.CountdownFinishedListener {

    // 动画相关
    private ObjectAnimator rotationAnimator;    // 光波旋转动画
    private AnimatorSet breatheAnimatorSet;     // 呼吸动画
    private ObjectAnimator iconAnimator;
    /**
     * PassAnimatorListener sets this field and SequenceAnimatorListener restarts it after each
     * normal end; it is set to null on cancel or dismiss, and that is what stops the loop.
     */
    private AnimatorSet sequenceAnimatorSet;    // 图标循环动画
    
    // 数据
    private int rewardType = 1;

    public GamePassDialog(Context context) {
        super(context);
    }

    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Override
    public void onViewCreated() {
        applyDim(0f);

        // The reward tips text is a format string, and the configured payment platform fills its
        // placeholder.
        String rewardTips = String.format(CommonUtils.getString().getRewardTips(),
                AppManager.getInstance().getPaymentPlatform());
        binding.tips.setText(rewardTips);
        binding.height.setText("最高");

        // Both buttons send clicks to onViewClick; btnClose also reports the end of its countdown
        // to onCountdownFinished, which does nothing here.
        binding.btnReceive.setOnClickListener(this);

        binding.btnClose.setOnClickListener(this);
        binding.btnClose.setOnCountdownListener(this);

        // The max label is shown only when isSuperMax() is true for the current user.
        if (UserSession.getInstance().isSuperMax()) {
            binding.max.setVisibility(View.VISIBLE);
            binding.max.setText(CommonUtils.getString().getVideoMax());
        } else {
            binding.max.setVisibility(View.GONE);
        }

        // 禁用外部点击关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        
        // 背景透明
        binding.passBg.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public void dismiss() {
        // super.dismiss() runs first, so isShowing() is already false when cancelling
        // sequenceAnimatorSet reaches SequenceAnimatorListener; together with the field being
        // cleared, this stops the icon loop from restarting.
        super.dismiss();
        binding.handle.cancelAnimation();

        // 清理旋转动画
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        rotationAnimator = null;

        // 清理呼吸动画
        if (breatheAnimatorSet != null) {
            breatheAnimatorSet.cancel();
        }
        breatheAnimatorSet = null;

        // 清理图标动画
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        iconAnimator = null;

        // 清理图标循环动画
        if (sequenceAnimatorSet != null) {
            sequenceAnimatorSet.cancel();
        }
        sequenceAnimatorSet = null;

        // 清理确认监听器
        confirmListener = null;
        // The bannerClose event is posted on every dismiss, including each one made by
        // closeWithReward.
        EventBus.getDefault().post("bannerClose");
    }

    @Override
    public void onCountdownFinished() {
    }

    @Override
    public void onAuth(Login login) {
        
    }

    @Override
    public void onCoinIndex(CoinData data) {
        
    }

    @Override
    public void onFailure(int requestType, int code, String error) {
        // Code 606 offers a retry, which calls receiveReward with type 3 rather than rewardType,
        // reusing the ad transaction id kept as the tag name; any other code only shows an error
        // dialog, and this dialog stays open.
        if (code == 606) {
            AskDialog.create(getSafeContext())
                    .setTitle("领取失败")
                    .setContent(error)
                    .setConfirm("重试", new BaseDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(AppCompatDialog dialog, Object data) {
                            dialog.dismiss();
                            agent.receiveReward(getSafeContext(), 3, getTagName());
                        }
                    })
                    .setCancel("放弃", new BaseDialog.OnCancelListener() {
                        @Override
                        public void onCancel(AppCompatDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            ErrorDialog.create(getSafeContext())
                    .setTitle("领取失败")
                    .setContent(error)
                    .show();
        }
    }

    @Override
    public void onReward(Reward reward) {
        // A successful receiveReward ends here: the dialog closes and the reward goes to the
        // listener.
        closeWithReward(reward);
    }

    @Override
    public void onRecord(List<WithRecord> records) {
        
    }

    @Override
    public void onViewClick(View view) {
        int viewId = view.getId();
        // The close button closes with no reward; the receive button starts the ad-then-reward
        // flow.
        if (R.id.btnClose == viewId) {
            closeWithReward(null);
        } else if (R.id.btnReceive == viewId) {
            requestReward();
        }
    }

    public void show(int type, OnConfirmListener listener) {
        super.show();

        // Both values are stored again on each show, and dismiss clears the listener, so a dialog
        // that is shown again must be given its listener again.
        rewardType = type;
        confirmListener = listener;
        // 先设置状态栏的高度
        binding.statusBar.getLayoutParams().height = ViewUtils.getStatusBarHeight(getSafeContext());

        // 设置标题和内容
        AString data = CommonUtils.getString();
        // Type 1 picks the pass title; every other type picks the money title.
        binding.title.setText(1 == type ? data.getRewardPass() : data.getRewardMoney());

        // 设置奖励金额
        SpannableString rewardPrice = new SpannableString(String.format("%s元", 2.0));
        // The amount is always the fixed 2.0, which gives "2.0元"; the spans cover length − 1
        // characters, so for this 4-character string indices 0–3 ("2.0") become 42dp bold, while
        // "元" keeps the layout's size.
        rewardPrice.setSpan(new AbsoluteSizeSpan(42, true), 0, rewardPrice.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        rewardPrice.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardPrice.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.reward.setText(rewardPrice);
        // 延迟开始动画
        ThreadUtils.runMainThread(this::startAnimations, 380);
        if (1 == type) {
            SoundPlayer.getInstance().pass();
        } else {
            SoundPlayer.getInstance().reward();
        }
    }

    /**
     * Runs on the main thread 380 ms after show. The light rotates with a 5000 ms duration, the
     * receive button breathes at 600 ms after a 500 ms delay, the colored image scales from 2.0 to
     * 1.0 in 350 ms, and the icon bounces 1.0 → 1.2 → 1.0 in 350 ms.
     */
    private void startAnimations() {
        
        binding.light.setImageResource(R.mipmap.image_1224ac21ee854e5c_40);
        this.rotationAnimator = AnimationUtils2.animationRotation(binding.light, 5000);
        this.rotationAnimator.start();
        
        this.breatheAnimatorSet = AnimationUtils2.animationBreatheToMini(binding.btnReceive, 600);
        this.breatheAnimatorSet.setStartDelay(500);
        this.breatheAnimatorSet.start();
        
        binding.colored.setImageResource(R.mipmap.image_9d0ea6f2a705987b_19);
        AnimationUtils2.animationScale(binding.colored, 350, 2.0f, 1.0f, null);
        // No field holds this bounce set, so dismiss cannot cancel it; for that reason
        // PassAnimatorListener checks isShowing() before it starts the next stage.
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(binding.icon, "scaleX", 1.0f, 1.2f, 1.0f)
                .setDuration(350);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(binding.icon, "scaleY", 1.0f, 1.2f, 1.0f)
                .setDuration(350);
        animation.playTogether(scaleX, scaleY);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.addListener(new PassAnimatorListener(this));
        animation.start();
    }

    /**
     * Shows a video ad for rewardType. Only a valid close result leads to a reward request, and
     * the answer to that request comes back through onReward or onFailure.
     */
    public final void requestReward() {
        SoundPlayer.getInstance().open();
        AdManager.showVideo(rewardType, new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult result) {
                // An invalid result shows a toast and returns without a request, and the dialog
                // stays open.
                if (!result.isValid()) {
                    ToastHelper.toast(CommonUtils.getString().getAdShowTips());
                    return;
                }
                
                // The ad's transaction id is stored as the tag name and sent with the reward
                // request.
                setTagName(result.getTransId());
                
                agent.receiveReward(getSafeContext(), rewardType, result.getTransId());
            }
        });
    }

    /**
     * With a listener set, a non-null reward's coin amount is saved under add_assets, and then the
     * listener gets the reward (or null when the close button was used); with no listener, an
     * assets event is posted instead.
     */
    public final void closeWithReward(Reward reward) {
        if (confirmListener != null) {
            if (reward != null) {
                KvCache.putValue("add_assets", reward.getRewardCoin());
            }
            // The listener is copied first because dismiss() sets confirmListener to null before
            // it could be called.
            OnConfirmListener ref = confirmListener;
            dismiss();
            ref.onConfirm(null, reward);
        } else {
            EventBus.getDefault().post("assets");
            dismiss();
        }
    }

    @Override
    public DialogGamePassBinding onCreateBinding() {
        return DialogGamePassBinding.inflate(getLayoutInflater());
    }

    /**
     * Starts the second stage once the icon bounce ends, and does nothing if the dialog was
     * dismissed in the meantime.
     */
    private static class PassAnimatorListener extends AnimatorListenerAdapter {
        private final GamePassDialog dialog;

        public PassAnimatorListener(GamePassDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!dialog.isShowing()) return;
            
            PropertyValuesHolder propertyValuesHolder = AnimationUtils2.propertyHolder();

            ObjectAnimator scaleAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(dialog.binding.icon, propertyValuesHolder)
                    .setDuration(1600);
            scaleAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleAnimator.setRepeatCount(0);

            // The scale runs once in 1600 ms, and the empty 1200 ms animator only adds a pause, so
            // one pass of the loop lasts 2800 ms; the repeat comes from SequenceAnimatorListener
            // restarting the set, not from the repeat count.
            ValueAnimator dummyAnimator = ValueAnimator.ofFloat(0, 0).setDuration(1200);
            dialog.sequenceAnimatorSet = new AnimatorSet();
            dialog.sequenceAnimatorSet.playSequentially(scaleAnimator, dummyAnimator);
            dialog.sequenceAnimatorSet.addListener(new SequenceAnimatorListener(this));
            dialog.sequenceAnimatorSet.start();
            
            // The background HTML is stored Base64-encoded; it is decoded with the platform
            // default charset and loaded into passBg, whose background onViewCreated made
            // transparent.
            String base64 = CommonUtils.getString().getPassBg();
            String content = new String(Base64.decode(base64, Base64.DEFAULT));
            dialog.binding.passBg.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            
            // The close button's countdown starts only now, after the entrance animation, using
            // the configured dialog-close countdown.
            dialog.binding.btnClose.startCountdown(
                    AppManager.getInstance().getCountdown().getCountdownDialogClose());

            dialog.binding.handle.setAnimation(R.raw.handle);
            dialog.binding.handle.playAnimation();
        }
    }

    /**
     * Keeps the icon loop running, and resets the icon when the loop is cancelled.
     */
    private static class SequenceAnimatorListener extends AnimatorListenerAdapter {
        private final PassAnimatorListener passListener;

        public SequenceAnimatorListener(PassAnimatorListener listener) {
            this.passListener = listener;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            // Clearing the field here makes the check in onAnimationEnd fail, since a cancelled
            // AnimatorSet also reports its end.
            passListener.dialog.sequenceAnimatorSet = null;
            // The icon's rotation is set back to 0 and its view animation cleared, so it is left
            // upright after a cancel.
            passListener.dialog.binding.icon.setRotation(0);
            passListener.dialog.binding.icon.postInvalidate();
            passListener.dialog.binding.icon.clearAnimation();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // 如果动画正常结束，重新启动动画循环
            if (passListener.dialog.isShowing() && passListener.dialog.sequenceAnimatorSet != null) {
                // Restarting the same set replays both steps, which gives an endless 2800 ms cycle
                // while the dialog is showing.
                passListener.dialog.sequenceAnimatorSet.start();
            }
        }
    }
}
