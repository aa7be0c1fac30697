/*
 * Shows the top bar of the game screen: balance, user ID, avatar and a scrolling notice. It opens
 * settings, withdrawal or account screens on click. While attached, it listens on EventBus for the
 * strings "assets" and "assets_add". A pending balance increase is kept in the "add_assets"
 * preference. "assets_add" turns that amount into a count-up of the balance text and a floating
 * "+N" label, and InterstitialAdManager is shown when the label finishes. animateAssets clears the pending
 * amount so plain "assets" events can refresh the text again.
 */
package com.gardetec.noon.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.activity.AccountActivity;
import com.gardetec.noon.ui.activity.CoinActivity;
import com.gardetec.noon.ui.activity.SettingActivity;

import app.binding.GameControllerBinding;

import app.game.AppManager;
import app.game.UserSession;

import app.ads.InterstitialAdManager;

import app.util.CommonUtils;
import app.util.ImageUtils;
import app.util.KvCache;

import org.greenrobot.eventbus.EventBus;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class GameControllerView extends BaseBindingView<GameControllerBinding, DeviceParamsPresenter> implements ViewClickListener {

    public GameControllerView(Context context) {
        super(context);
    }

    public GameControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GameControllerBinding onCreateBinding() {
        return GameControllerBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        // All three clicks go to onViewClick through the ViewClickListener interface.
        binding.btnSetting.setOnClickListener(this);
        binding.btnWithdraw.setOnClickListener(this);
        binding.userAvatar.setOnClickListener(this);
        final ViewGroup.LayoutParams layoutParams = binding.statusBar.getLayoutParams();
        // The status bar spacer takes the status bar height, so the content below starts under the
        // system bar.
        layoutParams.height = ViewUtils.getStatusBarHeight(getContext());
        // The balance is shown as plain digits; animateAssets later parses this text as its start
        // value, so it must stay numeric.
        binding.assets.setText(UserSession.getInstance().getRedPacket() + "");
        binding.userId.setText(String.format("ID:%s", UserSession.getInstance().getUserId()));
        ImageUtils.imageCircle(binding.userAvatar, UserSession.getInstance().getAvatar());
    }

    public void initData() {
        final String notice = AppManager.getInstance().getGameIndex().getNotice();
        // The notice row is hidden when the notice is empty, and the content view is selected only
        // when there is text.
        binding.notice.setVisibility(TextUtils.isEmpty(notice) ? GONE : VISIBLE);
        binding.noticeContent.setSelected(!TextUtils.isEmpty(notice));
        CommonUtils.setHtmlText(binding.noticeContent, notice);
    }

    /**
     * MAIN thread mode lets the handler change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String event) {
        // A plain refresh is skipped while an increase is pending, so the shown value is not
        // overwritten before that increase is animated.
        if (event.equals("assets")) {
            final long addAssets = KvCache.getLongValue("add_assets", 0);
            if (0 == addAssets)
                binding.assets.setText(UserSession.getInstance().getRedPacket() + "");
        }
        if (event.equals("assets_add")) {
            final long addAssets = KvCache.getLongValue("add_assets", 0);
            // With a pending amount, both animations run and the dialog comes from
            // animateCoinAdd's end. Without one, the text is refreshed and the dialog is shown at
            // once.
            if (addAssets > 0) {
                animateAssets(addAssets);
                animateCoinAdd(addAssets);
                return;
            }
            binding.assets.setText(UserSession.getInstance().getRedPacket() + "");
            new InterstitialAdManager().show(CommonUtils.getActivity(getContext()), 300);
        }
    }

    /**
     * 更新金币
     */
    public final void animateAssets(long increaseValue) {
        // Example: the text "1200" and an increase of 300 count the label from 1200 up to 1500
        // over one second.
        final String assets = binding.assets.getText().toString();
        final int curValue = CommonUtils.parseInt(assets);
        if (increaseValue > 0) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofInt(binding.assets, "number", curValue, (int) (curValue + increaseValue));
            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            objectAnimator.setDuration(1000);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // The update listener writes each animated integer as text.
                    binding.assets.setText(animatedValue + "");
                }
            });
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // At the end, the label snaps to the stored balance, so it matches UserSession
                    // even if the animated target differs.
                    binding.assets.setText(UserSession.getInstance().getRedPacket() + "");
                }
            });
            objectAnimator.start();
        } else {
            binding.assets.setText(UserSession.getInstance().getRedPacket() + "");
        }
        // Cleared on every call, right after the animation starts or the text is set.
        KvCache.putValue("add_assets", 0);
    }

    public final void animateCoinAdd(long addGoldValue) {
        // Example: 300 shows "+300", rising 60 dp while fading from opaque to clear over 1200 ms.
        binding.coinAdd.setText(String.format("+%s", addGoldValue));
        binding.coinAdd.setAlpha(1);
        int distance = ViewUtils.dipToPx(60);
        final ObjectAnimator transAnimY = ObjectAnimator.ofFloat(binding.coinAdd, "translationY", 0, -distance);
        final ObjectAnimator transAlpha = ObjectAnimator.ofFloat(binding.coinAdd, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(transAnimY, transAlpha);
        animatorSet.setDuration(1200);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.coinAdd.setText("");
                // Resets the offset so the next run starts from the label's base position.
                binding.coinAdd.setTranslationY(0);
                new InterstitialAdManager().show(CommonUtils.getActivity(getContext()), 300);
            }
        });
        animatorSet.start();
    }

    @Override
    public void onViewClick(View v) {
        final int id = v.getId();
        // The checks are independent, but each view has its own id, so at most one activity
        // starts.
        if (R.id.btnSetting == id) {
            getContext().startActivity(new Intent(getContext(), SettingActivity.class));
        }
        if (R.id.btnWithdraw == id) {
            Intent intent = new Intent(getContext(), CoinActivity.class);
            getContext().startActivity(intent);
        }
        if (R.id.userAvatar == id) {
            getContext().startActivity(new Intent(getContext(), AccountActivity.class));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with attach and detach, so events only arrive while the view is
        // in a window.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns [screenX, screenY, measuredWidth, measuredHeight] of iconHb; before measurement the
     * sizes are 0.
     */
    public int[] getHbIconLocation() {
        final int[] locations = new int[4];
        final int[] array = new int[2];
        binding.iconHb.getLocationOnScreen(array);
        locations[0] = array[0];
        locations[1] = array[1];
        locations[2] = binding.iconHb.getMeasuredWidth();
        locations[3] = binding.iconHb.getMeasuredHeight();
        return locations;
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }
}
