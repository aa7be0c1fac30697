/*
 * Binds a LinearLayout-rooted row made of a divider, an icon, a badge image, a title and a
 * subtitle. The inflate overloads create the tree from R.layout.r1 and pass its root to bind. bind
 * checks each child in a fixed order and returns a populated binding, or throws naming the first
 * id it could not find.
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

public final class LinearIconBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView badge;

  public final View divider;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Parameter order is divider, icon, badge, title, subtitle, following the lookup sequence in
   * bind rather than the field order.
   */
  public LinearIconBinding(LinearLayout rootView, View divider, ImageView icon, ImageView badge,
      TextView title, TextView subtitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.badge = badge;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LinearIconBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The divider is checked first and is typed only as View. If it is absent, the message names
      // R.id.v0 and no other id is searched.
      id = R.id.v0;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.x0;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // icon and badge are both ImageViews with separate ids. Each one is required, so a layout
      // without the badge cannot be bound.
      id = R.id.z0;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.A0;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.B0;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new LinearIconBinding((LinearLayout) rootView, divider, icon, badge, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LinearIconBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static LinearIconBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root rather than parent. Attaching is
    // done explicitly and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.r1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
