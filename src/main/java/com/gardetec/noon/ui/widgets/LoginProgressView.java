/*
 * Drives the startup screen while game data is requested: initGame stores a callback and calls
 * agent.gameIndex(), and this view, as the GameListener, receives the outcome. onRequest shows the
 * spinning logo and a status line, and onGameIndex hands the result to the stored callback.
 * onFailure blocks with a dialog that either retries the same request or closes the activity. The
 * logo rotation is one ObjectAnimator in rotateAnimator, created at most once per run and released
 * by cancelRotation, which both reset and detachment call.
 */
package com.gardetec.noon.ui.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.GameStatus;
import com.gardetec.noon.ui.dialog.AskDialog;

import app.binding.LoginProgressBinding;

import app.network2.GamePresenter;

import listeners.GameListener;

import overlay.FloatWindowManager;

import app.util.AnimationUtils2;
import app.util.CommonUtils;
import app.util.ImageUtils;

import app.presenter.BaseBindingView;

import listener.OnGameInitListener;
import app.util.ViewUtils;

public class LoginProgressView extends BaseBindingView<LoginProgressBinding, GamePresenter> implements GameListener {

    /**
     * Non-null only while the logo rotation runs; startProgress checks it so that retries don't
     * stack a second animator.
     */
    public ObjectAnimator rotateAnimator;
    public OnGameInitListener gameInitCallback;

    public void active() {
        agent.active();
    }

    public final void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public GamePresenter createAgent() {
        return new GamePresenter();
    }

    /**
     * Stores the callback first so that onGameIndex, whenever it runs after this call starts,
     * delivers to it; a later call replaces the callback.
     */
    public void initGame(OnGameInitListener gameInitCallback) {
        this.gameInitCallback = gameInitCallback;
        agent.gameIndex();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the rotation when the view leaves the window, so the animator doesn't keep running
        // on a detached view.
        cancelRotation();
    }

    @Override
    public void onFailure(int retryCount, int code, String desc) {
        // Both buttons dismiss the dialog first. Retry repeats agent.gameIndex(), and exit finishes
        // the hosting activity and then calls CommonUtils.kill(). With both cancel flags false,
        // neither back nor an outside tap can close the dialog, so one of the two buttons must be
        // chosen.
        AskDialog.create(getContext())
                .setTitle(CommonUtils.getString().getGameError())
                .setContent(desc)
                .setConfirm("重试", new BaseDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(@NonNull AppCompatDialog dia, Object obj) {
                        dia.dismiss();
                        agent.gameIndex();
                    }
                })
                .setCancel("退出", new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(AppCompatDialog dialog) {
                        dialog.dismiss();
                        CommonUtils.getActivity(getContext()).finish();
                        CommonUtils.kill();
                    }
                })
                .setDialogCanceledOnTouchOutside(false)
                .setDialogCancelable(false)
                .show();
    }

    @Override
    public void onGameIndex(GameIndex gameIndex) {
        // Without a callback from initGame, the result is dropped.
        if (gameInitCallback != null) {
            gameInitCallback.onGameInit(gameIndex);
        }
    }

    @Override
    public void onGameStatus(GameStatus gameStatus) {

    }

    @Override
    public void onRequest(int retryCount) {
        // Runs on each attempt, including retries; startProgress only builds a new animator when
        // none is active.
        startProgress();
        setLoadState(CommonUtils.getString().getInit7());
    }

    @Override
    public LoginProgressBinding onCreateBinding() {
        return LoginProgressBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        // The version text is a format string filled in with the version name.
        binding.version.setText(String.format(CommonUtils.getString().getVersion(), ViewUtils.getVersionName()));
        binding.wallow.setText(CommonUtils.getString().getAgeTips());
        binding.circularProgress.setIndeterminate(false);
        ImageUtils.imageCircle(binding.appLogo, R.mipmap.image_app_logo);
    }

    public void reset() {
        cancelRotation();
        // Returns the logo to upright, since cancelling leaves it at whatever angle the animation
        // had reached.
        binding.logo.setRotation(0);
        binding.circularProgress.setIndeterminate(false);
        binding.progressRoot.setVisibility(GONE);
    }

    public void setLoadState(String str) {
        binding.state.setText(str);
        // Every status line is also passed to FloatWindowManager's record.
        FloatWindowManager.getInstance().updateRecord(str);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startProgress() {
        binding.progressRoot.setVisibility(VISIBLE);
        // Material's indicator refuses to turn indeterminate while it is shown.
        int shown = binding.circularProgress.getVisibility();
        binding.circularProgress.setVisibility(INVISIBLE);
        binding.circularProgress.setIndeterminate(true);
        binding.circularProgress.setVisibility(shown);
        if (rotateAnimator == null) {
            rotateAnimator = AnimationUtils2.animationRotation(binding.logo, 3500);
            rotateAnimator.start();
        }
    }

    public LoginProgressView(@NonNull Context context) {
        super(context);

    }

    public LoginProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
