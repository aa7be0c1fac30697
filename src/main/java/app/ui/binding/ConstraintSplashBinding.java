package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.plugin.view.AdSplash;

/**
 * Binds fourteen required children of layout P under a ConstraintLayout root; a successful bind
 * leaves no field null.
 */
public final class ConstraintSplashBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AdSplash adSplash;

  public final TextView footer;

  public final ImageView logo;

  public final LinearLayoutCompat row1;

  public final LinearLayoutCompat row2;

  public final LinearLayoutCompat row3;

  public final LinearLayoutCompat row4;

  public final LinearLayoutCompat row5;

  public final LinearLayoutCompat row6;

  public final LinearLayoutCompat row7;

  public final TextView subtitle;

  public final TextView title;

  public final TextView value1;

  public final TextView value2;

  /**
   * Constructor order interleaves rows and texts in lookup order. The seven LinearLayoutCompat and
   * five TextView parameters can be swapped among themselves without a compile error.
   */
  public ConstraintSplashBinding(ConstraintLayout rootView, ImageView logo, TextView title,
      TextView subtitle, LinearLayoutCompat row1, TextView value1, TextView value2,
      LinearLayoutCompat row2, LinearLayoutCompat row3, TextView footer, LinearLayoutCompat row4,
      LinearLayoutCompat row5, LinearLayoutCompat row6, LinearLayoutCompat row7,
      AdSplash adSplash) {
    this.rootView = rootView;
    this.adSplash = adSplash;
    this.footer = footer;
    this.logo = logo;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.row7 = row7;
    this.subtitle = subtitle;
    this.title = title;
    this.value1 = value1;
    this.value2 = value2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintSplashBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // A root that is not a ViewGroup makes every lookup return null, so the logo id is the one
    // reported.
    missingId: {
      id = R.id.n;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.p;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.V4;
      LinearLayoutCompat row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.y6;
      TextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.J6;
      LinearLayoutCompat row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.S7;
      LinearLayoutCompat row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.U7;
      LinearLayoutCompat row4 = ViewBindings.findChildViewById(rootView, id);
      if (row4 == null) {
        break missingId;
      }

      id = R.id.V7;
      LinearLayoutCompat row5 = ViewBindings.findChildViewById(rootView, id);
      if (row5 == null) {
        break missingId;
      }

      id = R.id.W7;
      LinearLayoutCompat row6 = ViewBindings.findChildViewById(rootView, id);
      if (row6 == null) {
        break missingId;
      }

      id = R.id.X7;
      LinearLayoutCompat row7 = ViewBindings.findChildViewById(rootView, id);
      if (row7 == null) {
        break missingId;
      }

      id = R.id.w9;
      // A view with this id that is not an AdSplash throws ClassCastException here, not the
      // missing-id error.
      AdSplash adSplash = ViewBindings.findChildViewById(rootView, id);
      if (adSplash == null) {
        break missingId;
      }

      return new ConstraintSplashBinding((ConstraintLayout) rootView, logo, title, subtitle, row1,
          value1, value2, row2, row3, footer, row4, row5, row6, row7, adSplash);
    }
    // GetResourceName throws Resources.NotFoundException if the id has no name in these resources,
    // replacing the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintSplashBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are ignored until a container adds it.
    return inflate(inflater, null, false);
  }

  public static ConstraintSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the manual addView needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
