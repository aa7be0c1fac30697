package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * Holds one inflated layout's views. bind() either fills every field or throws; it never leaves a
 * field null.
 */
public final class ItemInfoBinding2 implements ViewBinding {
    public final ConstraintLayout root_;
    public final ImageView iconView_;
    public final TextView titleText_;
    public final TextView subtitleText_;
    public final View divider_;
    public final TextView valueText_;
    public final ImageView badgeView_;
    public final TextView captionText_;
    public final TextView footerText_;
    /**
     * Accepts any references, including null. The non-null guarantee comes only from bind().
     */
    public ItemInfoBinding2(ConstraintLayout rootView, ImageView iconView,
                            TextView titleText, TextView subtitleText,
                            View divider, TextView valueText,
                            ImageView badgeView, TextView captionText,
                            TextView footerText) {
        this.root_ = rootView;
        this.iconView_ = iconView;
        this.titleText_ = titleText;
        this.subtitleText_ = subtitleText;
        this.divider_ = divider;
        this.valueText_ = valueText;
        this.badgeView_ = badgeView;
        this.captionText_ = captionText;
        this.footerText_ = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root_;
    }

    public static ItemInfoBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is added with the
     * LayoutParams that parent produced during inflation.
     */
    public static ItemInfoBinding2 inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.V, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemInfoBinding2 bind(View rootView) {
        int id;
        missingId: {
            // Lookups search only below rootView, so an ID set on the root itself would not be
            // found. This order decides which ID is reported when several are missing.
            id = R.id.r;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.s;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.k2;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = R.id.v9;
                        // Typed as a plain View, so any view class under this ID is accepted.
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.U9;
                            TextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.Za;
                                // The generic result is cast to ImageView at this assignment. A
                                // view of another class here throws ClassCastException, not the
                                // missing-view error.
                                ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                                if (badgeView != null) {
                                    id = R.id.Mb;
                                    TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = R.id.wc;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // The root must be a ConstraintLayout, or this cast
                                            // throws.
                                            return new ItemInfoBinding2((ConstraintLayout) rootView,
                                                    iconView, titleText, subtitleText, divider, valueText, badgeView, captionText, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName returns the full "package:type/entry" name. It throws
        // Resources.NotFoundException if these resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
