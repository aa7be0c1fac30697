/*
 * Binds layout R.layout.W, a ConstraintLayout root, to an ImageView, six TextViews and a TitleBar
 * held in final fields. inflate builds the views and delegates to bind, which resolves every child
 * by ID before constructing the binding and throws naming the first ID it cannot find.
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
import com.fenmerio.sun.ui.widget.TitleBar;

public final class TitledHeaderBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TitleBar titleBar;
    public final TextView footerText;
    /**
     * Assigns the views in bind's lookup order without checking them.
     */
    public TitledHeaderBinding(ConstraintLayout rootView, ImageView iconView,
                               TextView firstText, TextView secondText,
                               TextView thirdText, TextView fourthText,
                               TextView fifthText, TitleBar titleBar,
                               TextView footerText) {
        this.root = rootView;
        this.iconView = iconView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.titleBar = titleBar;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TitledHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; otherwise it may be null, and then the
     * root's declared layout parameters are dropped.
     */
    public static TitledHeaderBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout root rather than parent, so bind receives the
        // view it expects.
        View root = inflater.inflate(R.layout.W, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Eight lookups, each gated on the previous one, so only the first missing ID is ever
     * reported.
     */
    public static TitledHeaderBinding bind(View rootView) {
        int id;
        missingId: {
            // R.id.r and R.id.s are also used by ItemInfoBinding2; each lookup stays within the
            // given root, so views from the two layouts are never mixed.
            id = R.id.r;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView != null) {
                id = R.id.s;
                TextView firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = R.id.Q0;
                    TextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        id = R.id.G6;
                        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                        if (thirdText != null) {
                            id = R.id.H6;
                            TextView fourthText = ViewBindings.findChildViewById(rootView, id);
                            if (fourthText != null) {
                                id = R.id.g7;
                                TextView fifthText = ViewBindings.findChildViewById(rootView, id);
                                if (fifthText != null) {
                                    id = R.id.eb;
                                    TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                    if (titleBar != null) {
                                        id = R.id.yc;
                                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            // Reached only once all eight children exist; the cast
                                            // requires a ConstraintLayout root.
                                            return new TitledHeaderBinding((ConstraintLayout) rootView,
                                                    iconView, firstText, secondText, thirdText, fourthText, fifthText, titleBar, footerText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null, with id still naming that view.
            break missingId;
        }
        // Converts the numeric ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
