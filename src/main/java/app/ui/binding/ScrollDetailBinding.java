/*
 * Wraps layout R.layout.w0, whose root is a LinearLayout, and exposes fifteen child views as final
 * fields: an ImageView, a CornerImageView, a ScrollView and twelve TextViews. The two inflate
 * methods build the hierarchy and pass its root to bind, the only path that checks the views. bind
 * looks each child up in a fixed sequence and calls the constructor only when none is missing;
 * otherwise it throws with the missing ID's resource name. Unlike the other bindings in this
 * package, the root field is named rootView and typed LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;

public final class ScrollDetailBinding implements ViewBinding {
    /**
     * Returned by getRoot; it shares its name with bind's parameter, which is the untyped View
     * before the cast.
     */
    public final LinearLayout rootView;
    public final ImageView imageView;
    /**
     * findChildViewById returns whatever type the assignment expects, so if the view at R.id.d5 is
     * not a CornerImageView, the assignment in bind throws ClassCastException.
     */
    public final CornerImageView cornerImage;
    /**
     * Found beneath the root like any other child; bind does not require the TextViews to lie
     * inside this ScrollView.
     */
    public final ScrollView scrollView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView dateText;
    public final TextView authorText;
    public final TextView tagText;
    public final TextView linkText;
    public final TextView noteText;
    public final TextView descriptionText;
    public final TextView priceText;
    public final TextView rateText;
    public final TextView statusText;
    public final TextView footnoteText;

    /**
     * Takes the views in the order bind finds them and stores them unchecked, so direct callers
     * must pass non-null views of the right types.
     */
    public ScrollDetailBinding(LinearLayout rootView, ImageView imageView,
                               CornerImageView cornerImage, ScrollView scrollView,
                               TextView titleText, TextView subtitleText, TextView dateText,
                               TextView authorText, TextView tagText,
                               TextView linkText, TextView noteText,
                               TextView descriptionText, TextView priceText,
                               TextView rateText, TextView statusText,
                               TextView footnoteText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.cornerImage = cornerImage;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.authorText = authorText;
        this.tagText = tagText;
        this.linkText = linkText;
        this.noteText = noteText;
        this.descriptionText = descriptionText;
        this.priceText = priceText;
        this.rateText = rateText;
        this.statusText = statusText;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns the root typed as LinearLayout, matching the cast in bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's declared layout parameters are dropped and nothing is
     * attached.
     */
    public static ScrollDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollDetailBinding inflate(LayoutInflater inflater,
                                              ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the LinearLayout root that bind casts,
        // not parent.
        View root = inflater.inflate(R.layout.w0, parent, false);
        // parent must be non-null here; it gains the root before bind runs, so a missing child
        // throws after the view is already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fifteen lookups run in a fixed order from R.id.c5 to R.id.sc, each only after the previous
     * one succeeded.
     */
    public static ScrollDetailBinding bind(View rootView) {
        int id;
        // A failed lookup leaves this block with id still naming the missing view; success returns
        // from inside it.
        missingId: {
            id = R.id.c5;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.d5;
                CornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
                if (cornerImage != null) {
                    id = R.id.e5;
                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                    if (scrollView != null) {
                        id = R.id.f5;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = R.id.g5;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.ac;
                                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                if (dateText != null) {
                                    id = R.id.bc;
                                    TextView authorText = ViewBindings.findChildViewById(rootView, id);
                                    if (authorText != null) {
                                        id = R.id.dc;
                                        TextView tagText = ViewBindings.findChildViewById(rootView, id);
                                        if (tagText != null) {
                                            id = R.id.ec;
                                            TextView linkText = ViewBindings.findChildViewById(rootView, id);
                                            if (linkText != null) {
                                                id = R.id.gc;
                                                TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                if (noteText != null) {
                                                    id = R.id.jc;
                                                    TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                                                    if (descriptionText != null) {
                                                        id = R.id.mc;
                                                        TextView priceText = ViewBindings.findChildViewById(rootView, id);
                                                        if (priceText != null) {
                                                            id = R.id.pc;
                                                            TextView rateText = ViewBindings.findChildViewById(rootView, id);
                                                            if (rateText != null) {
                                                                id = R.id.rc;
                                                                TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                if (statusText != null) {
                                                                    id = R.id.sc;
                                                                    TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
                                                                    if (footnoteText != null) {
                                                                        // Reached only when all fifteen children were found;
                                                                        // the cast fails unless the root is a LinearLayout.
                                                                        return new ScrollDetailBinding((LinearLayout) rootView, imageView, cornerImage, scrollView, titleText, subtitleText, dateText, authorText, tagText, linkText, noteText, descriptionText, priceText, rateText, statusText, footnoteText);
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
            // For example, if every lookup up to R.id.jc succeeds and R.id.mc returns null, id is
            // R.id.mc when control gets here.
            break missingId;
        }
        // Turns the remembered numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
