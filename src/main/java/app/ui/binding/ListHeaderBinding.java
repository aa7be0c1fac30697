/*
 * Holds a RecyclerView, a TextView and a nested ConstraintLayout found inside a ConstraintLayout
 * root. bind resolves them in that order and constructs the binding only when all three exist;
 * otherwise it reports the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class ListHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView label;

    /**
     * A separate ConstraintLayout found by id below the root. It is not rootView, which is what
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout container;

    public ListHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
            @NonNull TextView label, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.list = list;
        this.label = label;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the new root itself, which bind requires. When
        // requested, attaching follows as a separate addView call on a non-null parent.
        View root = inflater.inflate(R.layout.z1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.b4;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.e4;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = R.id.j9;
            // The nested container is looked up like any other child, so it must carry its own id
            // in the layout and must be a ConstraintLayout.
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root is cast as well, so both the root and the nested container have to be
            // ConstraintLayouts for construction to succeed.
            return new ListHeaderBinding((ConstraintLayout) rootView, list, label, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
