/*
 * Shows a reward popup that counts a coin total up, offers a doubled reward after a rewarded
 * video, and closes with a coin-rain animation toward a target the caller supplies. show(reward,
 * target) draws the first reward. After 380 ms it starts the express ad, the breathing tip, the
 * rotating light and the countdown that gates the double button. A valid ad close calls
 * receiveReward through WalletRequest, whose onReward callback adds the second reward to the same
 * running totals and switches the button to the claim text. Clicking the claimed button or the
 * countdown starts the rain, whose end closes the dialog; dismiss cancels every animator and
 * timer.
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
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.CoinData;
import com.gardetec.noon.bean.Login;
import com.gardetec.noon.bean.Reward;
import com.gardetec.noon.bean.WithRecord;
import com.gardetec.noon.ui.widgets.CoinRewardView;
import com.gardetec.noon.ui.widgets.CountdownTextView;

import ads.player.AdCloseResult;
import ads.player.PlayerListener;
import ads.player.ExpressImpressListener;

import ads.AdManager;

import listeners.CoinListener;

import app.binding.RewardDialogBinding;

import app.core.ThreadUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import listener.ViewClickListener;

import app.game.AppManager;
import app.game.SoundPlayer;
import app.game.UserSession;

import org.greenrobot.eventbus.EventBus;

import app.network2.WalletRequest;

import app.util.AnimationUtils2;
import app.util.CommonUtils;
import app.util.KvCache;
import app.util.ToastHelper;
import app.util.ViewUtils;

/**
 * 红包彩蛋的弹窗
 */
public class RewardDialog extends BaseDialog<RewardDialogBinding, WalletRequest> implements CoinListener, CountdownTextView.CountdownListener, ViewClickListener, CoinRewardView.RainAnimationListener, ExpressImpressListener {
    /**
     * Holds off the double button; it is created only when the configured delay is above zero, and
     * dismiss cancels it and sets it to null.
     */
    public CountDownTimer countdownTimer = null;
    public ObjectAnimator rotateAnimator = null;
    public AnimatorSet breatheAnimator = null;
    /**
     * Looping button pulse; it is set to null when cancelled, which stops its end callback from
     * restarting it, and it is cancelled once the doubled reward arrives.
     */
    public AnimatorSet btnAnimatorSet = null;
    /**
     * Window coordinates where the coin rain ends; taken from show and passed unchanged to
     * CoinRewardView.
     */
    public int[] rainTarget = null;
    /**
     * Changes only when a count-up ends, or when the animator can't be built, so it is the start
     * value for the next updateReward.
     */
    public long currentCoin = 0;//记录当前金币的显示
    public ValueAnimator coinAnimator = null;
    /**
     * Sum of every reward's RMB value; for example 0.5 followed by 0.25 shows "≈0.75元" after the
     * second reward.
     */
    public double rmbTotal = 0;//累计金额

    public RewardDialog(Context context) {
        super(context);
    }

    @Override
    public WalletRequest createAgent() {
        return new WalletRequest();
    }

    @Override
    public RewardDialogBinding onCreateBinding() {
        return RewardDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated() {
        applyDim(0f);
        binding.btnReceive.setOnClickListener(this);
        binding.countdown.setOnClickListener(this);
        binding.countdown.setOnCountdownListener(this);
        // The button starts with the double-reward text; onViewClick compares the label against
        // the claim text to tell the two states apart.
        binding.btnReceive.setText(CommonUtils.getString().getRewardDouble());
        binding.userId.setText(String.format("UID:%s", UserSession.getInstance().getUserId()));
        // Back press and outside taps can't close the dialog; onFinished later re-enables back
        // press only, and outside taps stay off.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.btnReceive == view.getId()) {
            // After onReward the label is the claim text, so a tap collects instead of playing
            // another ad; any other label means the doubled reward is still on offer.
            if (((TextView) view).getText().equals(CommonUtils.getString().getRewardBtn())) {
                startRainAnimation2();
                return;
            }
            showAdForDouble();
        } else if (R.id.countdown == view.getId()) {
            // Closing through the countdown view also goes through the rain animation, and the
            // dialog is dismissed only when the rain ends.
            startRainAnimation2();
        }
    }

