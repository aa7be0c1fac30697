/*
 * Gives typed access to a card-list layout whose ConstraintLayout root contains a card, a title
 * text, a RecyclerView and a title bar. inflate turns the layout resource into a view tree and
 * hands it to bind. bind looks up all four children by ID and wraps them with the root in one
 * holder whose fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

public final class CardListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialCardView cardView;
    public final TextView titleText;
    public final RecyclerView itemList;
    public final TitleBar titleBar;

    public CardListBinding(ConstraintLayout root, MaterialCardView cardView, TextView titleText, RecyclerView itemList, TitleBar titleBar) {
        this.root = root;
        this.cardView = cardView;
        this.titleText = titleText;
        this.itemList = itemList;
        this.titleBar = titleBar;
    }

    /**
     * Detached form: no parent is supplied, so nothing is attached.
     */
    public static CardListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater returns this layout's own
        // root rather than the parent. When attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.J, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up children in a fixed order and stops at the first one that is absent. rootView must
     * be a ConstraintLayout or the cast in the constructor call throws.
     */
    public static CardListBinding bind(View rootView) {
        int id = R.id.Y0;
        MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.a3;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.I8;
                RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                if (itemList != null) {
                    id = R.id.eb;
                    TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                    if (titleBar != null) {
                        return new CardListBinding((ConstraintLayout) rootView, cardView, titleText, itemList, titleBar);
                    }
                }
            }
        }
        // id still holds the last ID tried, which is the first one missing. For example, if the
        // card view is found but R.id.a3 is not, the message names R.id.a3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
