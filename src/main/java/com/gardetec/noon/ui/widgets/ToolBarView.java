/*
 * A title bar with a status-bar spacer, back button, title, clickable subtitle and optional menu
 * icon. Callers wire behaviour through three single-method listener interfaces. The view registers
 * itself as the click handler on the back, subtitle and menu views, and onViewClick routes each
 * click by view id to the matching listener, skipping any that is null. The back button gets its
 * handler in onViewCreated, the subtitle only through setSubTitle, and the menu only through
 * showMenu with a non-null listener.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gardetec.noon.R;

import binding.ToolBarBinding;


import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

import listener.ViewClickListener;
import app.util.ViewUtils;

public class ToolBarView extends BaseBindingView<ToolBarBinding, DeviceParamsPresenter> implements ViewClickListener {

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnSubTitleClickListener {
        void onSubTitleClick();
    }

    public interface OnToolMenuClickListener {
        void onToolMenu();
    }

    public OnBackClickListener backListener;
    public OnSubTitleClickListener subTitleListener;

    public OnToolMenuClickListener menuListener;

    public ToolBarView(Context context) {
        super(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override public ToolBarBinding onCreateBinding() {
        return ToolBarBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void setOnToolBarBackListener(OnBackClickListener backListener) {
        this.backListener = backListener;
    }

    /**
     * This only stores the listener; in this class only setSubTitle makes the subtitle clickable,
     * so without that call this listener is never reached.
     */
    public void setOnToolBarSubtitleListener(OnSubTitleClickListener subTitleListener) {
        this.subTitleListener = subTitleListener;
    }

    public void setSubTitleColor(int color) {
        binding.toolTitleSub.setTextColor(color);
    }

    /**
     * The size is read as sp, so 14 scales with screen density and the user's font size setting.
     */
    public void setSubTitleSize(float size) {
        binding.toolTitleSub.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleColor(int color) {
        binding.toolTitle.setTextColor(color);
    }

    @Override
    public void onViewCreated() {
        // Sets the spacer's height in place through its existing layout params.
        binding.toolStatusBar.getLayoutParams().height = ViewUtils.getStatusBarHeight(getContext());//状态栏高度
        binding.toolBack.setOnClickListener(this);
    }

    public void hideBack() {
        binding.toolBack.setVisibility(GONE);
    }

    public void setBackColor(int color) {
        binding.toolBack.setColorFilter(color);
    }

    public void setTitle(String title) {
        binding.toolTitle.setText(title);
    }

    public TextView getTitleText() {
        return binding.toolTitle;
    }

    public void setSubTitle(String title, OnSubTitleClickListener listener) {
        binding.toolTitleSub.setText(title);
        binding.toolTitleSub.setOnClickListener(this);
        this.subTitleListener = listener;
    }

    /**
     * A null listener hides the menu, clears its image and detaches clicks. Otherwise the menu is
     * shown and clickable, and a resId of 0 keeps whatever image is already set.
     */
    public void showMenu(int resId, OnToolMenuClickListener listener) {
        this.menuListener = listener;
        if(listener == null){
            binding.toolMenu.setVisibility(GONE);
            binding.toolMenu.setImageResource(0);
            binding.toolMenu.setOnClickListener(null);
        }else{
            binding.toolMenu.setVisibility(VISIBLE);
            if(resId != 0) binding.toolMenu.setImageResource(resId);
            binding.toolMenu.setOnClickListener(this);
        }

    }

    @Override
    public void onViewClick(View view) {
        if (R.id.toolBack == view.getId()) {
            if (backListener != null) backListener.onBackClick();
        } else if (R.id.toolTitleSub == view.getId()) {
            if (subTitleListener != null) subTitleListener.onSubTitleClick();
        } else if (R.id.toolMenu == view.getId()) {
            if (menuListener != null) menuListener.onToolMenu();
        }
    }
}