    public void show(Reward reward, int[] target) {
        super.show();
        rainTarget = target;
        SoundPlayer.getInstance().receive();
        binding.statusBar.getLayoutParams().height = ViewUtils.getStatusBarHeight(getSafeContext());
        // changed=false leaves the double button and tip as they are and starts the count-up from
        // the current value, 0 on first show.
        updateReward(reward, false);
        // The animations and the double-button countdown start 380 ms later on the main thread,
        // not right away.
        ThreadUtils.runMainThread(this::startAnimations, 380);
        ViewUtils.setOutlineProvider(binding.btnReceive, 23);
    }

    /**
     * 启动动画
     */
    private void startAnimations() {
        binding.express.showExpress(this);
        binding.tipsDouble.setVisibility(View.VISIBLE);
        breatheAnimator = AnimationUtils2.animationBreathe(binding.tipsDouble, 666);
        binding.light.setImageResource(R.mipmap.image_1224ac21ee854e5c_40);
        rotateAnimator = AnimationUtils2.animationRotation(binding.light, 5000);
        rotateAnimator.start();
        // The double-button wait starts last, so the button is disabled from here until
        // startCountdown2 or its timer enables it.
        startCountdown2();
    }

    @Override
    public void onFinished() {
        // Runs when the close countdown view runs out; only from this point can back press cancel
        // the dialog.
        CommonUtils.setHtmlText(binding.countdown, CommonUtils.getString().getRewardSingle());
        setCancelable(true);
    }

    @Override
    public void onCountdown(int max, String seconds) {
        binding.countdown.setText(seconds);
    }

    @Override
    public void onRecord(List<WithRecord> recordList) {
    }

    @Override
    public void onCoinIndex(CoinData data) {
    }

    @Override
    public void onReward(Reward reward) {
        SoundPlayer.getInstance().receive();
        // Keeps a running "add_assets" preference by adding this reward's coins to the stored
        // value, which reads as 0 when absent.
        KvCache.putValue("add_assets", KvCache.getLongValue("add_assets", 0) + reward.getRewardCoin());
        // changed=true switches the UI to the collected state; the count-up continues from the
        // current number.
        updateReward(reward, true);
    }

    @Override
    public void onAuth(Login login) {
    }

