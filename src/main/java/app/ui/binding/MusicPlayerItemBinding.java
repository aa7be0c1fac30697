/*
 * Holds typed references to a ConstraintLayout root and twenty-five views inside it, among them a
 * CornerImageView, a MaterialCardView, seven FrameLayouts, several LinearLayout rows, a
 * MusicProgressView, text views and two plain Views. Both inflate overloads build the root from
 * layout f and route it to bind. bind looks up each child by id in a fixed sequence. It returns a
 * complete binding only if all are present and otherwise throws with the name of the first id not
 * found. Nothing in the class changes the fields after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;
import com.fenmerio.sun.ui.widget.MusicProgressView;
import com.google.android.material.card.MaterialCardView;

/**
 * One instance corresponds to one inflated tree; binding a second tree takes a second call to
 * bind, since the fields cannot be reassigned.
 */
public final class MusicPlayerItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CornerImageView cornerImage;

    public final MaterialCardView card;

    public final ImageView coverImage;

    public final FrameLayout frameOne;

    public final FrameLayout frameTwo;

    public final FrameLayout frameThree;

    public final FrameLayout frameFour;

    public final FrameLayout frameFive;

    public final FrameLayout frameSix;

    public final FrameLayout frameSeven;

    public final LinearLayout controlsRow;

    public final ImageView previousIcon;

    public final ImageView playIcon;

    public final ImageView nextIcon;

    public final LinearLayout progressRow;

    public final MusicProgressView progressView;

    public final LinearLayout infoRow;

    public final TextView titleText;

    public final View topDivider;

    public final TextView artistText;

    public final TextView albumText;

    public final View bottomDivider;

    public final LinearLayout durationRow;

    public final TextView currentTimeText;

    public final TextView totalTimeText;

    /**
     * Argument order must match the field order exactly; because many arguments share a type,
     * swapping two FrameLayouts or two TextViews compiles without error and silently mismatches
     * the fields.
     */
    public MusicPlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull CornerImageView cornerImage,
            @NonNull MaterialCardView card, @NonNull ImageView coverImage, @NonNull FrameLayout frameOne,
            @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour,
            @NonNull FrameLayout frameFive, @NonNull FrameLayout frameSix, @NonNull FrameLayout frameSeven,
            @NonNull LinearLayout controlsRow, @NonNull ImageView previousIcon, @NonNull ImageView playIcon,
            @NonNull ImageView nextIcon, @NonNull LinearLayout progressRow, @NonNull MusicProgressView progressView,
            @NonNull LinearLayout infoRow, @NonNull TextView titleText, @NonNull View topDivider,
            @NonNull TextView artistText, @NonNull TextView albumText, @NonNull View bottomDivider,
            @NonNull LinearLayout durationRow, @NonNull TextView currentTimeText, @NonNull TextView totalTimeText) {
        this.rootView = rootView;
        this.cornerImage = cornerImage;
        this.card = card;
        this.coverImage = coverImage;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.frameFive = frameFive;
        this.frameSix = frameSix;
        this.frameSeven = frameSeven;
        this.controlsRow = controlsRow;
        this.previousIcon = previousIcon;
        this.playIcon = playIcon;
        this.nextIcon = nextIcon;
        this.progressRow = progressRow;
        this.progressView = progressView;
        this.infoRow = infoRow;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.artistText = artistText;
        this.albumText = albumText;
        this.bottomDivider = bottomDivider;
        this.durationRow = durationRow;
        this.currentTimeText = currentTimeText;
        this.totalTimeText = totalTimeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MusicPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container from which to create layout params, so
        // the root's layout attributes are not turned into params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MusicPlayerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // A non-null parent lets the inflater create layout params matching that parent for the
        // root, while false keeps the root detached.
        View root = inflater.inflate(R.layout.f, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MusicPlayerItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the listed order and each stores its id first, so the error names the
        // earliest missing view. For example, with N, O and D0 found and W0 absent, the block is
        // left with id equal to R.id.W0, so the six later FrameLayouts and all other views are
        // never searched.
        missingId: {
            id = R.id.N;
            // The result is assigned to CornerImageView, so a view of a different class under N
            // throws ClassCastException instead of reaching the missing-id path.
            CornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
            if (cornerImage == null) {
                break missingId;
            }

            id = R.id.O;
            // Likewise for MaterialCardView: the assignment casts the found view to this type.
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.D0;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.W0;
            // The seven FrameLayouts are looked up under W0, s1, t1, u1, A1, E1 and H1 in that
            // order and stored in frameOne through frameSeven respectively.
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.s1;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.t1;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = R.id.u1;
            FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
            if (frameFour == null) {
                break missingId;
            }

            id = R.id.A1;
            FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
            if (frameFive == null) {
                break missingId;
            }

            id = R.id.E1;
            FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
            if (frameSix == null) {
                break missingId;
            }

            id = R.id.H1;
            FrameLayout frameSeven = ViewBindings.findChildViewById(rootView, id);
            if (frameSeven == null) {
                break missingId;
            }

            id = R.id.J2;
            LinearLayout controlsRow = ViewBindings.findChildViewById(rootView, id);
            if (controlsRow == null) {
                break missingId;
            }

            id = R.id.P4;
            ImageView previousIcon = ViewBindings.findChildViewById(rootView, id);
            if (previousIcon == null) {
                break missingId;
            }

            id = R.id.R4;
            // playIcon comes from R4, between previousIcon under P4 and nextIcon under S4; the
            // binding only exposes these views and attaches no listeners.
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = R.id.S4;
            ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
            if (nextIcon == null) {
                break missingId;
            }

            id = R.id.R6;
            LinearLayout progressRow = ViewBindings.findChildViewById(rootView, id);
            if (progressRow == null) {
                break missingId;
            }

            id = R.id.k8;
            // MusicProgressView is also reached through the lookup's generic type, so a view of
            // another class under k8 fails here with ClassCastException.
            MusicProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = R.id.l8;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }

            id = R.id.J8;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.R9;
            // topDivider and bottomDivider are typed as View, so any view class under R9 or fb
            // passes.
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.Ta;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            id = R.id.Ua;
            TextView albumText = ViewBindings.findChildViewById(rootView, id);
            if (albumText == null) {
                break missingId;
            }

            id = R.id.fb;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.ib;
            LinearLayout durationRow = ViewBindings.findChildViewById(rootView, id);
            if (durationRow == null) {
                break missingId;
            }

            id = R.id.lb;
            TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
            if (currentTimeText == null) {
                break missingId;
            }

            id = R.id.mb;
            TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
            if (totalTimeText == null) {
                break missingId;
            }

            // All twenty-five children are non-null at this point; the remaining risk is the cast
            // of rootView, which requires a ConstraintLayout root.
            return new MusicPlayerItemBinding((ConstraintLayout) rootView, cornerImage, card, coverImage, frameOne,
                    frameTwo, frameThree, frameFour, frameFive, frameSix, frameSeven, controlsRow, previousIcon,
                    playIcon, nextIcon, progressRow, progressView, infoRow, titleText, topDivider, artistText,
                    albumText, bottomDivider, durationRow, currentTimeText, totalTimeText);
        }
        // id still holds the value set just before the failing lookup, and getResourceName
        // converts it to the resource name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException even though nothing was dereferenced, so a
        // caller catching another exception type will not see this failure.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
