/*
 * Binds layout R.layout.E1, whose root is a LinearLayoutCompat rather than a ConstraintLayout. It
 * holds seven required children, among them two ImageViews and two TextViews. inflate creates and
 * optionally attaches the tree, then hands it to bind. bind checks each ID in turn and either
 * builds the binding or throws with the name of the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final RelativeLayout overlayLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LinearLayout bodyLayout;

  /**
   * Bound from R.id.Hc as a plain View; the constructor calls it tabIndicator.
   */
  @NonNull
  public final View separator;

  /**
   * Bound from R.id.Ic via the guideTitleText parameter.
   */
  @NonNull
  public final TextView primaryText;

  /**
   * Bound from R.id.Jc via the guideTitleTextLeft parameter.
   */
  @NonNull
  public final TextView secondaryText;

  /**
   * leftIcon and rightIcon, and likewise primaryText and secondaryText, share a type, so swapping
   * their positions here or in bind would compile and bind the wrong views.
   */
  public HeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout overlayLayout, @NonNull ImageView guideTitleTextLeftCloud,
      @NonNull ImageView guideTitleTextRightCloud, @NonNull LinearLayout guideBodyLayout,
      @NonNull View tabIndicator, @NonNull TextView guideTitleText,
      @NonNull TextView guideTitleTextLeft) {
    this.rootView = rootView;
    this.overlayLayout = overlayLayout;
    this.leftIcon = guideTitleTextLeftCloud;
    this.rightIcon = guideTitleTextRightCloud;
    this.bodyLayout = guideBodyLayout;
    this.separator = tabIndicator;
    this.primaryText = guideTitleText;
    this.secondaryText = guideTitleTextLeft;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only shapes the layout params; when attachToParent is true, the add below requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.E1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Each lookup sets id first, so the exception after the block names exactly the view that was
    // not found.
    missingId: {
      id = R.id.b0;
      RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.Dc;
      ImageView guideTitleTextLeftCloud = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleTextLeftCloud == null) {
        break missingId;
      }

      id = R.id.Ec;
      ImageView guideTitleTextRightCloud = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleTextRightCloud == null) {
        break missingId;
      }

      id = R.id.Fc;
      LinearLayout guideBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideBodyLayout == null) {
        break missingId;
      }

      id = R.id.Hc;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.Ic;
      TextView guideTitleText = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleText == null) {
        break missingId;
      }

      id = R.id.Jc;
      TextView guideTitleTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleTextLeft == null) {
        break missingId;
      }

      // All seven lookups succeeded. This cast throws ClassCastException if the layout's root is
      // not a LinearLayoutCompat.
      return new HeaderBinding((LinearLayoutCompat) rootView, overlayLayout,
          guideTitleTextLeftCloud, guideTitleTextRightCloud, guideBodyLayout, tabIndicator,
          guideTitleText, guideTitleTextLeft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
