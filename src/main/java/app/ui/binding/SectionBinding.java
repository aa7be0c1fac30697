/*
 * Binds layout R.layout.t0: a ConstraintLayout root with two LinearLayoutCompat containers and two
 * TextViews. inflate builds and optionally attaches the tree before calling bind. bind requires
 * all four children to exist and throws with the name of the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class SectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  /**
   * Bound from R.id.X0, passed in as textLeft. CardListBinding4 expects a MaterialCardView at that
   * ID, but each lookup searches only its own tree.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Bound from R.id.w3.
   */
  @NonNull
  public final TextView textRight;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  public SectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull TextView textLeft,
      @NonNull TextView textRight, @NonNull LinearLayoutCompat footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nameText = textLeft;
    this.textRight = textRight;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout params only; when attachToParent is true, the add below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.t0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // A break leaves id at the ID whose lookup returned null; the code after the block reports
    // that ID.
    missingId: {
      id = R.id.P;
      LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.X0;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.w3;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.s4;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The two TextViews are passed by position, so textLeft and textRight must keep this order.
      return new SectionBinding((ConstraintLayout) rootView, contentLayout, textLeft, textRight,
          footerLayout);
    }
    // Builds the exception message from the failing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
