/*
 * Wraps the row layout R.layout.view_account_item and gives typed access to its seven named
 * children. The three-argument inflate lets a caller supply a parent for layout parameters and
 * choose whether the row is added to it at once, while the one-argument form inflates with no
 * parent. bind resolves the children in a fixed order and builds the binding only when all are
 * present. Otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class AccountItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  /**
   * itemLine is bound as a plain View, so any view class under that id satisfies bind, and callers
   * get no narrower type.
   */
  @NonNull
  public final View itemLine;

  @NonNull
  public final ImageView itemMore;

  @NonNull
  public final LinearLayout itemMoreLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemSubtitle;

  /**
   * itemTitle must be a MediumTextView; the generic lookup result is cast at assignment in bind,
   * so a different class under this id fails with a ClassCastException rather than the
   * missing-view message.
   */
  @NonNull
  public final MediumTextView itemTitle;

  public AccountItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemIcon,
      @NonNull View itemLine, @NonNull ImageView itemMore, @NonNull LinearLayout itemMoreLayout,
      @NonNull TextView itemName, @NonNull TextView itemSubtitle,
      @NonNull MediumTextView itemTitle) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemLine = itemLine;
    this.itemMore = itemMore;
    this.itemMoreLayout = itemMoreLayout;
    this.itemName = itemName;
    this.itemSubtitle = itemSubtitle;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's
    // layout attributes are not turned into LayoutParams until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_account_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Seven lookups, each followed by a null check; a break from any of them skips the constructor
    // call and falls through to the throw below with id still holding that child's id.
    missingId: {
      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemLine;
      View itemLine = ViewBindings.findChildViewById(rootView, id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.itemMore;
      ImageView itemMore = ViewBindings.findChildViewById(rootView, id);
      if (itemMore == null) {
        break missingId;
      }

      id = R.id.itemMoreLayout;
      LinearLayout itemMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreLayout == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemSubtitle;
      TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSubtitle == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      MediumTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new AccountItemBinding((ConstraintLayout) rootView, itemIcon, itemLine, itemMore,
          itemMoreLayout, itemName, itemSubtitle, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