    @Override
    public void onFailure(int action, int code, String message) {
        // Only code 606 offers a retry; every other failure shows a plain error dialog.
        if (code == 606) {//显示重试选项
            AskDialog.create(getSafeContext()).setTitle("领取失败").setContent(message).setConfirm("重试", new OnConfirmListener() {
                @Override
                public void onConfirm(AppCompatDialog dialog, Object agent) {
                    // The retry sends the tag that showAdForDouble saved, so it reuses the watched
                    // video's transaction id instead of playing another ad.
                    dialog.dismiss();
                    RewardDialog.this.agent.receiveReward(getSafeContext(), 3, getTagName());
                }
            }).setCancel("放弃", new OnCancelListener() {
                @Override
                public void onCancel(AppCompatDialog dialog) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            ErrorDialog.create(getSafeContext()).setTitle("领取失败").setContent(message).show();
        }
    }

    @Override
    public void onImpressed(int position, int count) {
        // Once the express ad is shown, the content gets 80 dp of bottom padding and keeps its
        // other three paddings.
        binding.content.setPadding(binding.content.getPaddingLeft(), binding.content.getPaddingTop(), binding.content.getPaddingRight(), ViewUtils.dipToPx(80));
    }

    @Override
    public void onAnimation(View view) {
        dismiss();
        // Posted only after the dialog is dismissed, as the string event "assets_add".
        EventBus.getDefault().post("assets_add");
    }

    @Override
    public void onCreated(int channel) {
    }

    /**
     * 更新奖励金额显示
     */
    public final void updateReward(Reward reward, boolean changed) {
        // A reward with no RMB value leaves the money label as it was, either hidden or showing
        // the earlier total.
        if (reward.getRewardCoinRmb() > 0) {
            binding.rewardMoney.setVisibility(View.VISIBLE);
            // The label shows the total including this reward, because rmbTotal is increased only
            // further down.
            binding.rewardMoney.setText(String.format("≈%s元", BigDecimal.valueOf(rmbTotal + reward.getRewardCoinRmb()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()));
        }
        if (changed) {
            binding.btnReceive.setText(CommonUtils.getString().getRewardBtn());
            binding.tipsDouble.setVisibility(View.GONE);
            binding.countdown.setText("关闭");
            // Stops the looping pulse; its cancel listener resets the button's rotation.
            if (btnAnimatorSet != null) {
                btnAnimatorSet.cancel();
            }
        }
        rmbTotal += reward.getRewardCoinRmb();
        // Example: with currentCoin at 300, a 500-coin reward counts up from 300 to 800.
        long newInteger = currentCoin + reward.getRewardCoin();
        try {
            // Both ends are cast to int for ofInt, so the totals must stay within the int range.
            coinAnimator = ValueAnimator.ofInt((int) currentCoin, (int) newInteger);
            coinAnimator.setDuration(1000);// 动画持续时间
            coinAnimator.setInterpolator(new AccelerateDecelerateInterpolator());// 设置加速减速插值器
            coinAnimator.addUpdateListener(animation -> onCoinAnimationUpdate(animation));// 设置更新监听器
            coinAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The new total is stored only at the end; Android also calls onAnimationEnd
                    // after a cancel, so dismissing mid-count still records it.
                    currentCoin = newInteger;
                }
            });
            coinAnimator.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // If building or starting the animator throws, the final number is shown at once and
            // stored.
            setRedPacketText(newInteger);
            currentCoin = newInteger;
        }
    }

    public final void onCoinAnimationUpdate(ValueAnimator animation) {
        // ofInt delivers Integer values, and each frame rebuilds the whole label.
        Integer value = (Integer) animation.getAnimatedValue();
        setRedPacketText(value);
    }

    /**
     * 设置红包包裹显示的金币
     */
    public final void setRedPacketText(long coin) {
        // "红包" is two characters, so the spans starting at index 2 cover only the number; for
        // example, coin 800 gives "红包800", with indices 2–4 enlarged and bold.
        String content = String.format("红包%s", coin);
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new AbsoluteSizeSpan(42, true), 2, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// true表示按dp单位
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 2, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.reward.setText(spannable);
    }

    @Override
    public void dismiss() {
        // The dialog closes first, then every animator and timer is stopped and its field set to
        // null so nothing keeps updating the views.
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = null;
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        rotateAnimator = null;
        if (breatheAnimator != null) {
            breatheAnimator.cancel();
        }
        breatheAnimator = null;
        if (btnAnimatorSet != null) {
            btnAnimatorSet.cancel();
        }
        btnAnimatorSet = null;
        if (coinAnimator != null) {
            coinAnimator.cancel();
        }
        coinAnimator = null;
        // Posted on every dismiss, whichever path closed the dialog.
        EventBus.getDefault().post("bannerClose");
    }

    public final void startRainAnimation2() {
        binding.coinReward.setRainAnimationListener(this);
        binding.coinReward.setVisibility(View.VISIBLE);
        // Start area for the rain as [left, top, width, height] of the coin view in window
        // coordinates; the view must already be laid out for its measured size to be meaningful.
        int[] rect = new int[4];
        int[] location = new int[2];
        binding.coin.getLocationInWindow(location);
        int measuredWidth = binding.coin.getMeasuredWidth();
        int measuredHeight = binding.coin.getMeasuredHeight();
        rect[0] = location[0];
        rect[1] = location[1];
        rect[2] = measuredWidth;
        rect[3] = measuredHeight;
        binding.coinReward.startRainAnimation(rect, rainTarget);
    }

