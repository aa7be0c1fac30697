/*
 * Shows one of three states over its content area: an indeterminate progress with a message, an
 * error image with a message that can be tapped to retry, or nothing. showLoading and showError
 * each set every child's visibility, the progress mode and the root's click handler, so they can
 * be called in any order. showReset hides all of it and clears the text. In the error state a tap
 * on the root reaches onViewClick, which forwards it to the OnLoadRefreshListener if one is set.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.gardetec.noon.R;

import app.binding.LoadingViewBinding;

import app.util.CommonUtils;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class LoadingView extends BaseBindingView<LoadingViewBinding, DeviceParamsPresenter> implements ViewClickListener {
    /**
     * Called on a root tap, which only happens while the error state has the root's click handler
     * set; null means taps do nothing.
     */
    public OnLoadRefreshListener onLoadRefreshListener;

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public LoadingViewBinding onCreateBinding() {
        return LoadingViewBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        // Lets any link spans in the message text respond to taps; the view then starts in the
        // loading state.
        binding.viewLoading.setMovementMethod(LinkMovementMethod.getInstance());
        showLoading();
    }

    public void setLoadBackgroundColor(int loadingBackground) {
        binding.viewRoot.setBackgroundColor(loadingBackground);
    }

    @Override
    public void onViewClick(View v) {
        if (onLoadRefreshListener != null) {
            onLoadRefreshListener.onLoadRefresh();
        }
    }

    public void setOnLoadRefreshListener(OnLoadRefreshListener onLoadRefreshListener) {
        this.onLoadRefreshListener = onLoadRefreshListener;
    }

    public void showError() {
        showError(CommonUtils.getString().getLoadingError());
    }

    public void showLoading() {
        showLoading(CommonUtils.getString().getLoadingIng());
    }

    public void showReset() {
        binding.viewProgress.setVisibility(GONE);
        binding.viewProgress.setIndeterminate(false);
        binding.viewError.setVisibility(GONE);
        binding.viewLoading.setVisibility(GONE);
        binding.viewRoot.setOnClickListener(null);
        binding.viewRoot.setVisibility(GONE);
        binding.viewLoading.setText("");
    }

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showError(String str) {
        showError(str, R.mipmap.image_error_default);
    }

    public void showLoading(String str) {
        binding.viewRoot.setVisibility(VISIBLE);
        binding.viewError.setVisibility(GONE);
        binding.viewLoading.setVisibility(VISIBLE);
        binding.viewProgress.setVisibility(VISIBLE);
        binding.viewProgress.setIndeterminate(true);
        // Removes any retry handler left by showError, so taps during loading do not trigger a
        // refresh.
        binding.viewRoot.setOnClickListener(null);
        binding.viewLoading.setText(str);
    }

    public void showError(String message, int resId) {
        binding.viewRoot.setVisibility(VISIBLE);
        binding.viewProgress.setVisibility(GONE);
        binding.viewProgress.setIndeterminate(false);
        binding.viewError.setVisibility(VISIBLE);
        binding.viewError.setImageResource(resId);
        // Assumes viewError sits in a FrameLayout; any other LayoutParams type would make this
        // cast throw.
        FrameLayout.LayoutParams fll = (FrameLayout.LayoutParams) binding.viewError.getLayoutParams();
        // the wide error image gets a larger width than the others
        if (R.mipmap.image_error_wide == resId) {
            fll.width = ViewUtils.dipToPx(180);
        }else {
            // Every other image, including image_error_default from showError(String), gets 130dp.
            fll.width = ViewUtils.dipToPx(130);
        }
        binding.viewError.setLayoutParams(fll);
        binding.viewLoading.setVisibility(VISIBLE);
        // Only in this state is the root clickable, routing taps through onViewClick to the
        // refresh listener.
        binding.viewRoot.setOnClickListener(this);
        binding.viewLoading.setText(CommonUtils.htmlText(message));
    }

    public interface OnLoadRefreshListener {

        void onLoadRefresh();

    }


}
