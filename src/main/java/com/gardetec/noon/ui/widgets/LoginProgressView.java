/*
 * Drives the startup screen while game data is requested: initGame stores a callback and calls
 * c.gameIndex(), and this view, as the GameIndexView, receives the outcome. onRequest shows the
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

import binding.LoginProgressViewBinding;

import presenter.LoginPresenter;

import contract.GameIndexView;

import logger.AppLogger;

import utils.AnimationHolder;
import utils.AppUtils;
import utils.AppUtils2;
import utils.ImageLoader;

import mvp.BaseAdView;

import listener.OnGameInitListener;

public class LoginProgressView extends BaseAdView<LoginProgressViewBinding, LoginPresenter> implements GameIndexView {

    /**
     * Non-null only while the logo rotation runs; startProgress checks it so that retries don't
     * stack a second animator.
     */
    public ObjectAnimator rotateAnimator;
    public OnGameInitListener gameInitCallback;

    public void active() {
        c.active();
    }

    public final void cancelRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    @Override
    public LoginPresenter createAgent() {
        return new LoginPresenter();
    }

    /**
     * Stores the callback first so that onGameIndex, whenever it runs after this call starts,
     * delivers to it; a later call replaces the callback.
     */
    public void initGame(OnGameInitListener gameInitCallback) {
        this.gameInitCallback = gameInitCallback;
        c.gameIndex();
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
        // Both buttons dismiss the dialog first. Retry repeats c.gameIndex(), and exit finishes
        // the hosting activity and then calls AppUtils2.kill(). With both cancel flags false,
        // neither back nor an outside tap can close the dialog, so one of the two buttons must be
        // chosen.
        AskDialog.create(getContext())
                .setTitle(AppUtils2.getString().getGameError())
                .setContent(desc)
                .setConfirm("重试", new BaseDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(@NonNull AppCompatDialog dia, Object obj) {
                        dia.dismiss();
                        c.gameIndex();
                    }
                })
                .setCancel("退出", new BaseDialog.OnCancelListener() {
                    @Override
                    public void onCancel(AppCompatDialog dialog) {
                        dialog.dismiss();
                        AppUtils2.getActivity(getContext()).finish();
                        AppUtils2.kill();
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
        setLoadState(AppUtils2.getString().getInit7());
    }

    @Override
    public LoginProgressViewBinding onCreateBinding() {
        return LoginProgressViewBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        // The version text is a format string filled in with the version name.
        b.version.setText(String.format(AppUtils2.getString().getVersion(), AppUtils.getVersionName()));
        b.wallow.setText(AppUtils2.getString().getAgeTips());
        b.circularProgress.setIndeterminate(false);
        ImageLoader.imageCircle(b.appLogo, R.mipmap.image_app_logo);
    }

    public void reset() {
        cancelRotation();
        // Returns the logo to upright, since cancelling leaves it at whatever angle the animation
        // had reached.
        b.logo.setRotation(0);
        b.circularProgress.setIndeterminate(false);
        b.progressRoot.setVisibility(GONE);
    }

    public void setLoadState(String str) {
        b.state.setText(str);
        // Every status line is also passed to AppLogger's record.
        AppLogger.getInstance().updateRecord(str);
    }

    @SuppressLint("ObjectAnimatorBinding")
    public void startProgress() {
        b.progressRoot.setVisibility(VISIBLE);
        b.circularProgress.setIndeterminate(true);
        if (rotateAnimator == null) {
            rotateAnimator = AnimationHolder.animationRotation(b.logo, 3500);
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
