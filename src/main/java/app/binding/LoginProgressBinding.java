/*
 * Gives typed access to the views of the login progress layout, so callers need not look them up
 * themselves. Either inflate method builds the layout and passes its root to bind. bind finds each
 * required child by ID, stops at the first one that is absent, and otherwise hands them all to the
 * constructor. bind can also be called directly on a root inflated elsewhere, but that root must
 * be a ConstraintLayout.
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
import com.gardetec.noon.ui.widgets.GradientTextView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoginProgressBinding implements ViewBinding {
  /**
   * Root of the bound layout, returned by getRoot; progressRoot points at this same object, not at
   * a separate child.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final FrameLayout logo;

  @NonNull
  public final ConstraintLayout progressRoot;

  @NonNull
  public final GradientTextView state;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView wallow;

  public LoginProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull CircularProgressIndicator circularProgress, @NonNull FrameLayout logo,
      @NonNull ConstraintLayout progressRoot, @NonNull GradientTextView state,
      @NonNull TextView version, @NonNull TextView wallow) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.circularProgress = circularProgress;
    this.logo = logo;
    this.progressRoot = progressRoot;
    this.state = state;
    this.version = version;
    this.wallow = wallow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the layout is built detached and takes its layout params
    // from its own XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params; passing false makes the
    // call return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.view_login_progress, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProgressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the first missing one.
    int id;
    missingId: {
      // Lookups run in this fixed order, so if both appLogo and wallow are absent, the exception
      // names appLogo.
      id = R.id.appLogo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.circularProgress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.logo;
      FrameLayout logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // progressRoot is not looked up: the root itself fills it, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout progressRoot = (ConstraintLayout) rootView;

      id = R.id.state;
      GradientTextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.wallow;
      TextView wallow = ViewBindings.findChildViewById(rootView, id);
      if (wallow == null) {
        break missingId;
      }

      return new LoginProgressBinding((ConstraintLayout) rootView, appLogo, circularProgress, logo,
          progressRoot, state, version, wallow);
    }
    // getResourceName turns the int ID into a readable name of the form package:id/entry; for
    // example, a missing wallow view is reported as ending in id/wallow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
