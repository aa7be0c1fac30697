/*
 * Binds the permission screen layout, R.layout.activity_permission, exposing its root and two
 * children: a ConstraintLayout under R.id.permission and a MaterialCardView under
 * R.id.permissionParent. bind requires both and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.google.android.material.card.MaterialCardView;

public final class PermissionActivityBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout permission;

  /**
   * permission and permissionParent are found independently among the root's descendants; bind
   * checks only that each exists and has the declared class, not how they nest.
   */
  @NonNull
  public final MaterialCardView permissionParent;

  public PermissionActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout permission, @NonNull MaterialCardView permissionParent) {
    this.rootView = rootView;
    this.permission = permission;
    this.permissionParent = permissionParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the view is added with parent.addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static PermissionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // If permission is missing, permissionParent is never looked up, and the message names
    // permission.
    missingId: {
      id = R.id.permission;
      ConstraintLayout permission = ViewBindings.findChildViewById(rootView, id);
      if (permission == null) {
        break missingId;
      }

      id = R.id.permissionParent;
      MaterialCardView permissionParent = ViewBindings.findChildViewById(rootView, id);
      if (permissionParent == null) {
        break missingId;
      }

      return new PermissionActivityBinding((ConstraintLayout) rootView, permission,
          permissionParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
