/*
 * Binds the dialog_task_success layout: confirm text, content text, an icon, a divider, a header
 * image and a gradient title. The root is exposed twice, as rootView and as dialogRoot. inflate
 * builds the tree and passes it to bind. bind finds six children by ID and reuses the root for
 * dialogRoot instead of searching for it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.GradientTextView;

public final class TaskSuccessDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView dgContent;

  @NonNull
  public final ImageView dgIcon;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView header;

  @NonNull
  public final GradientTextView title;

  public TaskSuccessDialogBinding(ConstraintLayout rootView, TextView confirm, TextView dgContent,
      ImageView dgIcon, ConstraintLayout dialogRoot, View divider, ImageView header,
      GradientTextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dgContent = dgContent;
    this.dgIcon = dgIcon;
    this.dialogRoot = dialogRoot;
    this.divider = divider;
    this.header = header;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_task_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSuccessDialogBinding bind(@NonNull View rootView) {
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

      id = R.id.dgIcon;
      ImageView dgIcon = ViewBindings.findChildViewById(rootView, id);
      if (dgIcon == null) {
        break missingId;
      }

      // The root layout itself is the dialogRoot view.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      // The lookup helper searches only below the root, which is why dialogRoot is taken from the
      // root directly. Its cast, done before this step, throws ClassCastException for a ViewGroup
      // root of another class, even if divider, header or title are also missing.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Typed ImageView here, unlike the LinearLayoutCompat header in the progress dialog binding.
      // The ID is shared across layouts, and each binding's local type decides the cast.
      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title;
      GradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // dialogRoot and the first argument are the same object, so the binding holds the root under
      // two fields.
      return new TaskSuccessDialogBinding((ConstraintLayout) rootView, confirm, dgContent, dgIcon,
          dialogRoot, divider, header, title);
    }
    // No message ever names dialogRoot, since id is never set for it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
