/*
 * Collects twenty-two typed child views of a ConstraintLayout-rooted page, among them a
 * VideoPlayer, plain text and image views, nested linear and constraint layouts, and custom text
 * and guide widgets. inflate creates the tree and passes its root to bind. bind resolves each id
 * in a fixed sequence and stops at the first absent one. Only a complete set reaches the
 * constructor, so an instance returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.iplayer.widget.VideoPlayer;
import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;
import com.fenmerio.sun.ui.widget.GuideView;
import com.fenmerio.sun.ui.widget.RainbowTextView;

public final class VideoPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout relativeContainer;

    @NonNull
    public final TextView textOne;

    @NonNull
    public final TextView textTwo;

    @NonNull
    public final ImageView imageView;

    /**
     * Four separate LinearLayoutCompat views share this type, and each is bound through its own
     * id.
     */
    @NonNull
    public final LinearLayoutCompat compatOne;

    /**
     * Must be a RainbowTextView. A view with this id but of another class fails the cast in bind.
     */
    @NonNull
    public final RainbowTextView rainbowText;

    @NonNull
    public final LinearLayoutCompat compatTwo;

    @NonNull
    public final LinearLayoutCompat compatThree;

    @NonNull
    public final LinearLayoutCompat compatFour;

    @NonNull
    public final ConstraintLayout constraintOne;

    @NonNull
    public final GuideView guideView;

    @NonNull
    public final ConstraintLayout constraintTwo;

    @NonNull
    public final TextView textThree;

    @NonNull
    public final TextView textFour;

    @NonNull
    public final TextView textFive;

    @NonNull
    public final TextView textSix;

    /**
     * Bound through id Za and required to be a GradientTextView.
     */
    @NonNull
    public final GradientTextView gradientText;

    @NonNull
    public final TextView textSeven;

    @NonNull
    public final TextView textEight;

    @NonNull
    public final TextView textNine;

    @NonNull
    public final TextView textTen;

    /**
     * Widget from the imported player library. It is the last id bind checks, so its absence is
     * reported only when every earlier view exists.
     */
    @NonNull
    public final VideoPlayer videoPlayer;

    /**
     * Twenty-three parameters, many of them sharing the TextView or LinearLayoutCompat type. A
     * swapped argument therefore compiles, and the order must match bind's call exactly.
     */
    public VideoPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout relativeContainer, @NonNull TextView textOne,
            @NonNull TextView textTwo, @NonNull ImageView imageView,
            @NonNull LinearLayoutCompat compatOne, @NonNull RainbowTextView rainbowText,
            @NonNull LinearLayoutCompat compatTwo, @NonNull LinearLayoutCompat compatThree,
            @NonNull LinearLayoutCompat compatFour, @NonNull ConstraintLayout constraintOne,
            @NonNull GuideView guideView, @NonNull ConstraintLayout constraintTwo,
            @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
            @NonNull TextView textSix, @NonNull GradientTextView gradientText,
            @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull TextView textNine,
            @NonNull TextView textTen, @NonNull VideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.relativeContainer = relativeContainer;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageView = imageView;
        this.compatOne = compatOne;
        this.rainbowText = rainbowText;
        this.compatTwo = compatTwo;
        this.compatThree = compatThree;
        this.compatFour = compatFour;
        this.constraintOne = constraintOne;
        this.guideView = guideView;
        this.constraintTwo = constraintTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.gradientText = gradientText;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent; the root comes back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back detached. When attachToParent is true it is added to parent
        // afterwards, and parent must not be null in that case.
        View root = inflater.inflate(R.layout.R, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPageBinding bind(@NonNull View rootView) {
        int id;
        // Worked case: with M0 through t4 present but w7 absent, the block exits with id equal to
        // R.id.w7, and the ten ids after it are never looked up.
        missingId: {
            id = R.id.M0;
            RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (relativeContainer == null) {
                break missingId;
            }

            id = R.id.f2;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }

            id = R.id.M2;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }

            id = R.id.N2;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.i4;
            // The lookup order decides which missing id gets reported. It does not make any view
            // optional, since every one must exist for the binding to be built.
            LinearLayoutCompat compatOne = ViewBindings.findChildViewById(rootView, id);
            if (compatOne == null) {
                break missingId;
            }

            id = R.id.j4;
            RainbowTextView rainbowText = ViewBindings.findChildViewById(rootView, id);
            if (rainbowText == null) {
                break missingId;
            }

            id = R.id.m4;
            LinearLayoutCompat compatTwo = ViewBindings.findChildViewById(rootView, id);
            if (compatTwo == null) {
                break missingId;
            }

            id = R.id.n4;
            LinearLayoutCompat compatThree = ViewBindings.findChildViewById(rootView, id);
            if (compatThree == null) {
                break missingId;
            }

            id = R.id.o4;
            LinearLayoutCompat compatFour = ViewBindings.findChildViewById(rootView, id);
            if (compatFour == null) {
                break missingId;
            }

            id = R.id.p4;
            ConstraintLayout constraintOne = ViewBindings.findChildViewById(rootView, id);
            if (constraintOne == null) {
                break missingId;
            }

            id = R.id.t4;
            GuideView guideView = ViewBindings.findChildViewById(rootView, id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.w7;
            ConstraintLayout constraintTwo = ViewBindings.findChildViewById(rootView, id);
            if (constraintTwo == null) {
                break missingId;
            }

            id = R.id.e8;
            TextView textThree = ViewBindings.findChildViewById(rootView, id);
            if (textThree == null) {
                break missingId;
            }

            id = R.id.f8;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour == null) {
                break missingId;
            }

            id = R.id.g8;
            TextView textFive = ViewBindings.findChildViewById(rootView, id);
            if (textFive == null) {
                break missingId;
            }

            id = R.id.U9;
            TextView textSix = ViewBindings.findChildViewById(rootView, id);
            if (textSix == null) {
                break missingId;
            }

            // Za is a GradientTextView in this layout. Ids are looked up per tree, so the same id
            // can name a view of a different type in another layout.
            id = R.id.Za;
            GradientTextView gradientText = ViewBindings.findChildViewById(rootView, id);
            if (gradientText == null) {
                break missingId;
            }

            id = R.id.ab;
            TextView textSeven = ViewBindings.findChildViewById(rootView, id);
            if (textSeven == null) {
                break missingId;
            }

            id = R.id.bb;
            TextView textEight = ViewBindings.findChildViewById(rootView, id);
            if (textEight == null) {
                break missingId;
            }

            id = R.id.cb;
            TextView textNine = ViewBindings.findChildViewById(rootView, id);
            if (textNine == null) {
                break missingId;
            }

            id = R.id.db;
            TextView textTen = ViewBindings.findChildViewById(rootView, id);
            if (textTen == null) {
                break missingId;
            }

            id = R.id.Ac;
            VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. The root must be a
            // ConstraintLayout, or this cast throws even after every lookup has succeeded.
            return new VideoPageBinding((ConstraintLayout) rootView, relativeContainer, textOne,
                    textTwo, imageView, compatOne, rainbowText, compatTwo, compatThree, compatFour,
                    constraintOne, guideView, constraintTwo, textThree, textFour, textFive, textSix,
                    gradientText, textSeven, textEight, textNine, textTen, videoPlayer);
        }
        // Runs only after a break. The message shows the full resource name taken from the root's
        // Resources rather than the raw integer id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
