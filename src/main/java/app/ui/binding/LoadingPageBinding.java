/*
 * Gives typed access to the views of the R.layout.c page, including a LoadingView and a TitleBar,
 * once it is inflated. inflate creates the tree and passes its root to bind. bind looks up eight
 * children by id in a fixed order and builds the holder around them and the ConstraintLayout root.
 * Any lookup that returns null ends bind with a NullPointerException naming that id, so every
 * field of a returned holder is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class LoadingPageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final LinearLayoutCompat contentRow;
    public final LoadingView loadingView;
    public final TextView labelD;
    public final TitleBar titleBar;

    /**
     * Assigns fields without checks. Non-null values are up to the caller unless the instance
     * comes from bind.
     */
    public LoadingPageBinding(ConstraintLayout root, ImageView iconView, TextView labelA, TextView labelB, TextView labelC, LinearLayoutCompat contentRow, LoadingView loadingView, TextView labelD, TitleBar titleBar) {
        this.root = root;
        this.iconView = iconView;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.contentRow = contentRow;
        this.loadingView = loadingView;
        this.labelD = labelD;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static LoadingPageBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching. The root is then left
        // without parent-derived layout params.
        return inflate(inflater, null, false);
    }

    public static LoadingPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching even when attachToParent is true. Inflating with attach would
        // return the parent rather than the layout's root, and bind needs the root.
        View view = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    public static LoadingPageBinding bind(View rootView) {
        int id;
        // Each id assignment must stay directly ahead of its lookup, because the failure message
        // reports whatever id holds when the nesting gives up.
        id = R.id.r;
        // A view of another type under this id makes the assignment throw ClassCastException
        // rather than fail the null check.
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView != null) {
            id = R.id.s;
            TextView labelA = ViewBindings.findChildViewById(rootView, id);
            if (labelA != null) {
                id = R.id.t;
                TextView labelB = ViewBindings.findChildViewById(rootView, id);
                if (labelB != null) {
                    id = R.id.k1;
                    TextView labelC = ViewBindings.findChildViewById(rootView, id);
                    if (labelC != null) {
                        id = R.id.H2;
                        LinearLayoutCompat contentRow = ViewBindings.findChildViewById(rootView, id);
                        if (contentRow != null) {
                            id = R.id.Q3;
                            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
                            if (loadingView != null) {
                                id = R.id.u9;
                                TextView labelD = ViewBindings.findChildViewById(rootView, id);
                                if (labelD != null) {
                                    // SettingsBinding looks up its TitleBar under this same id.
                                    id = R.id.eb;
                                    TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                    if (titleBar != null) {
                                        // All eight lookups succeeded. The cast assumes the
                                        // layout's top element is a ConstraintLayout.
                                        return new LoadingPageBinding((ConstraintLayout) rootView, iconView, labelA, labelB, labelC, contentRow, loadingView, labelD, titleBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id still names the lookup that failed. For example, if everything up to Q3 resolves but
        // u9 does not, the message names u9.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
