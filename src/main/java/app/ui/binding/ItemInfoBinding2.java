/*
 * Binds the eight child views of layout R.layout.V, whose root is a ConstraintLayout, to final
 * fields. Both inflate overloads funnel into bind, which must find every child before the
 * constructor runs, so an instance has no null field unless the constructor is called directly
 * with one.
 */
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

public final class ItemInfoBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View divider;
    public final TextView valueText;
    public final ImageView badgeView;
    public final TextView captionText;
    public final TextView footerText;
    /**
     * Assigns without checks; the parameters come in the same order in which bind looks the views
     * up.
     */
    public ItemInfoBinding2(ConstraintLayout rootView, ImageView iconView,
                            TextView titleText, TextView subtitleText,
                            View divider, TextView valueText,
                            ImageView badgeView, TextView captionText,
                            TextView footerText) {
        this.root = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.valueText = valueText;
        this.badgeView = badgeView;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemInfoBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null. The root is added to parent before bind
     * checks it, so a missing child throws after parent already holds the new view.
     */
    public static ItemInfoBinding2 inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so this returns the layout's own root rather than parent; parent
        // only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.V, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sets id first, so when a child is missing id names it; the chain stops at the
     * first missing child.
     */
    public static ItemInfoBinding2 bind(View rootView) {
        int id;
        missingId: {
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
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            // R.id.U9 and R.id.Za are also looked up by DetailPageBinding2; each
                            // search stays beneath the given root, so sharing an ID between
                            // layouts does not make the bindings share views.
                            id = R.id.U9;
                            TextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.Za;
                                ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
                                if (badgeView != null) {
                                    id = R.id.Mb;
                                    TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = R.id.wc;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Reached only after all eight children are found; the
                                            // cast requires the root to be a ConstraintLayout.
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
        // Runs only when the chain broke out early, turning the remembered numeric ID into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
