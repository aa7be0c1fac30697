/*
 * Gives typed access to the view_share_icon layout: a download container, an icon, percentage text
 * and a circular progress indicator under a ConstraintLayout root. Both inflate overloads funnel
 * into bind. bind finds the four children in order and builds the binding only when all of them
 * exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ShareIconBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout download;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView percent;

  @NonNull
  public final CircularProgressIndicator progress;

  public ShareIconBinding(ConstraintLayout rootView, FrameLayout download, ImageView icon,
      TextView percent, CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.download = download;
    this.icon = icon;
    this.percent = percent;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and attached afterwards. That way bind sees the same
    // root whether or not it was added.
    View root = inflater.inflate(R.layout.view_share_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.download;
      FrameLayout download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.progress;
      // If the view under R.id.progress is not a CircularProgressIndicator, this assignment throws
      // ClassCastException rather than taking the missing-view path.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All four lookups passed, so every field of the new binding is non-null, matching the
      // annotations.
      return new ShareIconBinding((ConstraintLayout) rootView, download, icon, percent, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