    /**
     * 二次翻倍领取
     */
    public final void showAdForDouble() {
        // Plays video 3; only a valid close requests the reward, and any other close only shows a
        // toast.
        AdManager.showVideo(3, new PlayerListener() {
            @Override
            public void onAdClose(AdCloseResult result) {
                if (result.isValid()) {
                    // The transaction id is stored as the tag so that onFailure's retry can send
                    // it again.
                    setTagName(result.getTransId());
                    agent.receiveReward(getSafeContext(), 3, result.getTransId());
                } else {
                    ToastHelper.toast(CommonUtils.getString().getAdShowTips());
                }
            }
        });
    }

    /**
     * 启动倒计时
     */
    public final void startCountdown2() {
        // A configured value of zero or less skips the wait and enables the button at once.
        double countdownDouble = AppManager.getInstance().getCountdown().getCountdownDouble();
        if (countdownDouble > 0) {
            binding.btnReceive.setEnabled(false);
            // The duration comes from convertByDouble(countdownDouble, 1000), with one tick per
            // second.
            countdownTimer = new CountDownTimer(CommonUtils.convertByDouble(countdownDouble, 1000), 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The integer division rounds down, so +1 shows the second currently running;
                    // for example, 4200 ms left gives 4 + 1 = 5, shown as "(5s)".
                    int currentCountDown = (int) (millisUntilFinished / 1000 + 1);
                    binding.btnReceive.setText(CommonUtils.getString().getRewardDouble() + "(" + currentCountDown + "s)");
                }

                @Override
                public void onFinish() {
                    enableReceiveButton();
                }
            };
            countdownTimer.start();
        } else {
            enableReceiveButton();
        }
    }

    public final void enableReceiveButton() {
        binding.btnReceive.setEnabled(true);
        binding.btnReceive.setTextColor(Color.parseColor("#6D4200"));
        binding.btnReceive.setText(CommonUtils.getString().getRewardDouble());
        // One 1200 ms run of the holder followed by a 1000 ms animator that changes nothing makes
        // a 2.2 s cycle with a pause.
        PropertyValuesHolder[] holders = new PropertyValuesHolder[]{AnimationUtils2.propertyHolder(3f)};
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.btnReceive, holders);
        objectAnimator.setDuration(1200);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        // The repeat count is 0 because repetition comes from restarting the whole set in
        // onAnimationEnd.
        objectAnimator.setRepeatCount(0);
        ValueAnimator delayAnimator = ValueAnimator.ofFloat(0f, 0f);
        delayAnimator.setDuration(1000);
        btnAnimatorSet = new AnimatorSet();
        btnAnimatorSet.playSequentially(objectAnimator, delayAnimator);
        btnAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Android calls onAnimationEnd right after onAnimationCancel, so setting the field
                // to null here makes the end check fail and a cancelled set is never restarted.
                btnAnimatorSet = null;
                binding.btnReceive.setRotation(0f);
                binding.btnReceive.postInvalidate();
                binding.btnReceive.clearAnimation();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarts the cycle only while the dialog is showing and the set has not been
                // cancelled.
                if (isShowing() && btnAnimatorSet != null) {
                    btnAnimatorSet.start();
                }
            }
        });
        btnAnimatorSet.start();
        ViewUtils.setOutlineProvider(binding.btnReceive, 23);
        // The close countdown starts only once the double button is ready, using the configured
        // reward countdown.
        binding.countdown.startCountdown(AppManager.getInstance().getCountdown().getCountdownReward());
    }
}
