/*
 * Gives typed access to a row layout showing a platform name, a nickname, a check image and a
 * divider. inflate builds the layout and passes its root to bind. bind finds the four children by
 * ID and reuses the root itself as viewRoot, so rootView and viewRoot always point to the same
 * ConstraintLayout.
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
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class PlatformWithBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checked;

  /**
   * Typed only as View, so any view kind with the itemDivider ID satisfies the lookup.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final MediumTextView viewName;

  @NonNull
  public final TextView viewNickName;

  @NonNull
  public final ConstraintLayout viewRoot;

  public PlatformWithBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checked,
      @NonNull View itemDivider, @NonNull MediumTextView viewName, @NonNull TextView viewNickName,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.checked = checked;
    this.itemDivider = itemDivider;
    this.viewName = viewName;
    this.viewNickName = viewNickName;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformWithBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View the row itself; a given parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_platform_with, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformWithBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the first missing one.
    int id;
    missingId: {
      // The checks run checked, itemDivider, viewName, then viewNickName, and the first one absent
      // is the one reported.
      id = R.id.checked;
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.viewName;
      MediumTextView viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      id = R.id.viewNickName;
      TextView viewNickName = ViewBindings.findChildViewById(rootView, id);
      if (viewNickName == null) {
        break missingId;
      }

      // viewRoot needs no lookup because it is the root; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new PlatformWithBinding((ConstraintLayout) rootView, checked, itemDivider, viewName,
          viewNickName, viewRoot);
    }
    // Resolves the failing ID to its resource name, such as package:id/viewNickName, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
