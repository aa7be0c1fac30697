/*
 * Wraps the view_float_hb layout in a typed holder. Either inflate overload builds the view tree
 * and passes it to bind. bind checks that the countdown child exists and then builds an instance
 * whose fields point straight at the views. The root FrameLayout is stored twice, as rootView and
 * as floatHb, so the two fields always refer to the same view.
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

public final class FloatHbBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final FrameLayout floatHb;

  public FloatHbBinding(@NonNull FrameLayout rootView, @NonNull TextView countdown,
      @NonNull FrameLayout floatHb) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.floatHb = floatHb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatHbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatHbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the parent is used only to build layout params for the
    // root. When attachToParent is true the parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.view_float_hb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatHbBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // The layout root itself carries this ID, so it is cast rather than looked up. A root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout floatHb = (FrameLayout) rootView;

      return new FloatHbBinding((FrameLayout) rootView, countdown, floatHb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
