/*
 * Header bar that inflates a HeaderBinding, sizes its separator to the status bar height and
 * passes clicks on its icons to two optional callbacks. Setting a callback also shows or hides the
 * matching icon, so an icon is visible only while a listener is attached. The title and subtitle
 * setters write two text views, and addViews appends caller views into the body layout.
 */
package com.fenmerio.sun.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenmerio.sun.R;

import app.base.BaseLayout;

import app.ui.binding.HeaderBinding;

import app.util.DeviceInfo;

public class TitleBar extends BaseLayout<HeaderBinding> implements View.OnClickListener {
    private OnTitleBarListener barListener;
    private OnTitleCreateListener createListener;

    public interface OnTitleBarListener {
        void onBackClick();
    }

    public interface OnTitleCreateListener {
        void onActionClick();
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        // Both icons send their clicks to this view's onClick.
        binding.separator.getLayoutParams().height = DeviceInfo.getStatusBarHeight();//状态栏设置高度
        binding.leftIcon.setOnClickListener(this);
        binding.rightIcon.setOnClickListener(this);
    }

    @Override
    public HeaderBinding createBinding() {
        return HeaderBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Dispatches by view id: R.id.Dc goes to onBackClick and R.id.Ec to onActionClick, each only
     * when its listener is set. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if(R.id.Dc==v.getId()){
            if (barListener != null) barListener.onBackClick();
        }else if(R.id.Ec==v.getId()){
            if (createListener != null) createListener.onActionClick();
        }
    }

    public void addViews(View... list) {
        // A null array is ignored, and the views are added in the given order after any existing
        // children.
        if (list != null) {
            for (View item : list) {
                binding.bodyLayout.addView(item);
            }
        }
    }

    public void setOnTitleBarListener(OnTitleBarListener v) {
        barListener = v;
        // GONE when cleared, so the icon takes no space and cannot be clicked.
        binding.leftIcon.setVisibility(v == null ? GONE : VISIBLE);
    }

    public void setOnTitleCreateListener(OnTitleCreateListener v) {
        createListener = v;
        binding.rightIcon.setVisibility(v == null ? GONE : VISIBLE);
    }

    public void setTitle(String v) {
        binding.secondaryText.setText(v);
    }

    public void setSubTitle(String v) {
        // Null or empty text hides the subtitle view instead of showing it empty.
        binding.primaryText.setVisibility(TextUtils.isEmpty(v) ? GONE : VISIBLE);
        binding.primaryText.setText(v);
    }

    public void setTitleWithListener(String v, OnTitleBarListener listener) {
        setTitle(v);
        setOnTitleBarListener(listener);
    }

    public String getTitle() {
        return binding.secondaryText.getText().toString();
    }

    public void setActionIconWithListener(@DrawableRes int res, OnTitleCreateListener listener) {
        // A res of 0 keeps the current image but still sets the listener and visibility.
        if (res != 0) binding.rightIcon.setImageResource(res);
        setOnTitleCreateListener(listener);
    }

    public void setLeadingVisible(boolean visible) {
        // Shows or hides overlayLayout; no other method here touches it.
        binding.overlayLayout.setVisibility(visible ? VISIBLE : GONE);
    }
}
