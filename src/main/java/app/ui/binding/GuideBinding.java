/*
 * Binds layout R.layout.t: a ConstraintLayout root with six required children, including a
 * ViewPager2 and a GuideIndicator. The static inflate methods create the tree and then call bind.
 * bind finds each child by ID in a fixed order and constructs the binding only if all of them
 * exist; otherwise it throws with the resource name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GuideIndicator;

public final class GuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.E0, the same ID that CardDetailBinding2 binds within its own layout's tree.
   */
  @NonNull
  public final LinearLayout inBlackGuide;

  @NonNull
  public final TextView firstTabText;

  @NonNull
  public final TextView secondTabText;

  @NonNull
  public final GuideIndicator guideIndicator;

  @NonNull
  public final ViewPager2 guidePager;

  /**
   * Declared as a plain View, so a view of any class under R.id.R9 satisfies the lookup.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Maps inBlackGuideText to firstTabText, outBlackGuideText to secondTabText, guideContainer to
   * guidePager and dividerBottom to bottomDivider, in the order bind supplies them.
   */
  public GuideBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout inBlackGuide,
      @NonNull TextView inBlackGuideText, @NonNull TextView outBlackGuideText,
      @NonNull GuideIndicator guideIndicator, @NonNull ViewPager2 guideContainer,
      @NonNull View dividerBottom) {
    this.rootView = rootView;
    this.inBlackGuide = inBlackGuide;
    this.firstTabText = inBlackGuideText;
    this.secondTabText = outBlackGuideText;
    this.guideIndicator = guideIndicator;
    this.guidePager = guideContainer;
    this.bottomDivider = dividerBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater uses parent only for layout params; when attachToParent is true, addView below
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.t, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Lookups run in the order of the constructor's parameters; a break leaves id at the first ID
    // that did not resolve.
    missingId: {
      id = R.id.E0;
      LinearLayout inBlackGuide = ViewBindings.findChildViewById(rootView, id);
      if (inBlackGuide == null) {
        break missingId;
      }

      id = R.id.r1;
      TextView inBlackGuideText = ViewBindings.findChildViewById(rootView, id);
      if (inBlackGuideText == null) {
        break missingId;
      }

      id = R.id.R1;
      TextView outBlackGuideText = ViewBindings.findChildViewById(rootView, id);
      if (outBlackGuideText == null) {
        break missingId;
      }

      id = R.id.a5;
      GuideIndicator guideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (guideIndicator == null) {
        break missingId;
      }

      id = R.id.v7;
      ViewPager2 guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.R9;
      // This lookup cannot fail on type, since any View is accepted; it fails only when no view
      // has the ID.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      // Reached once all six children are present; the root must be a ConstraintLayout.
      return new GuideBinding((ConstraintLayout) rootView, inBlackGuide, inBlackGuideText,
          outBlackGuideText, guideIndicator, guideContainer, dividerBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
