/*
 * Gives typed access to the twelve required children of layout R.layout.e0, whose root is a
 * LinearLayout. The inflate overloads create the view tree, attach it to a parent themselves when
 * asked, and pass it to bind; bind can also be called on a view inflated elsewhere. bind resolves
 * ids in field order and stops with a NullPointerException naming the first absent id. It
 * constructs the binding only when all twelve are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * ViewBinding for e0.xml.
 */
public final class ImageRowBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; this is the value getRoot returns.
     */
    public final LinearLayout root;

    /** 图标图片。 */
    public final ImageView iconImage;

    /** 主标题文本。 */
    public final TextView titleText;

    /** 副标题文本。 */
    public final TextView subtitleText;

    /** 时间或次级信息文本。 */
    public final TextView timeText;

    /** 顶部信息区域。 */
    public final RelativeLayout topPanel;

    /** 底部信息区域。 */
    public final RelativeLayout bottomPanel;

    /** 价格文本。 */
    public final TextView priceText;

    /** 数量文本。 */
    public final TextView countText;

    /** 日期文本。 */
    public final TextView dateText;

    /** 状态文本。 */
    public final TextView statusText;

    /** 名称文本。 */
    public final TextView nameText;

    /** 详情文本。 */
    public final TextView detailText;

    /**
     * Parameter order matches the lookup order in bind; the constructor itself accepts nulls
     * without complaint.
     */
    public ImageRowBinding(
        LinearLayout root,
        ImageView iconImage,
        TextView titleText,
        TextView subtitleText,
        TextView timeText,
        RelativeLayout topPanel,
        RelativeLayout bottomPanel,
        TextView priceText,
        TextView countText,
        TextView dateText,
        TextView statusText,
        TextView nameText,
        TextView detailText
    ) {
        this.root = root;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.priceText = priceText;
        this.countText = countText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    /**
     * 将视图绑定为 ImageRowBinding。
     */
    public static ImageRowBinding bind(View view) {
        // Each lookup searches only below view, not view itself, so an id set on the root
        // LinearLayout would not satisfy any check. If view is not a ViewGroup, every lookup
        // yields null and this first check throws for R.id.r.
        int id = R.id.r;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.s;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.u;
        TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The same id serves as headerText in FrameRowBinding; each binding only sees ids inside
        // its own root.
        id = R.id.X0;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Panels are checked before the text fields that follow them, so a layout missing both a
        // panel and a later text field reports the panel.
        id = R.id.Y8;
        RelativeLayout topPanel = ViewBindings.findChildViewById(view, id);
        if (topPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.b9;
        RelativeLayout bottomPanel = ViewBindings.findChildViewById(view, id);
        if (bottomPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.nc;
        TextView priceText = ViewBindings.findChildViewById(view, id);
        if (priceText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.qc;
        TextView countText = ViewBindings.findChildViewById(view, id);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.rc;
        TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.sc;
        TextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.tc;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.uc;
        TextView detailText = ViewBindings.findChildViewById(view, id);
        if (detailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The LinearLayout cast is the last step; if all twelve children are present but the root
        // has a different type, bind fails with ClassCastException rather than
        // NullPointerException.
        return new ImageRowBinding(
            (LinearLayout) view,
            iconImage,
            titleText,
            subtitleText,
            timeText,
            topPanel,
            bottomPanel,
            priceText,
            countText,
            dateText,
            statusText,
            nameText,
            detailText
        );
    }

    /**
     * 从布局文件 Inflate e0.xml。
     */
    public static ImageRowBinding inflate(LayoutInflater inflater) {
        // No parent is given, so parent layout params are not applied and the caller must attach
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate e0.xml。
     */
    public static ImageRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the row's own root, so bind receives the LinearLayout
        // rather than parent.
        View root = inflater.inflate(R.layout.e0, parent, false);
        if (attachToParent) {
            // Manual attach; parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Narrows the return type of ViewBinding's View-returning method to LinearLayout.
        return root;
    }
}
