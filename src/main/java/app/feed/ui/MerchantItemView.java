/*
 * Shows one account row with a title, a subtitle, an optional icon and a more-arrow. The row is
 * filled either from XML attributes at inflation or from a Merchant at runtime. The layout is
 * AccountItemBinding, which the base class holds in binding and this class casts on every access.
 * setMerchantData is the runtime entry: it sets the title, picks an icon from the platform mark,
 * then setAccount writes the name and subtitle and keeps the Merchant as the view tag.
 */
package app.feed.ui;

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
import com.gardetec.noon.bean.Merchant;

import app.binding.AccountItemBinding;
import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

// 继承自BaseBindingView，用于显示商户信息的自定义视图
public class MerchantItemView extends BaseBindingView {

    // 构造方法，用于在代码中创建MerchantItemView实例
    public MerchantItemView(Context context) {
        super(context); // 调用父类BaseBindingView的构造方法
    }

    // 构造方法，用于从XML布局文件中加载视图时调用
    public MerchantItemView(Context context, AttributeSet attrs) {
        super(context, attrs); // 调用父类BaseBindingView的构造方法
        // Only the XML constructors read attributes; the Context-only constructor leaves every
        // field at its layout default. applyAttributes uses binding, so binding must already be
        // set when the super constructor returns.
        applyAttributes(attrs); // 应用自定义属性
    }

    // 构造方法，用于从XML布局文件中加载视图时调用，并支持自定义style
    public MerchantItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); // 调用父类BaseBindingView的构造方法
        applyAttributes(attrs); // 应用自定义属性
    }

    /**
     * 应用XML布局文件中的自定义属性，例如标题、副标题、图标等
     *
     * @param attrs XML布局文件中的属性集合
     */
    public final void applyAttributes(AttributeSet attrs) {
        // With null attrs nothing is applied. A missing title or subtitle becomes an empty string,
        // a missing color falls back to R.color.itemTitle, and a missing size falls back to 15.6,
        // which is then applied in SP units.
        if (attrs != null) {
            // 获取自定义属性集合
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SettingItemView);
            // 获取标题
            String title = typedArray.getString(R.styleable.SettingItemView_setTitle);
            // 获取副标题
            String subTitle = typedArray.getString(R.styleable.SettingItemView_setSubTitle);
            // 获取标题颜色
            int titleColor = typedArray.getColor(R.styleable.SettingItemView_setTitleColor, ContextCompat.getColor(getContext(), R.color.itemTitle));
            // 获取标题大小
            float titleSize = typedArray.getDimension(R.styleable.SettingItemView_setTitleSize,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.6f, getResources().getDisplayMetrics()));
            // 设置标题
            ((AccountItemBinding) binding).itemTitle.setText(TextUtils.isEmpty(title) ? "" : title);
            ((AccountItemBinding) binding).itemTitle.setTextColor(titleColor);
            ((AccountItemBinding) binding).itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            // 设置副标题
            ((AccountItemBinding) binding).itemSubtitle.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
            // 获取是否显示更多的图标
            boolean moreIcon = typedArray.getBoolean(R.styleable.SettingItemView_setMore, false);
            // 获取图标
            Drawable drawable = typedArray.getDrawable(R.styleable.SettingItemView_setIcon);
            // 设置图标
            if (null != drawable) {
                // The icon is only touched when the attribute yields a drawable, otherwise
                // itemIcon keeps its layout visibility. The more-arrow is always set, so an absent
                // setMore attribute hides it with GONE.
                setItemIcon(drawable);
            }
            // 设置是否显示更多的图标
            showItemMore(moreIcon);
            // 释放资源
            typedArray.recycle();
        }
    }

    /**
     * 重写父类的创建ViewBinding的方法，用于创建并返回布局文件对应的ViewBinding对象
     *
     * @return ViewBinding对象
     */
    @Override
    public AccountItemBinding onCreateBinding() {
        return AccountItemBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * 重写父类的ViewBinding创建完成后的回调方法，此视图无需额外初始化
     */
    @Override
    public void onViewCreated() {
    }

    /**
     * 重写父类的创建Presenter的方法，此视图不需要Presenter
     *
     * @return null
     */
    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    /**
     * 设置视图的标题
     *
     * @param title 标题
     */
    public void setTitle(String title) {
        ((AccountItemBinding) this.binding).itemTitle.setText(title);
    }

    /**
     * 设置视图的副标题
     *
     * @param subTitle 副标题
     */
    public void setSubTitle(String subTitle) {
        ((AccountItemBinding) this.binding).itemSubtitle.setText(subTitle);
    }

    /**
     * 设置视图的图标
     *
     * @param drawable 图标Drawable对象
     */
    public void setItemIcon(Drawable drawable) {
        ((AccountItemBinding) this.binding).itemIcon.setVisibility(View.VISIBLE);
        ((AccountItemBinding) this.binding).itemIcon.setImageDrawable(drawable);
    }

    /**
     * 设置视图的图标
     *
     * @param drawableResId 图标资源ID
     */
    public void setItemIcon(int drawableResId) {
        // Resolves the resource through ContextCompat and reuses the Drawable overload, so this
        // also forces the icon visible.
        setItemIcon(ContextCompat.getDrawable(getContext(), drawableResId));
    }

    /**
     * 设置视图是否显示更多的图标
     *
     * @param show 是否显示更多的图标
     */
    public void showItemMore(boolean show) {
        ((AccountItemBinding) this.binding).itemMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置视图对应的商户信息
     *
     * @param merchant 商户信息
     */
    public void setAccount(Merchant merchant) {
        // The Merchant is kept as the view tag so click handlers can read it back with getTag. A
        // non-empty nickname shows the name with the subtitle "换绑". A null or empty nickname
        // clears the name and shows "未绑定". Either way this overwrites any subtitle set from
        // attributes or setSubTitle.
        setTag(merchant);
        if (!TextUtils.isEmpty(merchant.getNickName())) {
            ((AccountItemBinding) binding).itemName.setText(merchant.getNickName());
            ((AccountItemBinding) binding).itemSubtitle.setText("换绑");
        } else {
            ((AccountItemBinding) binding).itemName.setText("");
            ((AccountItemBinding) binding).itemSubtitle.setText("未绑定");
        }
    }

    public void setMerchantData(Merchant merchant) {
        setTitle(merchant.getPlatformName());
        // The icon is chosen by exact match on the platform mark: "wx", "zfb" and "qq" each map to
        // one mipmap. Any other mark, including null, leaves the current icon as it is. setAccount
        // runs last, so its subtitle is the one shown.
        if ("wx".equals(merchant.getPlatformMark())) {
            setItemIcon(R.mipmap.image_3ab841dec332fbc0_12);
        } else if ("zfb".equals(merchant.getPlatformMark())) {
            setItemIcon(R.mipmap.image_3ab841dec332fbc0_13);
        } else if ("qq".equals(merchant.getPlatformMark())) {
            setItemIcon(R.mipmap.image_3ab841dec332fbc0_11);
        }
        setAccount(merchant);
    }
}
