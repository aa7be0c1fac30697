/*
 * Shows the permission explanation panel. onViewCreated fills each permission's title and
 * description from the shared AString text bundle. show and hide fade a given container in or out
 * over 380 ms. Both report completion to an optional AnimationEndListener through
 * notifyAnimationEnd, so a caller can start its next step once the panel has appeared or vanished.
 */
package app.feed.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.gardetec.noon.bean.AString;

import app.binding.LoginPermissionBinding;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import app.core.ThreadUtils;

import app.util.AnimationUtils2;

import app.util.CommonUtils;

import listener.AnimationEndListener;

public class PermissionView extends BaseBindingView<LoginPermissionBinding, DeviceParamsPresenter> {

    public PermissionView(Context context) {
        super(context);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public LoginPermissionBinding onCreateBinding() {
        return LoginPermissionBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        AString string = CommonUtils.getString();
        binding.perTitle.setText(string.getPerTitle());
        binding.phoneTitle.setText(string.getPerImei());
        binding.phoneTips.setText(string.getPerImeiDesc());
        binding.localTitle.setText(string.getPerLocation());
        binding.localTips.setText(string.getPerLocationDesc());
        binding.storageTitle.setText(string.getPerStorage());
        binding.storageTips.setText(string.getPerStorageDesc());
    }

    /**
     * Fades con from fully transparent to opaque, then waits another 500 ms on the main thread
     * before notifying, so the caller hears back roughly 880 ms after the call.
     */
    public void show(View con, AnimationEndListener listener) {
        AnimationUtils2.animationAlpha(con, 380L, new AnimationEndListener() {

            @Override
            public void onAnimationEnd() {
                ThreadUtils.runMainThread(() -> notifyAnimationEnd(listener), 500L);
            }
        }, 0.0f, 1.0f);

    }

    /**
     * Fades con from opaque to transparent and notifies as soon as the fade ends, without the
     * extra wait that show adds.
     */
    public void hide(View con, AnimationEndListener listener) {
        AnimationUtils2.animationAlpha(con, 380L, new AnimationEndListener() {

            @Override
            public void onAnimationEnd() {
                notifyAnimationEnd(listener);
            }
        }, 1.0f, 0.0f);
    }

    /**
     * 动画结束
     */
    private static void notifyAnimationEnd(AnimationEndListener listener) {
        // A null listener is allowed, and completion is then simply not reported.
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

}
