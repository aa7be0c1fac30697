/*
 * Binds a ConstraintLayout root from layout g0 to a LinearLayoutCompat and four TextViews inside
 * it. bind finds them under u0, L0, n1, w3 and x7. It stops at the first one missing and throws
 * with its name, or otherwise passes them positionally to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class QuadTextBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayoutCompat container;

    public final TextView confirmButton;

    public final TextView cancelButton;

    public final TextView textThree;

    public final TextView textFour;

    /**
     * textOne is stored in confirmButton and textTwo in cancelButton, so the TextView under L0 is
     * reached as confirmButton and the one under n1 as cancelButton; textThree and textFour keep
     * their names.
     */
    public QuadTextBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayoutCompat container,
            @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
            @NonNull TextView textFour) {
        this.rootView = rootView;
        this.container = container;
        this.confirmButton = textOne;
        this.cancelButton = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static QuadTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so it returns the layout's own root rather than the parent;
        // attaching is then a separate addView.
        View root = inflater.inflate(R.layout.g0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static QuadTextBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search so it names the failing view after a break; with u0 and L0
        // present and n1 missing, the message names n1 and w3 and x7 are skipped.
        missingId: {
            id = R.id.u0;
            LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.L0;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.n1;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.w3;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.x7;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            // The container and all four TextViews are non-null here; rootView must be a
            // ConstraintLayout for the cast to succeed.
            return new QuadTextBinding((ConstraintLayout) rootView, container, textOne, textTwo, textThree,
                    textFour);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
