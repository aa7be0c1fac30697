/*
 * Holds the views of a pattern-entry screen under a ConstraintLayout root: a title and a hint
 * text, a logo image, a PatternLockView from the patternlockview library, and an error text and an
 * action text. inflate produces the view tree from the layout resource. bind then checks all six
 * children before it builds the holder. Any absent child ends in a NullPointerException whose
 * message names that child's resource.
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

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.R;

public final class PatternLockBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final TextView hintText;
    public final ImageView logoImage;
    public final PatternLockView patternLock;
    public final TextView errorText;
    public final TextView actionText;

    public PatternLockBinding2(ConstraintLayout root, TextView titleText, TextView hintText, ImageView logoImage, PatternLockView patternLock, TextView errorText, TextView actionText) {
        this.root = root;
        this.titleText = titleText;
        this.hintText = hintText;
        this.logoImage = logoImage;
        this.patternLock = patternLock;
        this.errorText = errorText;
        this.actionText = actionText;
    }

    public static PatternLockBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PatternLockBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root, not parent. Attaching,
        // when asked for, is done by hand below and needs a non-null parent.
        View root = inflater.inflate(R.layout.I0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are checked in declaration order, titleText first and actionText last, and the
     * search stops at the first miss.
     */
    public static PatternLockBinding2 bind(View rootView) {
        int id = R.id.n3;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = R.id.q3;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText != null) {
                id = R.id.r3;
                ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                if (logoImage != null) {
                    id = R.id.t3;
                    // The result is assigned to a PatternLockView, so the view under R.id.t3 must
                    // be of that class or a subclass. Otherwise the assignment throws
                    // ClassCastException.
                    PatternLockView patternLock = ViewBindings.findChildViewById(rootView, id);
                    if (patternLock != null) {
                        id = R.id.u3;
                        TextView errorText = ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                            // R.id.w3 is also the ID the user-profile binding uses for its level
                            // text. Each search is scoped to its own rootView, so the two layouts
                            // do not clash.
                            id = R.id.w3;
                            TextView actionText = ViewBindings.findChildViewById(rootView, id);
                            if (actionText != null) {
                                return new PatternLockBinding2((ConstraintLayout) rootView, titleText, hintText, logoImage, patternLock, errorText, actionText);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the logo at R.id.r3 is missing, id was last set to R.id.r3, and that
        // resource is the one named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
