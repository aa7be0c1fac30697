/*
 * A settings row whose title, subtitle, title color, text size, icon and trailing indicator can
 * come from XML attributes or be set from code. Only the two- and three-argument constructors read
 * attributes, after super returns, and write them straight into the inflated row. The one-argument
 * constructor leaves the row as inflated.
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

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;

import app.binding.SettingItemBinding;

import app.presenter.DeviceParamsPresenter;
import app.presenter.BaseBindingView;

public class SettingItemView extends BaseBindingView<SettingItemBinding, DeviceParamsPresenter> {

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public SettingItemBinding onCreateBinding() {
        return SettingItemBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {

    }

    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            // A missing title or subtitle becomes an empty string; a missing color falls back to
            // R.color.itemTitle and a missing size to 15.6, applied as sp.
            TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.SettingItemView);
            String itemTitle = ta.getString(R.styleable.SettingItemView_setTitle);
            String itemSubTitle = ta.getString(R.styleable.SettingItemView_setSubTitle);
            int titleColor = ta.getColor(R.styleable.SettingItemView_setTitleColor,
                    ContextCompat.getColor(getContext(), R.color.itemTitle));
            float titleSize = ta.getDimension(R.styleable.SettingItemView_setTitleSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.6f, getResources().getDisplayMetrics()));
            binding.itemTitle.setText(TextUtils.isEmpty(itemTitle) ? "" : itemTitle);
            binding.itemTitle.setTextColor(titleColor);
            binding.itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            binding.itemSubtitle.setText(TextUtils.isEmpty(itemSubTitle) ? "" : itemSubTitle);
            boolean itemMore = ta.getBoolean(R.styleable.SettingItemView_setMore, false);
            // The icon is shown only when the attribute is present; otherwise its visibility stays
            // as inflated.
            Drawable itemIcon = ta.getDrawable(R.styleable.SettingItemView_setIcon);
            if (itemIcon != null) {
                setItemIcon(itemIcon);
            }
            // Called even without the attribute, so the indicator stays hidden unless setMore is
            // true.
            showItemMore(itemMore);
            ta.recycle();
        }
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public void setItemIcon(int drawableId) {
        // Resolves the id against the current theme, then shows the icon as the Drawable overload
        // does.
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        setItemIcon(drawable);
    }

    public void setItemIcon(Drawable drawable) {
        // Makes the icon visible, since the layout or the attributes may have left it hidden.
        binding.itemIcon.setVisibility(View.VISIBLE);
        binding.itemIcon.setImageDrawable(drawable);
    }

    public void setSubTitle(String subTitle) {
        binding.itemSubtitle.setText(subTitle);
    }

    public void setTitle(String title) {
        binding.itemTitle.setText(title);
    }

    public void showDot() {
        binding.itemDot.setVisibility(View.VISIBLE);
    }

    public void showItemMore(boolean itemMore) {
        // Uses GONE rather than INVISIBLE, so the hidden indicator takes no space.
        binding.itemMore.setVisibility(itemMore ? View.VISIBLE : View.GONE);
    }
}
