/*
 * Wraps a list screen whose ConstraintLayout root contains a header text, a subtitle, a
 * RecyclerView, a title bar and a footer text. inflate creates the tree from the layout resource
 * and delegates to bind. bind requires all five children and reports the first one that is absent
 * by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class ListScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView headerText;
    public final TextView subtitleText;
    public final RecyclerView itemList;
    public final TitleBar titleBar;
    public final TextView footerText;

    public ListScreenBinding(ConstraintLayout root, TextView headerText, TextView subtitleText, RecyclerView itemList, TitleBar titleBar, TextView footerText) {
        this.root = root;
        this.headerText = headerText;
        this.subtitleText = subtitleText;
        this.itemList = itemList;
        this.titleBar = titleBar;
        this.footerText = footerText;
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the layout's own root comes back. When attachToParent is
        // true, the view is added afterwards, which fails if parent is null.
        View root = inflater.inflate(R.layout.h, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The five lookups run in field order; each later lookup is reached only when every earlier
     * view was found.
     */
    public static ListScreenBinding bind(View rootView) {
        int id = R.id.c1;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = R.id.N1;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                // The list and the title bar use the same IDs, R.id.I8 and R.id.eb, as the list
                // and title bar in the card-list binding. Each search is scoped to this rootView,
                // so the shared IDs do not collide.
                id = R.id.I8;
                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    id = R.id.eb;
                    TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        id = R.id.sb;
                        TextView footerText = ViewBindings.findChildViewById(rootView, id);
                        if (footerText != null) {
                            return new ListScreenBinding((ConstraintLayout) rootView, headerText, subtitleText, itemList, titleBar, footerText);
                        }
                    }
                }
            }
        }
        // If only the footer is absent, id is R.id.sb at this point and the exception text names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
