/*
 * Gives typed access to the toast text of the video screen (layout view_video_toast). bind finds every view by id before
 * building the binding, so code using the fields can assume each one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

/**
 * Binding with a single child field; both views are final and set only by the constructor.
 */
public final class VideoToastBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView viewToast;

  public VideoToastBinding(@NonNull FrameLayout rootView, @NonNull TextView viewToast) {
    this.rootView = rootView;
    this.viewToast = viewToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoToastBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach; addView below does, throwing NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_video_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; if it fails, id still holds R.id.viewToast, so the exception
      // names that view.
      id = R.id.viewToast;
      TextView viewToast = ViewBindings.findChildViewById(rootView, id);
      if (viewToast == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new VideoToastBinding((FrameLayout) rootView, viewToast);
    }
    // getResourceName yields the package:id/entry form of the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
