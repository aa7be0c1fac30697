/*
 * Connects the view_setting_switch layout to typed references for its icon, switch and title. Both
 * inflate overloads end in bind, so a tree built by inflate and one inflated elsewhere are checked
 * by the same rules. bind finds each child by ID and builds the binding only when all three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class SettingSwitchBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final SwitchCompat itemSwitch;

  @NonNull
  public final MediumTextView itemTitle;

  public SettingSwitchBinding(ConstraintLayout rootView, ImageView itemIcon,
      SwitchCompat itemSwitch, MediumTextView itemTitle) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemSwitch = itemSwitch;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding the root to it. The add happens below, and only when asked.
    View root = inflater.inflate(R.layout.view_setting_switch, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException. The
      // one-argument overload avoids that by always passing false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried,
    // so the exception below names the first missing view. For example, a missing itemSwitch
    // leaves id at R.id.itemSwitch.
    missingId: {
      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemSwitch;
      SwitchCompat itemSwitch = ViewBindings.findChildViewById(rootView, id);
      if (itemSwitch == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MediumTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new SettingSwitchBinding((ConstraintLayout) rootView, itemIcon, itemSwitch,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
