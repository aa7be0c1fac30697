/*
 * Binds the dialog_error layout, which holds a confirm text, content and title texts and a divider
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind, which finds
 * each child, and the constructor keeps them in final fields that getRoot and callers read.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class ErrorDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView dgContent;

    @NonNull
    public final TextView dgTitle;

    @NonNull
    public final ConstraintLayout dialogRoot;

    @NonNull
    public final View divider;

    public ErrorDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
                               @NonNull TextView dgContent, @NonNull TextView dgTitle,
                               @NonNull ConstraintLayout dialogRoot, @NonNull View divider) {
        this.rootView = rootView;
        this.confirm = confirm;
        this.dgContent = dgContent;
        this.dgTitle = dgTitle;
        this.dialogRoot = dialogRoot;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the view comes back detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated without attaching so that the returned View is the layout root, not parent;
        // when attachToParent is true, parent must be non-null for the addView that follows.
        View root = inflater.inflate(R.layout.dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorDialogBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one ends in an error naming its ID.
        int id;
        // Each break leaves id set to the lookup that failed, and the code after the block reports
        // that ID.
        missingId: {
            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.dgContent;
            TextView dgContent = ViewBindings.findChildViewById(rootView, id);
            if (dgContent == null) {
                break missingId;
            }

            id = R.id.dgTitle;
            TextView dgTitle = ViewBindings.findChildViewById(rootView, id);
            if (dgTitle == null) {
                break missingId;
            }

            // dialogRoot is not searched for but taken from the root itself, so dialogRoot and
            // rootView always refer to the same object.
            ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

            // The divider is checked only after the root cast, so a root that is not a
            // ConstraintLayout throws ClassCastException before a missing divider could be
            // reported.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new ErrorDialogBinding((ConstraintLayout) rootView, confirm, dgContent, dgTitle,
                    dialogRoot, divider);
        }
        // Converts the failing numeric ID into its package:type/name resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
