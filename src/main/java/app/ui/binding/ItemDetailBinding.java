/*
 * Gives typed access to the views of the R.layout.c0 layout after it is inflated, so callers can
 * use ten child views without looking them up themselves. inflate builds the view tree, attaches
 * it to a parent if asked, and hands the root to bind. bind finds each child by id in a fixed
 * order and wraps them with the root in a new holder. The first id that cannot be found ends the
 * search with a NullPointerException naming that id, so a holder is only returned when all ten
 * references are non-null.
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
import com.fenmerio.sun.ui.widget.CornerImageView;

public final class ItemDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView labelA;
    public final TextView labelB;
    public final TextView labelC;
    public final TextView labelD;
    public final TextView labelE;
    public final LinearLayoutCompat buttonRow;
    public final ImageView icon;
    public final LinearLayoutCompat actionRowA;
    public final LinearLayoutCompat actionRowB;
    public final CornerImageView cornerIcon;

    /**
     * Only stores the references it is given and checks none of them. bind is the path that
     * guarantees they are non-null and belong to one tree, so a direct caller must make sure of
     * that itself.
     */
    public ItemDetailBinding(ConstraintLayout root, TextView labelA, TextView labelB, TextView labelC, TextView labelD, TextView labelE, LinearLayoutCompat buttonRow, ImageView icon, LinearLayoutCompat actionRowA, LinearLayoutCompat actionRowB, CornerImageView cornerIcon) {
        this.root = root;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.buttonRow = buttonRow;
        this.icon = icon;
        this.actionRowA = actionRowA;
        this.actionRowB = actionRowB;
        this.cornerIcon = cornerIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received. The narrower return type spares
        // callers a cast from View.
        return root;
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container. Use the
        // three-argument form when the view will be placed in a known ViewGroup.
        return inflate(inflater, null, false);
    }

    public static ItemDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params that suit
        // the parent while still returning the layout's own root. Attaching is left to the next
        // step.
        View view = inflater.inflate(R.layout.c0, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemDetailBinding bind(View rootView) {
        int id;
        // id is overwritten just before each lookup, so when a lookup fails it still holds the id
        // that was missing. For example, if n1 and v3 resolve but w3 does not, the nesting stops
        // there and the exception names w3.
        id = R.id.n1;
        // If the view under this id is not a TextView, the assignment throws ClassCastException
        // instead of reaching the null check below.
        TextView labelA = ViewBindings.findChildViewById(rootView, id);
        if (labelA != null) {
            id = R.id.v3;
            TextView labelB = ViewBindings.findChildViewById(rootView, id);
            if (labelB != null) {
                id = R.id.w3;
                TextView labelC = ViewBindings.findChildViewById(rootView, id);
                if (labelC != null) {
                    id = R.id.i7;
                    TextView labelD = ViewBindings.findChildViewById(rootView, id);
                    if (labelD != null) {
                        id = R.id.j7;
                        TextView labelE = ViewBindings.findChildViewById(rootView, id);
                        if (labelE != null) {
                            id = R.id.k7;
                            LinearLayoutCompat buttonRow = ViewBindings.findChildViewById(rootView, id);
                            if (buttonRow != null) {
                                id = R.id.l7;
                                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    id = R.id.s7;
                                    LinearLayoutCompat actionRowA = ViewBindings.findChildViewById(rootView, id);
                                    if (actionRowA != null) {
                                        id = R.id.t7;
                                        LinearLayoutCompat actionRowB = ViewBindings.findChildViewById(rootView, id);
                                        if (actionRowB != null) {
                                            id = R.id.Qb;
                                            CornerImageView cornerIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (cornerIcon != null) {
                                                // Reached only when all ten lookups succeeded. The
                                                // cast requires the layout's root to be a
                                                // ConstraintLayout and throws ClassCastException for
                                                // any other root type.
                                                return new ItemDetailBinding((ConstraintLayout) rootView, labelA, labelB, labelC, labelD, labelE, buttonRow, icon, actionRowA, actionRowB, cornerIcon);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached from whichever level of the nesting failed first. getResourceName turns the
        // saved numeric id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
