/*
 * Wraps the dialog_age layout: inflate builds the view tree and bind pulls its three text views
 * and divider into final fields next to the root. The root is stored twice, as rootView and as
 * dialogRoot, and both refer to the same ConstraintLayout instance. dialogRoot is taken from the
 * root directly, because findChildViewById searches only beneath the root and would never match
 * the root's own id. Lookups run in field order and stop at the first missing id, which becomes a
 * NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class AgeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView dgContent;

  @NonNull
  public final TextView dgTitle;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final View divider;

  public AgeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView confirm,
      @NonNull TextView dgContent, @NonNull TextView dgTitle,
      @NonNull ConstraintLayout dialogRoot, @NonNull View divider) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dgContent = dgContent;
    this.dgTitle = dgTitle;
    this.dialogRoot = dialogRoot;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the dialog's own root; the parent only
    // supplies layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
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

      id = R.id.dgTitle;
      TextView dgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dgTitle == null) {
        break missingId;
      }

      // The dialog root is the inflated root view itself.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AgeDialogBinding((ConstraintLayout) rootView, confirm, dgContent, dgTitle,
          dialogRoot, divider);
    }
    // This line is reached only through a break, so id names the failing lookup; a missing divider
    // gives a message ending in the package:id/divider resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
