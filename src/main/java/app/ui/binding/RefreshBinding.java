/*
 * Binds a ConstraintLayout screen that holds four child views of mixed types: a frame, a loading
 * widget, a swipe-refresh container and a title bar. inflate produces the tree, bind checks the
 * four ids one after another, and the constructor stores the results as final fields for callers
 * to read.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class RefreshBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final LoadingView loading;

    @NonNull
    public final SwipeRefreshLayout refresh;

    @NonNull
    public final TitleBar titleBar;

    public RefreshBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame,
            @NonNull LoadingView loading, @NonNull SwipeRefreshLayout refresh,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.frame = frame;
        this.loading = loading;
        this.refresh = refresh;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.p, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Ids are resolved against this root only, so an id such as F2 can also appear in
            // other layouts. Here the view found must be a FrameLayout.
            id = R.id.F2;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.y6;
            // A view with this id that is not a LoadingView throws ClassCastException on
            // assignment instead of triggering the missing-id path.
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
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

            // Arguments follow the constructor's parameter order. The root must be a
            // ConstraintLayout or this cast fails.
            return new RefreshBinding((ConstraintLayout) rootView, frame, loading, refresh,
                    titleBar);
        }
        // Example: if y6 resolves but ga does not, id still holds R.id.ga, and its resource name
        // is appended to the message. hb is not queried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
