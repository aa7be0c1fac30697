/*
 * Binds a layout rooted in a LinearLayout to nine children: four TextViews, two ImageViews, a
 * plain View and two RelativeLayouts. inflate creates the tree and passes it to bind, which
 * resolves the ids in a fixed order. bind throws naming the first one missing; otherwise it hands
 * every view with the root to the constructor. R.id.V0 and R.id.E3 are also the icon and divider
 * ids in SimpleItemBinding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView value;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView hint;

  /**
   * Assigns each argument unchanged without checks; bind is what guarantees the nine children
   * exist before this runs.
   */
  public ItemInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView label,
      @NonNull ImageView icon, @NonNull View divider, @NonNull ImageView arrow,
      @NonNull TextView value, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout rightPanel, @NonNull TextView subtitle, @NonNull TextView hint) {
    this.rootLayout = rootLayout;
    this.label = label;
    this.icon = icon;
    this.divider = divider;
    this.arrow = arrow;
    this.value = value;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.subtitle = subtitle;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must add the returned root to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root itself, which bind casts.
    // The manual addView afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.l0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup jumps out of this block with id holding its value. Example: with R.id.O0 and
    // R.id.V0 present but R.id.E3 missing, the message names E3, and the six later ids are never
    // checked.
    missingId: {
      id = R.id.O0;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.V0;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.E3;
      // The divider is bound as a plain View, so any view class under R.id.E3 is accepted. The
      // typed lookups around it instead throw ClassCastException on a class mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.f4;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.g4;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.R8;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.Z8;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.a9;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.p9;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the
      // tree's root is not a LinearLayout.
      return new ItemInfoBinding((LinearLayout) rootView, label, icon, divider, arrow, value,
          leftPanel, rightPanel, subtitle, hint);
    }
    // The id is converted to its package:type/entry name for the message. The failure is reported
    // as a NullPointerException rather than a dedicated exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
