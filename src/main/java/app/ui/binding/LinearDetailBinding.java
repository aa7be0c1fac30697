/*
 * Binds a LinearLayout-rooted row layout with an icon, title, subtitle, divider, arrow and value
 * text. The inflate overloads build the tree from R.layout.n0 and pass its root to bind. bind
 * resolves each child by id in a fixed order and either returns the binding or throws naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class LinearDetailBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView arrow;

  /**
   * divider is typed as a plain View, so any view type with that id satisfies the lookup.
   */
  public final View divider;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  public final TextView value;

  /**
   * The constructor order is icon, title, subtitle, divider, arrow, value, matching the lookup
   * order in bind and not the field order.
   */
  public LinearDetailBinding(LinearLayout rootView, ImageView icon, TextView title,
      TextView subtitle, View divider, ImageView arrow, TextView value) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.divider = divider;
    this.icon = icon;
    this.subtitle = subtitle;
    this.title = title;
    this.value = value;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearDetailBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The icon is looked up first. If it is absent the message names R.id.V0, and the remaining
      // five ids are never searched.
      id = R.id.V0;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.X0;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.B1;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.E3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.x4;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The value text is checked last. It is only reported missing when the five earlier views
      // all exist.
      id = R.id.Tc;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new LinearDetailBinding((LinearLayout) rootView, icon, title, subtitle, divider, arrow,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LinearDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root that bind needs. Manual attachment
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.n0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
