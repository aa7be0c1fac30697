/*
 * Wraps the express layout, whose root FrameLayout itself serves as the native layout container,
 * so binding needs no child lookups. inflate builds the tree and may add it to a parent before
 * calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gardetec.noon.R;

public final class ViewExpressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Always the same object as rootView, since bind assigns one cast view to both fields.
   */
  @NonNull
  public final FrameLayout nativeLayout;

  public ViewExpressBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout nativeLayout) {
    this.rootView = rootView;
    this.nativeLayout = nativeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below when attachToParent is
    // true, and a null parent then throws.
    View root = inflater.inflate(R.layout.view_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpressBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit check is what stops a null root, and it uses
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout, so the express layout
    // must keep a FrameLayout at its top.
    FrameLayout nativeLayout = (FrameLayout) rootView;

    return new ViewExpressBinding((FrameLayout) rootView, nativeLayout);
  }
}
