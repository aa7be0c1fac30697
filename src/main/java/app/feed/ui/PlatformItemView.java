/*
 * Shows one selectable platform icon in the login screen's row. The Merchant's platform mark
 * chooses both the icon and the background selector. Selection state lives on the inner root view:
 * the icon scales up to 1.1 when selected and back to 1.0 when deselected. A tap only ever
 * selects, marking this item and reporting its position to the PlatformSelectedListener;
 * LoginView's listener then deselects the others.
 */
package app.feed.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.Merchant;

import app.binding.PlatformLoginBinding;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import app.util.AnimationUtils2;

import listener.AnimationEndListener;
import listener.ViewClickListener;
import listener.PlatformSelectedListener;

public class PlatformItemView extends BaseBindingView<PlatformLoginBinding, DeviceParamsPresenter> implements ViewClickListener {
    /**
     * Set by setData; it stays null for items built from XML, which take only an icon, a selection
     * and an index from attributes.
     */
    public Merchant merchant;
    /**
     * Position reported to the listener on tap; LoginView uses it to look this item up in its
     * list.
     */
    public int position = 0;
    public PlatformSelectedListener listener;

    /**
     * No AttributeSet is passed here, so the PlatformSelector attributes are not read.
     */
    public PlatformItemView(Context context) {
        super(context);
    }

    public PlatformItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public PlatformItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public PlatformLoginBinding onCreateBinding() {
        return PlatformLoginBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        setOnClickListener(this);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // selected defaults to false and the index to 0; the icon is applied only when the
            // attribute is present, otherwise the layout's own icon stays.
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
            // The TypedArray must be recycled once reading is done, as the platform requires.
            styledAttributes.recycle();
        }
    }

    public void setIcon(Drawable icon) {
        binding.viewIcon.setImageDrawable(icon);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            binding.viewRoot.setSelected(true);
            // Selecting always runs the grow animation from 1.0 to 1.1, even when the item is
            // already selected.
            AnimationUtils2.animationScale(binding.viewIcon, 200L, 1.0f, 1.1f, new AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                }
            });
        } else {
            // The shrink runs only when the root was selected, so deselecting an unselected item
            // leaves its icon at normal size.
            if (binding.viewRoot.isSelected()) {
                binding.viewRoot.setSelected(false);
                AnimationUtils2.animationScale(binding.viewIcon, 200L, 1.1f, 1.0f, new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {

                    }
                });
            }
        }
    }

    @Override
    public boolean isSelected() {
        return binding.viewRoot.isSelected();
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
        // The icon is set before the selection, so the scale animation runs on the final drawable.
        // The platform mark must be non-null, because a switch on a null String throws.
        setIcon(getPlatformIcon(item.getPlatformMark()));
        setSelected(selected);
        setBackgroundRes(item.getPlatformMark());
    }

    /**
     * 归属平台
     */
    public void setBackgroundRes(String platform) {
        // Marks other than qq, wx and zfb leave the current background unchanged.
        switch (platform) {
            case "qq":
                binding.viewIcon.setBackgroundResource(R.drawable.selector_qq);
                break;
            case "wx":
                binding.viewIcon.setBackgroundResource(R.drawable.selector_wx);
                break;
            case "zfb":
                binding.viewIcon.setBackgroundResource(R.drawable.selector_zfb);
                break;
        }
    }


    public final Drawable getPlatformIcon(String platform) {
        switch (platform) {
            case "qq":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_51);
            case "wx":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_52);
            case "zfb":
                return ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_53);
        }
        // An unknown mark falls back to the same icon as wx.
        return ContextCompat.getDrawable(getContext(), R.mipmap.image_5f5292aeeeb46fb9_52);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared on detach, so a detached item cannot call back into the login screen.
        this.listener = null;
    }

    @Override
    public void onViewClick(View v) {
        // Tapping an item that is already selected does nothing, so a tap never deselects, and the
        // next line always selects.
        if (binding.viewRoot.isSelected()) return;
        setSelected(!binding.viewRoot.isSelected());
        if (listener != null) {
            listener.onPlatformSelected(position);
        }
    }
}
