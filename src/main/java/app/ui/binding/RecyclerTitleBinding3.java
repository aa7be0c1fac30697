/*
 * Binds layout R.layout.v, a ConstraintLayout root, to its RecyclerView and TitleBar children.
 * inflate creates the views and passes the root to bind, which finds both children or throws
 * naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class RecyclerTitleBinding3 implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TitleBar titleBar;
    public RecyclerTitleBinding3(ConstraintLayout rootView,
                                 RecyclerView recyclerView, TitleBar titleBar) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static RecyclerTitleBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerTitleBinding3 inflate(LayoutInflater inflater,
                                                ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout root; parent, when
        // non-null, only supplies LayoutParams, and it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.v, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The RecyclerView is looked up before the TitleBar, so if both are missing the error names
     * R.id.I8.
     */
    public static RecyclerTitleBinding3 bind(View rootView) {
        int id;
        missingId: {
            id = R.id.I8;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.eb;
                TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                if (titleBar != null) {
                    // Fails with ClassCastException unless the root is a ConstraintLayout.
                    return new RecyclerTitleBinding3((ConstraintLayout) rootView,
                            recyclerView, titleBar);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
