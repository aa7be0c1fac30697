/*
 * A settings row with a switch, styled from the same SettingItemView attributes but without
 * subtitle or indicator. Switch changes reach onCheckedChanged, which plays a click sound and
 * reports this view's id and the new state to switchListener. Both recover and detaching drop
 * switchListener, so the owner must call setOnSwitchListener again afterwards to keep getting
 * callbacks.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;

import app.binding.SettingSwitchBinding;

import app.game.SoundPlayer;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

public class SettingSwitchView extends BaseBindingView<SettingSwitchBinding, DeviceParamsPresenter> implements CompoundButton.OnCheckedChangeListener {

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public SettingSwitchBinding onCreateBinding() {
        return SettingSwitchBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        binding.itemSwitch.setOnCheckedChangeListener(this);
    }

    public SettingSwitchView(Context context) {
        super(context);
    }

    public SettingSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // Reuses SettingItemView's styleable, so the same attribute names configure both rows;
            // the default size of 15.6 is applied as sp.
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.SettingItemView);
            String itemTitle = ta.getString(R.styleable.SettingItemView_setTitle);
            int titleColor = ta.getColor(R.styleable.SettingItemView_setTitleColor, ContextCompat.getColor(getContext(), R.color.itemTitle));
            float titleSize = ta.getDimension(R.styleable.SettingItemView_setTitleSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.6f, getResources().getDisplayMetrics()));
            binding.itemTitle.setText(TextUtils.isEmpty(itemTitle) ? "" : itemTitle);
            binding.itemTitle.setTextColor(titleColor);
            binding.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            Drawable itemIcon = ta.getDrawable(R.styleable.SettingItemView_setIcon);
            if (itemIcon != null) {
                setItemIcon(itemIcon);
            }
            ta.recycle();
        }
    }

    public SettingSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void setItemIcon(int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        setItemIcon(drawable);
    }

    public void setItemIcon(Drawable drawable) {
        binding.itemIcon.setVisibility(View.VISIBLE);
        binding.itemIcon.setImageDrawable(drawable);
    }

    /**
     * True only within recover's body, where it makes onCheckedChanged return early.
     */
    public boolean ignoreCheckedChange = false;

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.switchListener = onSwitchListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener so a detached row reports nothing; after reattaching, a new
        // setOnSwitchListener call is needed.
        this.switchListener = null;
    }

    public void recover(boolean checked) {
        // The listener is cleared here and not restored.
        this.switchListener = null;
        ignoreCheckedChange = true;
        // Unhooks the change listener so that setChecked below fires no sound or callback.
        binding.itemSwitch.setOnCheckedChangeListener(null);
        binding.itemSwitch.setChecked(checked);
        // Re-attaching is posted, so this view listens again only after the current message
        // finishes, not during setChecked.
        binding.itemSwitch.post(new Runnable() {
            @Override
            public void run() {
                binding.itemSwitch.setOnCheckedChangeListener(SettingSwitchView.this);
            }
        });
        ignoreCheckedChange = false;
    }

    public void setChecked(boolean checked) {
        // Unlike recover, this goes through any attached change listener, so the click sound and
        // callback follow if the state changes.
        binding.itemSwitch.setChecked(checked);
    }

    public void setTitle(String title) {
        binding.itemTitle.setText(title);
    }

    public OnSwitchListener switchListener;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckedChange) {
            return;
        }
        SoundPlayer.getInstance().click();
        if (switchListener != null) {
            // getId() is View.NO_ID unless an id was set; a set id lets one listener tell several
            // rows apart.
            switchListener.onChecked(getId(), isChecked);
        }
    }

    public void setCheckedEnable(boolean enable) {
        binding.itemSwitch.setEnabled(enable);
    }

    public interface OnSwitchListener {

        void onChecked(int id, boolean value);

    }
}
