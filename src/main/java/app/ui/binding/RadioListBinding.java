/*
 * Exposes the nine child views of layout R.layout.u as final fields: a MaterialCardView, a
 * RadioGroup, three RadioButtons, a RecyclerView, two TextViews and a TitleBar, under a
 * ConstraintLayout root. inflate creates the hierarchy and hands its root to bind. bind resolves
 * each child in turn and either returns a fully populated binding or throws an exception naming
 * the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

public final class RadioListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardView;
    public final RadioGroup radioGroup;
    /**
     * Each RadioButton is found by its own ID anywhere beneath the root, independently of
     * radioGroup; bind does not check that it sits inside that group.
     */
    public final RadioButton radioOne;
    public final RadioButton radioTwo;
    public final RadioButton radioThree;
    public final RecyclerView recyclerView;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TitleBar titleBar;
    /**
     * Takes the views in the same order bind resolves them and stores them without checks.
     */
    public RadioListBinding(ConstraintLayout rootView,
                            MaterialCardView cardView, RadioGroup radioGroup,
                            RadioButton radioOne, RadioButton radioTwo,
                            RadioButton radioThree, RecyclerView recyclerView,
                            TextView subtitleText, TextView labelText,
                            TitleBar titleBar) {
        this.root = rootView;
        this.cardView = cardView;
        this.radioGroup = radioGroup;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioThree = radioThree;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, so the root's declared layout parameters
     * are dropped and nothing is attached.
     */
    public static RadioListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RadioListBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the call returns the inflated root rather than
        // parent, which is the view bind must receive.
        View root = inflater.inflate(R.layout.u, parent, false);
        // parent must be non-null on this branch, or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Performs the nine lookups in field order; each runs only after the previous one found its
     * view.
     */
    public static RadioListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.S1;
            MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView != null) {
                id = R.id.p8;
                RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
                if (radioGroup != null) {
                    id = R.id.q8;
                    RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
                    if (radioOne != null) {
                        id = R.id.r8;
                        RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
                        if (radioTwo != null) {
                            id = R.id.s8;
                            RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
                            if (radioThree != null) {
                                id = R.id.I8;
                                // R.id.I8 and later R.id.eb are also looked up by
                                // RecyclerTitleBinding3; each binding searches only beneath its
                                // own root.
                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                if (recyclerView != null) {
                                    id = R.id.t9;
                                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitleText != null) {
                                        id = R.id.Ya;
                                        TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                        if (labelText != null) {
                                            id = R.id.eb;
                                            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                            if (titleBar != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout.
                                                return new RadioListBinding((ConstraintLayout) rootView,
                                                        cardView, radioGroup, radioOne, radioTwo, radioThree, recyclerView, subtitleText, labelText, titleBar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Example: if R.id.S1 and R.id.p8 are found but R.id.q8 is not, id is R.id.q8 here and
            // the exception names that ID, even if later IDs are also missing.
            break missingId;
        }
        // The numeric ID is turned into its package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
