/*
 * Binds an already inflated LinearLayout header with an icon, a divider and three TextViews. It
 * offers only bind, which looks up each child by id in a fixed order. bind returns a binding
 * holding all five references, or throws naming the first id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class LinearHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final View divider;

  public final ImageView icon;

  public final TextView subtitle;

  public final TextView title;

  public final TextView value;

  /**
   * Parameters follow the lookup order icon, divider, title, subtitle, value, which differs from
   * the field declaration order.
   */
  public LinearHeaderBinding(LinearLayout rootView, ImageView icon, View divider, TextView title,
      TextView subtitle, TextView value) {
    this.rootView = rootView;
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

  public static LinearHeaderBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The icon is looked up first. When it is absent, id stays at R.id.U and the divider and
      // text views are never searched.
      id = R.id.U;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.W;
      // divider is a plain View, so any view type carrying this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.c3;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.T9;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // R.id.Za is the same id the progress binding uses for its action text.
      id = R.id.Za;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or ClassCastException is thrown after all children
      // were found.
      return new LinearHeaderBinding((LinearLayout) rootView, icon, divider, title, subtitle,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
