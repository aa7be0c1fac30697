/*
 * Gives typed access to the splash view: the ad container, the app icon and a tips line (layout view_splash). bind finds every view by id before
 * building the binding, so code using the fields can assume each one is present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

/**
 * Every field is final and fixed by the constructor; getRoot hands back the same FrameLayout the
 * binding was built on.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final TextView splashTips;

  /**
   * Takes the views as they are with no null check, so direct callers must supply views that
   * exist.
   */
  public SplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView splashIcon, @NonNull TextView splashTips) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.splashIcon = splashIcon;
    this.splashTips = splashTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; addView below does when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run adContainer, splashIcon, splashTips; the first one not found breaks out with id
    // still holding its id, and later ones are not searched.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.splashIcon;
      // An element with this id that is not an ImageView throws ClassCastException on this
      // assignment.
      ImageView splashIcon = ViewBindings.findChildViewById(rootView, id);
      if (splashIcon == null) {
        break missingId;
      }

      id = R.id.splashTips;
      TextView splashTips = ViewBindings.findChildViewById(rootView, id);
      if (splashTips == null) {
        break missingId;
      }

      return new SplashBinding((FrameLayout) rootView, adContainer, splashIcon, splashTips);
    }
    // Resolves the id to its resource name, for example one ending in id/splashTips when only the
    // tips line is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
