/*
 * Holds typed references to the views of layout R.layout.v0, whose root is a ConstraintLayout, so
 * callers reach its sixteen child views through fields instead of repeated lookups. A caller
 * either inflates the layout through one of the two inflate methods or passes an already inflated
 * root to bind. Both routes end in bind, which looks up each required child by ID in a fixed order
 * and only then calls the constructor. The fields are final and the constructor does no checking,
 * so bind is where every field is guaranteed to be non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class DetailPageBinding2 implements ViewBinding {
    /**
     * Returned by getRoot; bind obtains it by casting the view it was given, so a root of any
     * other type fails there with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final TextView nameText;
    public final TextView dateText;
    public final TextView timeText;
    public final LinearLayout infoLayout;
    public final TextView titleText;
    public final TextView summaryText;
    public final TextView detailText;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final View separator;
    public final CardView cardView;
    public final TextView countText;
    public final ImageView avatarView;
    public final TextView priceText;
    public final ImageView imageView;
    public final LinearLayout actionLayout;

    /**
     * Stores the given views as they are, with no null or type checks; bind passes only references
     * it has already checked for null, so code that calls this constructor directly takes on that
     * duty.
     */
    public DetailPageBinding2(ConstraintLayout rootView, TextView nameText,
                              TextView dateText, TextView timeText,
                              LinearLayout infoLayout, TextView titleText,
                              TextView summaryText, TextView detailText,
                              ConstraintLayout contentLayout,
                              FrameLayout frameLayout, View separator,
                              CardView cardView, TextView countText,
                              ImageView avatarView, TextView priceText,
                              ImageView imageView, LinearLayout actionLayout) {
        this.root = rootView;
        this.nameText = nameText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.detailText = detailText;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.separator = separator;
        this.cardView = cardView;
        this.countText = countText;
        this.avatarView = avatarView;
        this.priceText = priceText;
        this.imageView = imageView;
        this.actionLayout = actionLayout;
    }

    /**
     * Returns the root with its concrete ConstraintLayout type, so callers of this class need no
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent, so LayoutInflater has no root to build LayoutParams from and the
     * layout parameters declared on the layout's root element are dropped; the container the view
     * is later added to supplies its own defaults.
     */
    public static DetailPageBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailPageBinding2 inflate(LayoutInflater inflater,
                                             ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root; with true, LayoutInflater
        // would return parent instead and bind would search the wrong view. Here parent, when
        // non-null, only shapes the root's LayoutParams.
        View root = inflater.inflate(R.layout.v0, parent, false);
        // Precondition: parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException. Adding happens before bind, so a missing child is reported only
        // after the root is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required child is found with ViewBindings.findChildViewById, which searches beneath
     * rootView, and each lookup runs only if all earlier ones succeeded. The first null ends the
     * chain, so only the first missing ID is reported even when several are absent.
     */
    public static DetailPageBinding2 bind(View rootView) {
        // Set just before each lookup and never reset, so after a failure it still holds the ID of
        // the view that was not found.
        int id;
        // The labelled block lets a failed lookup skip to the error code below; full success
        // returns from inside it, so the code after the block runs only on failure.
        missingId: {
            // Lookups run from R.id.c0 through R.id.Pb; reordering them changes which ID the error
            // names when more than one is missing, but not whether binding fails.
            id = R.id.c0;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText != null) {
                id = R.id.d0;
                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                if (dateText != null) {
                    id = R.id.e0;
                    TextView timeText = ViewBindings.findChildViewById(rootView, id);
                    if (timeText != null) {
                        id = R.id.s0;
                        LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
                        if (infoLayout != null) {
                            id = R.id.n1;
                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                id = R.id.c2;
                                TextView summaryText = ViewBindings.findChildViewById(rootView, id);
                                if (summaryText != null) {
                                    id = R.id.D2;
                                    TextView detailText = ViewBindings.findChildViewById(rootView, id);
                                    if (detailText != null) {
                                        id = R.id.G2;
                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (contentLayout != null) {
                                            id = R.id.x3;
                                            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (frameLayout != null) {
                                                id = R.id.C3;
                                                View separator = ViewBindings.findChildViewById(rootView, id);
                                                if (separator != null) {
                                                    id = R.id.R3;
                                                    CardView cardView = ViewBindings.findChildViewById(rootView, id);
                                                    if (cardView != null) {
                                                        id = R.id.T3;
                                                        TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                        if (countText != null) {
                                                            id = R.id.r4;
                                                            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
                                                            if (avatarView != null) {
                                                                id = R.id.U9;
                                                                TextView priceText = ViewBindings.findChildViewById(rootView, id);
                                                                if (priceText != null) {
                                                                    id = R.id.Za;
                                                                    ImageView imageView = ViewBindings.findChildViewById(rootView, id);
                                                                    if (imageView != null) {
                                                                        id = R.id.Pb;
                                                                        LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (actionLayout != null) {
                                                                            // Reached only when all sixteen lookups returned
                                                                            // non-null; the cast assumes the layout root is a
                                                                            // ConstraintLayout.
                                                                            return new DetailPageBinding2((ConstraintLayout) rootView, nameText, dateText, timeText, infoLayout, titleText, summaryText, detailText, contentLayout, frameLayout, separator, cardView, countText, avatarView, priceText, imageView, actionLayout);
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
                                }
                            }
                        }
                    }
                }
            }
            // Any null falls through the nested ifs to here; for example, if the first three
            // lookups succeed and R.id.s0 returns null, id is still R.id.s0 when the block is
            // left.
            break missingId;
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // shows a readable name instead of an integer; reusing the label's name for this local is
        // legal because labels have their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces at bind or inflate time, carrying the missing ID's name, instead of
        // later as a null field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
