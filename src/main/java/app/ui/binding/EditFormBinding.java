/*
 * Binds a ConstraintLayout-rooted form of three TextViews and one EditText and exposes them as
 * final fields. inflate creates the tree and hands it to bind, which checks the four ids in a
 * fixed order and builds the binding only when all of them are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelLabel;

    @NonNull
    public final TextView addButton;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView titleView;

    /**
     * Parameters map to fields by position: labelOne becomes cancelLabel, labelTwo becomes
     * addButton, input becomes editText, and labelThree becomes titleView. The three TextView
     * parameters share one type, so swapping arguments in bind's call would still compile and
     * would silently exchange views.
     */
    public EditFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull EditText input, @NonNull TextView labelThree) {
        this.rootView = rootView;
        this.cancelLabel = labelOne;
        this.addButton = labelTwo;
        this.editText = input;
        this.titleView = labelThree;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated root is returned without being attached, so bind receives the form itself.
        // Here parent only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.q0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditFormBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: if j3 and k3 resolve but s3 does not, the break leaves id at R.id.s3, and
        // the message below names that resource. w3 is never looked up.
        missingId: {
            id = R.id.j3;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.k3;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.s3;
            // The view found must be an EditText or a subclass of it. A plain TextView with this
            // id fails the implicit cast.
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.w3;
            TextView labelThree = ViewBindings.findChildViewById(rootView, id);
            if (labelThree == null) {
                break missingId;
            }

            return new EditFormBinding((ConstraintLayout) rootView, labelOne, labelTwo, input,
                    labelThree);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
