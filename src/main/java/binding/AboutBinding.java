/*
 * Wraps an inflated about-screen layout so callers reach its title bar and three text views
 * through final fields instead of repeated lookups. Both inflate overloads end in bind, which is
 * where the views are found, so a binding either has every field set or is never built. The
 * layout's root must be a LinearLayout, because bind casts it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_about: the about screen.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView recordLink;

  /**
   * Stores the views as given. bind is the normal caller, and it checks that each view exists
   * before getting here.
   */
  public AboutBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView appNameText, @NonNull TextView versionText, @NonNull TextView recordLink) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.appNameText = appNameText;
    this.versionText = versionText;
    this.recordLink = recordLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false inflates the view without parent layout params and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. Inflating with attach set to true would
    // return the parent, not the inflated root, and bind needs that root.
    View root = inflater.inflate(R.layout.sun_about, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this labelled block while id still holds the absent view's id,
    // so the code after the block knows which view to report.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.appNameText;
      TextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.recordLink;
      TextView recordLink = ViewBindings.findChildViewById(rootView, id);
      if (recordLink == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is anything other than a
      // LinearLayout.
      return new AboutBinding((LinearLayout) rootView, titleBar, appNameText, versionText,
          recordLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
