/*
 * Gives typed access to the single-icon platform login layout. inflate builds the layout and
 * passes its root to bind. bind needs just one child, viewIcon, and fills viewRoot with the root
 * itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class PlatformLoginBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView viewIcon;

  @NonNull
  public final ConstraintLayout viewRoot;

  public PlatformLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView viewIcon,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.viewIcon = viewIcon;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_platform_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformLoginBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the message after the labeled block can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.viewIcon;
      ImageView viewIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      // No lookup is needed for viewRoot, because it is the same object as rootView; the cast
      // fails if the root is not a ConstraintLayout.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new PlatformLoginBinding((ConstraintLayout) rootView, viewIcon, viewRoot);
    }
    // Reached only when viewIcon is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
