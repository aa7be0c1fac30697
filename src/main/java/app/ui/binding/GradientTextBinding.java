/*
 * Gives typed access to a LinearLayout root and fifteen views inside it: text views, an image, a
 * GradientTextView, a plain View and a nested LinearLayout. Inflation from layout H0 and direct
 * binding both end in bind. bind looks the views up one by one in a fixed order. It either returns
 * a fully filled binding or throws naming the first id it could not find. The public constructor
 * stores whatever it is given, so only bind checks that nothing is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;

/**
 * Every field is final and set once in the constructor; the binding never queries the tree again,
 * so views later removed or replaced in the layout are not reflected in these fields.
 */
public final class GradientTextBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView titleText;

    public final TextView artistText;

    public final TextView albumText;

    public final TextView durationText;

    public final ImageView coverImage;

    public final TextView likeCountText;

    public final TextView commentCountText;

    public final TextView shareCountText;

    public final GradientTextView lyricView;

    public final View divider;

    public final TextView playCountText;

    public final LinearLayout footerLayout;

    public final TextView dateText;

    public final TextView genreText;

    public final TextView tagText;

    /**
     * The NonNull marks are annotations only and do not check arguments at run time, so a direct
     * caller of this constructor gets no null check.
     */
    public GradientTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
            @NonNull TextView artistText, @NonNull TextView albumText, @NonNull TextView durationText,
            @NonNull ImageView coverImage, @NonNull TextView likeCountText, @NonNull TextView commentCountText,
            @NonNull TextView shareCountText, @NonNull GradientTextView lyricView, @NonNull View divider,
            @NonNull TextView playCountText, @NonNull LinearLayout footerLayout, @NonNull TextView dateText,
            @NonNull TextView genreText, @NonNull TextView tagText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.likeCountText = likeCountText;
        this.commentCountText = commentCountText;
        this.shareCountText = shareCountText;
        this.lyricView = lyricView;
        this.divider = divider;
        this.playCountText = playCountText;
        this.footerLayout = footerLayout;
        this.dateText = dateText;
        this.genreText = genreText;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GradientTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GradientTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here; the inflater is told
        // not to attach it.
        View root = inflater.inflate(R.layout.H0, parent, false);
        if (attachToParent) {
            // Throws NullPointerException from this call if attachToParent is true but parent is
            // null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GradientTextBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path with id still
        // holding the id just tried. For example, if the first four text views are found but V0 is
        // absent, control leaves the block with id equal to R.id.V0 and none of the later ids are
        // tried.
        missingId: {
            id = R.id.o0;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.p0;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.q0;
            TextView albumText = ViewBindings.findChildViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }

            id = R.id.r0;
            TextView durationText = ViewBindings.findChildViewById(rootView, id);
            if (durationText == null) {
                break missingId;
            }

            id = R.id.V0;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.n1;
            TextView likeCountText = ViewBindings.findChildViewById(rootView, id);
            if (likeCountText == null) {
                break missingId;
            }

            id = R.id.c2;
            TextView commentCountText = ViewBindings.findChildViewById(rootView, id);
            if (commentCountText == null) {
                break missingId;
            }

            id = R.id.l2;
            TextView shareCountText = ViewBindings.findChildViewById(rootView, id);
            if (shareCountText == null) {
                break missingId;
            }

            id = R.id.n2;
            // The lookup's generic result is assigned to GradientTextView, so a view of another
            // class under n2 fails with ClassCastException rather than the missing-view error.
            GradientTextView lyricView = ViewBindings.findChildViewById(rootView, id);
            if (lyricView == null) {
                break missingId;
            }

            id = R.id.E3;
            // Kept as a plain View, so any view class under E3 satisfies this lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.y4;
            TextView playCountText = ViewBindings.findChildViewById(rootView, id);
            if (playCountText == null) {
                break missingId;
            }

            id = R.id.a8;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.U9;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.Lc;
            TextView genreText = ViewBindings.findChildViewById(rootView, id);
            if (genreText == null) {
                break missingId;
            }

            id = R.id.Pc;
            TextView tagText = ViewBindings.findChildViewById(rootView, id);
            if (tagText == null) {
                break missingId;
            }

            // The root itself is cast to LinearLayout; a layout whose root is another class fails
            // here with ClassCastException even after all fifteen children were found.
            return new GradientTextBinding((LinearLayout) rootView, titleText, artistText, albumText, durationText,
                    coverImage, likeCountText, commentCountText, shareCountText, lyricView, divider, playCountText,
                    footerLayout, dateText, genreText, tagText);
        }
        // getResourceName turns the numeric id into its resource name for the message, so the
        // exception names the view instead of showing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
