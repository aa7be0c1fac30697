/*
 * Binds a form layout's LinearLayout root and seven children, two EditText inputs and five
 * TextViews, to typed final fields. Both inflate overloads end in bind. bind checks each child in
 * the order labelThree, emailInput, labelFour, labelFive, labelOne, nameInput, labelTwo and stops
 * at the first one absent. A binding exists only when all seven were found, so none of its fields
 * is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * Holds the children of layout R.layout.sun_edit_form2: the feedback text, the contact field and
 * the send button.
 */
public final class EditFormBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView labelTwo;

  /**
   * Takes views already resolved; parameter order follows the lookup order in bind, not the
   * numbering in the label names.
   */
  public EditFormBinding2(@NonNull LinearLayout rootView, @NonNull TextView labelThree,
      @NonNull EditText emailInput, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull TextView labelOne, @NonNull EditText nameInput, @NonNull TextView labelTwo) {
    this.rootView = rootView;
    this.labelThree = labelThree;
    this.emailInput = emailInput;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelOne = labelOne;
    this.nameInput = nameInput;
    this.labelTwo = labelTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false, which leaves the root unattached and without layout
   * params from a parent.
   */
  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the inflater can build layout params for the root, while attaching
    // is done separately so root stays the new view rather than parent.
    View root = inflater.inflate(R.layout.sun_edit_form2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditFormBinding2 bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Any null lookup jumps past the return to the error path with id still naming that view. For
    // instance, a missing nameInput is reported even when labelTwo is missing too, because
    // nameInput is checked first and the later lookups never run.
    missingId: {
      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.emailInput;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded; rootView must also be a LinearLayout, or the
      // cast throws.
      return new EditFormBinding2((LinearLayout) rootView, labelThree, emailInput, labelFour,
          labelFive, labelOne, nameInput, labelTwo);
    }
    // The message carries the resource name, not the raw integer id, so it stays readable in a
    // crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
