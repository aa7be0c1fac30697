/*
 * Full-screen unlock page where a successful ad result adds one unlock, and the page closes once
 * membership becomes active. initView sets up an image or a muted looping video cover, marks the
 * window secure, and fills texts from comma-separated string lists. It then calls update and
 * optionally schedules an automatic unlock attempt. Tapping the M0 view or that timer runs
 * checkUnlockState, which stops the pending timers and the animation, loads an ad and on success
 * calls update again. The countdown timer, both handlers and the animator set are shared fields
 * that these paths start and stop, and onPause and onDestroy tear them down.
 */
package com.fenmerio.sun.ui.activity;

import app.ad.AdManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.reward.AdCallback;
import app.reward.AdResult;

import app.util.DeviceInfo;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.util.ToastUtil;

import app.vault.ConfigManager;
import app.vault.UserSession;

import app.ui.binding.VideoPageBinding;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SuperActivity extends BaseActivity<VideoPageBinding> implements View.OnClickListener {

    private CountDownTimer countDownTimer;
    private Handler hideHandler;
    private Handler delayHandler;
    private AnimatorSet animatorSet;

    /**
     * The boolean is passed as the intent extra "close".
     */
    public static void start(Context context, boolean close) {
        Intent intent = new Intent(context, SuperActivity.class);
        intent.putExtra("close", close);
        context.startActivity(intent);
    }


    /**
     * Target of the delayed runnable posted in initView.
     */
    private void autoCheckUnlock() {
        checkUnlockState();
    }

    // Ten-minute countdown shown as mm:ss:centiseconds.
    private void startCountdown() {
        // Guard against a second timer; onPause sets the field to null so that onResume can start
        // a new one.
        if (countDownTimer != null) return;

        // 10 * 60 * 1000 = 600000 ms in total, ticking every 100 ms.
        countDownTimer = new CountDownTimer(10 * 60 * 1000L, 100) {
            @Override
            public void onTick(long millis) {
                // For millis 125430: 125 seconds, so 02 minutes, 05 seconds and (430 / 10) = 43
                // hundredths.
                long totalSeconds = millis / 1000;
                long min = totalSeconds / 60;
                long sec = totalSeconds % 60;
                long ms = (millis % 1000) / 10;

                String m = String.format("%02d", min);
                String s = String.format("%02d", sec);
                String ss = String.format("%02d", ms);

                int unlockCount = UserSession.getInstance().getUnlockCount();
                // Entry 3 of the vip list is used once at least one unlock exists, and entry 4
                // before that; both take the three two-digit parts.
                String[] vip = StringsLoader.loadStrings().vip.split(",");
                if (unlockCount > 0) {
                    String content = String.format(vip[3], m, s, ss);
                    binding.textTwo.setText(content);
                } else {
                    String content = String.format(vip[4], m, s, ss);
                    binding.textTwo.setText(content);
                }

            }

            @Override
            public void onFinish() {
                binding.textTwo.setText(StringsLoader.loadStrings().unlock.split(",")[4]);
            }
        }.start();
    }

    private void checkUnlockState() {

        // Pending callbacks are cleared so the delayed auto-unlock and the shake do not fire while
        // the ad loads; cancelling the animator runs its cancel listener, which resets the
        // rotation.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        if (hideHandler != null) hideHandler.removeCallbacksAndMessages(null);
        if (animatorSet != null) animatorSet.cancel();


        AdManager.loadAd(new AdCallback() {
            @Override
            public void onAdResult(AdResult result) {
                // Only a successful result counts an unlock; a failure shows entry 2 of the unlock
                // list.
                if (result.success) {

                    UserSession.getInstance().incrementUnlockCount();
                    update();
                } else {
                    ToastUtil.showToastSafely(StringsLoader.loadStrings().unlock.split(",")[2]);
                }
            }
        });


    }

    private void update() {
        boolean vip = UserSession.getInstance().isMemberActive();
        if (vip) {
            String yearUnlock = StringsLoader.loadStrings().unlock.split(",")[3];
            ToastUtil.showToast(String.format(yearUnlock, 3L));

            // The result is set before finish so the caller receives RESULT_OK; the config flag is
            // then enabled and the string "vip" is posted on the EventBus.
            setResult(RESULT_OK, new Intent());
            finish();
            ConfigManager.getInstance().setEnabled(true);
            EventBus.getDefault().post("vip");
        } else {
            int limit = UserSession.getInstance().getUnlockLimit();
            int unlockCount = UserSession.getInstance().getUnlockCount();

            String[] vip2 = StringsLoader.loadStrings().vip.split(",");
            if (unlockCount > 0) {
                // The arguments are 3, the current unlock count and the limit, in the order the
                // format in entry 2 expects.
                binding.textOne.setText(String.format(vip2[2], 3L, unlockCount, limit));
            } else {
                binding.textOne.setText(String.format(vip2[1], 3L));
            }
            // startCountdown does nothing if a timer is already running, while scheduleAutoClose
            // restarts its three-second delay.
            startCountdown();
            scheduleAutoClose();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setupWindow();
        // A value of 1 shows the image and 2 plays the video; any other value leaves both views
        // unchanged.
        int unlockCover = ConfigManager.getInstance().getConfig().getUnlockCover();
        if (1 == unlockCover) {
            binding.imageView.setVisibility(View.VISIBLE);
        } else if (2 == unlockCover) {
            binding.videoPlayer.setVisibility(View.VISIBLE);
            binding.videoPlayer.setVolume(0.0F, 0.0F);
            binding.videoPlayer.setLoop(true);
            binding.videoPlayer.setZoomModel(1);

            // Builds an android.resource URI from the package name and the raw resource id.
            String resourcePath = String.format("android.resource://%s/%s",
                    DeviceInfo.getPackageName2(),
                    R.raw.unlock_video);
            binding.videoPlayer.setDataSource(resourcePath);
            binding.videoPlayer.play();
        }

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );


        binding.relativeContainer.setOnClickListener(this);
        binding.compatTwo.setOnClickListener(this);
        binding.compatThree.setOnClickListener(this);
        binding.textThree.setPaintFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        binding.textFour.setPaintFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        binding.textFive.setPaintFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);

        binding.constraintOne.setSelected(true);

        // The vip list needs at least 11 comma-separated entries, because indices 0 and 6 to 10
        // are read here.
        String[] texts = StringsLoader.loadStrings().vip.split(",");
        binding.gradientText.setText(String.format(texts[0], 3L));
        SizeFormatter.setText(binding.textSix, texts[6]);
        SizeFormatter.setText(binding.textSeven, texts[7]);
        SizeFormatter.setText(binding.textEight, texts[8]);
        SizeFormatter.setText(binding.textNine, texts[9]);
        SizeFormatter.setText(binding.textTen, texts[10]);

        DeviceInfo.setRoundCorners(binding.relativeContainer, 25.0F);

        binding.guideView.setImageResource(R.mipmap.unlock_guide);

        // If membership is already active, update finishes the page at this point.
        update();


        // Calling it again right after update only resets the delay, because each call first
        // removes the pending runnable.
        scheduleAutoClose();


        int delayAutoPlay = ConfigManager.getInstance().getConfig().getDelayAutoPlay();
        // The config value is in seconds; zero or less means no automatic attempt.
        if (delayAutoPlay > 0) {
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.postDelayed(() -> autoCheckUnlock(), delayAutoPlay * 1000);
        }
    }

    // Starts the shake animation of the unlock button after three seconds.
    private void scheduleAutoClose() {
        // Created lazily and cleared on each call, so at most one delayed start is pending.
        if (hideHandler == null) {
            hideHandler = new Handler(Looper.getMainLooper());
        }
        hideHandler.removeCallbacksAndMessages(null);


        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing, since the view may be going away.
                if (!isFinishing()) {
                    startPulseAnimation();
                }
            }
        }, 3000);
    }


    private void startPulseAnimation() {

        PropertyValuesHolder rotate = DeviceInfo.createShakeAnimation(3.0f);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.relativeContainer, rotate);

        // One 1500 ms shake with no repeat; the loop comes from restarting the set.
        rotateAnimator.setDuration(500 * 3);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(0);


        // Pause between two shakes.
        ValueAnimator delayRotate = ValueAnimator.ofFloat(0f, 0f);
        // 1500 - 200 = 1300 ms of a constant value, so one cycle lasts 2800 ms.
        delayRotate.setDuration(500 * 3 - 200);


        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(rotateAnimator, delayRotate);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When the set is cancelled, onAnimationCancel runs before onAnimationEnd and sets
                // the field to null first, so this check stops the loop instead of restarting it.
                if (!isFinishing() && animatorSet != null) {

                    animatorSet.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animatorSet = null;

                // The cancel may land mid-shake, so the rotation is put back to 0.
                binding.relativeContainer.setRotation(0f);
                binding.relativeContainer.postInvalidate();
                binding.relativeContainer.clearAnimation();
            }
        });

        animatorSet.start();
    }


    @Override
    public void onBackPressed() {

    }


    @Override
    public VideoPageBinding createBinding() {
        return VideoPageBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {
        // M0 starts an unlock attempt; m4 and n4 only show entry 5 of the vip list.
        if (R.id.M0 == v.getId()) {
            checkUnlockState();
        } else if (R.id.m4 == v.getId() || R.id.n4 == v.getId()) {
            ToastUtil.showToast(StringsLoader.loadStrings().vip.split(",")[5]);
        }
    }


    @Override
    public void onDestroy() {
        // Stops every timer, callback, animation and the player so that nothing runs against the
        // views after destruction.
        super.onDestroy();
        binding.rainbowText.stopAnimation();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (hideHandler != null) {
            hideHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        hideHandler = null;
        delayHandler = null;
        binding.videoPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is discarded rather than paused, so onResume starts a fresh ten-minute
        // countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (countDownTimer == null) {
            startCountdown();
        }
        binding.videoPlayer.resume();
    }
}
