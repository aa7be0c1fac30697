/*
 * Exposes a RecyclerView, a SwipeRefreshLayout and a TitleBar from a layout with a
 * ConstraintLayout root. bind checks them in that order and builds the binding only when each one
 * is found. Any absence ends in a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class RefreshListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Can be called directly with views from any source. It does not verify that they belong to
     * rootView or that they are non-null.
     */
    public RefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refresh, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.list = list;
        this.refresh = refresh;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for LayoutParams; the return value is the layout's own root.
        // attachToParent set to true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        int id;
        // If I8 is absent, the block exits at once with id equal to R.id.I8, and ga and hb are
        // never queried.
        missingId: {
            id = R.id.I8;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ga;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            id = R.id.hb;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Only reached when all three children exist. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new RefreshListBinding((ConstraintLayout) rootView, list, refresh, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
