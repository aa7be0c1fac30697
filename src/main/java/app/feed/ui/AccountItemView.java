/*
 * Shows one row of an account list: a platform name with its icon drawn to the left, the bound
 * nickname and a check mark. setData fills the row from a Merchant and chooses the icon by
 * platform mark. setSelected drives the check mark, its tint and the name's selected state
 * together, and isSelected reads the state back from the check mark. Taps report the row's
 * position to a PlatformSelectedListener, which is cleared when the row detaches.
 */
package app.feed.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.Merchant;

import app.binding.PlatformWithBinding;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import listener.ViewClickListener;
import listener.PlatformSelectedListener;

/**
 * 账号列表
 */
public class AccountItemView extends BaseBindingView<PlatformWithBinding, DeviceParamsPresenter> implements ViewClickListener {
    /**
     * Position reported to the listener; set by setData or by the selectIndex attribute.
     */
    public int position = 0;
    /**
     * Set only by setData; null for rows built from XML attributes alone.
     */
    public Merchant merchant;
    public PlatformSelectedListener listener;

    public AccountItemView(Context context) {
        super(context);
    }

    public AccountItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public AccountItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public PlatformWithBinding onCreateBinding() {
        return PlatformWithBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        setOnClickListener(this);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // Reads the same PlatformSelector attributes as the login icons: selected defaults to
            // false and the index to 0, and the icon is used only when present.
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.PlatformSelector);
            //是否选中
            boolean selected = styledAttributes.getBoolean(R.styleable.PlatformSelector_selected, false);
            //icon
            Drawable icon = styledAttributes.getDrawable(R.styleable.PlatformSelector_selectIcon);
            int index = styledAttributes.getInteger(R.styleable.PlatformSelector_selectIndex, 0);
            if (icon != null) {
                setIcon(icon);
            }
            setSelected(selected);
            setPosition(index);
            styledAttributes.recycle();
        }
    }

    public void setIcon(Drawable icon) {
        // Places the icon left of the name at its intrinsic size and clears the top, right and
        // bottom compound drawables.
        binding.viewName.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so the row's own View selection is untouched. The check mark holds
        // the state and is tinted accent when selected, grey otherwise.
        binding.checked.setSelected(selected);
        int selectColor = selected ?
                ContextCompat.getColor(getContext(), R.color.colorAccent) : Color.parseColor("#AAAAAA");
        binding.checked.setColorFilter(selectColor);
        binding.viewName.setSelected(selected);
    }

    public void showDivider(boolean show) {
        // GONE removes the divider from layout, so a hidden divider takes no space.
        binding.itemDivider.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public boolean isSelected() {
        return binding.checked.isSelected();
    }

    public void setOnSelectedListener(PlatformSelectedListener listener) {
        this.listener = listener;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    public int getPosition() {
        return position;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public void setData(Merchant item, int pos, boolean selected) {
        this.merchant = item;
        setPosition(pos);
        // Icon, selection, name and nickname are applied in one call. The platform mark must be
        // non-null, because a switch on a null String throws.
        setIcon(getPlatformIcon(item.getPlatformMark()));
        setSelected(selected);
        setPlatformName(item.getPlatformName());
        setNickName(item.getNickName());
    }

    public void setNickName(String nickName) {
        // A nickname such as Tom shows as (Tom); a null or empty nickname shows the fixed unbound
        // text instead.
        if (!TextUtils.isEmpty(nickName)) {
            binding.viewNickName.setText("(" + nickName + ")");
        } else {
            binding.viewNickName.setText("未绑定");
        }
    }

    public void setPlatformName(String name) {
        binding.viewName.setText(name);
    }


    private Drawable getPlatformIcon(String platform) {
        switch (platform) {
            case "qq":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_8d8a74c739cef767_81);
            case "wx":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_8d8a74c739cef767_82);
            case "zfb":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_8d8a74c739cef767_83);
        }
        // An unknown mark falls back to the wx icon.
        return ContextCompat.getDrawable(getContext(), R.mipmap.image_8d8a74c739cef767_82);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach, so a detached row cannot call back to its owner.
        this.listener = null;
    }

    @Override
    public void onViewClick(View v) {
        if (isSelected()) return;
        setSelected(!isSelected());
        if (listener != null) {
            // The row's position is passed on so the listener can tell which account was tapped.
            listener.onPlatformSelected(position);
        }
    }

}
