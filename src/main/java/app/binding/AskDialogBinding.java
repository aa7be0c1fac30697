/*
 * Binds the dialog_ask layout to eleven typed child references plus its ConstraintLayout root.
 * Both inflate overloads lead into bind, which resolves each required ID in a fixed order and
 * stops at the first one that is absent. A layout edit that removes or renames a view therefore
 * fails when the binding is created, not later when a field is read. An instance only holds final
 * view references, so it belongs to exactly one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class AskDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same instance as dialogRoot, because both are the cast layout
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView dgContent;

  @NonNull
  public final ImageView dgIcon;

  @NonNull
  public final TextView dgTitle;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayoutCompat select;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final TextView selectedTips;

  public AskDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView dgContent, @NonNull ImageView dgIcon,
      @NonNull TextView dgTitle, @NonNull ConstraintLayout dialogRoot, @NonNull View divider,
      @NonNull View line, @NonNull LinearLayoutCompat select, @NonNull ImageView selected,
      @NonNull TextView selectedTips) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.dgContent = dgContent;
    this.dgIcon = dgIcon;
    this.dgTitle = dgTitle;
    this.dialogRoot = dialogRoot;
    this.divider = divider;
    this.line = line;
    this.select = select;
    this.selected = selected;
    this.selectedTips = selectedTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AskDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build layout params for the root, so the root's
    // layout_* attributes are not applied until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AskDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater so that attaching happens only through the explicit
    // addView below. Passing parent still lets the inflater create params for the root that match
    // the parent's type.
    View root = inflater.inflate(R.layout.dialog_ask, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so true must be
    // paired with a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AskDialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Lookups run in this order. If both cancel and confirm are missing, the loop breaks on
      // cancel and only cancel is reported.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dgContent;
      TextView dgContent = ViewBindings.findChildViewById(rootView, id);
      if (dgContent == null) {
        break missingId;
      }

      id = R.id.dgIcon;
      ImageView dgIcon = ViewBindings.findChildViewById(rootView, id);
      if (dgIcon == null) {
        break missingId;
      }

      id = R.id.dgTitle;
      TextView dgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dgTitle == null) {
        break missingId;
      }

      // No lookup is done here, because dialogRoot is the layout root itself. It cannot be
      // missing; it can only be of the wrong type, which throws ClassCastException.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.select;
      LinearLayoutCompat select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.selectedTips;
      TextView selectedTips = ViewBindings.findChildViewById(rootView, id);
      if (selectedTips == null) {
        break missingId;
      }

      return new AskDialogBinding((ConstraintLayout) rootView, cancel, confirm, dgContent, dgIcon,
          dgTitle, dialogRoot, divider, line, select, selected, selectedTips);
    }
    // id still holds the ID that failed. getResourceName turns it into a package:type/entry
    // string, for example ending in ":id/cancel", which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
