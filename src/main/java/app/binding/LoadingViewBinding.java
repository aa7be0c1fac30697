/*
 * Binds the view_loading layout: an error image, a loading text, a progress bar and a FrameLayout
 * status container under a ConstraintLayout root. inflate produces the tree and delegates to bind,
 * which resolves each child and passes them with the root to the constructor. The binding only
 * holds references and changes no visibility or text itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class LoadingViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView viewError;

    @NonNull
    public final TextView viewLoading;

    @NonNull
    public final ProgressBar viewProgress;

    @NonNull
    public final ConstraintLayout viewRoot;

    @NonNull
    public final FrameLayout viewStatus;

    /**
     * Assigns the views without checks; bind is the path that guarantees none of them is null.
     */
    public LoadingViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView viewError,
                               @NonNull TextView viewLoading, @NonNull ProgressBar viewProgress,
                               @NonNull ConstraintLayout viewRoot, @NonNull FrameLayout viewStatus) {
        this.rootView = rootView;
        this.viewError = viewError;
        this.viewLoading = viewLoading;
        this.viewProgress = viewProgress;
        this.viewRoot = viewRoot;
        this.viewStatus = viewStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Always inflated detached, then added by hand if asked, which keeps the layout root as
        // the value bind receives; a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingViewBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one ends in an error naming its ID.
        int id;
        // A failed lookup breaks here with id holding that view's ID; a full pass returns from
        // inside the block and never reaches the throw.
        missingId: {
            id = R.id.viewError;
            ImageView viewError = ViewBindings.findChildViewById(rootView, id);
            if (viewError == null) {
                break missingId;
            }

            id = R.id.viewLoading;
            TextView viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            ProgressBar viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            // viewRoot is the root view cast directly rather than looked up, so it fails with
            // ClassCastException if the root is not a ConstraintLayout, before viewStatus is
            // searched.
            ConstraintLayout viewRoot = (ConstraintLayout) rootView;

            id = R.id.viewStatus;
            FrameLayout viewStatus = ViewBindings.findChildViewById(rootView, id);
            if (viewStatus == null) {
                break missingId;
            }

            // rootView and viewRoot receive the same object, so both fields name one view.
            return new LoadingViewBinding((ConstraintLayout) rootView, viewError, viewLoading,
                    viewProgress, viewRoot, viewStatus);
        }
        // Turns the numeric ID into its readable resource name so the exception shows which view
        // the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
