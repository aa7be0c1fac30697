/*
 * Binds the countdown view layout, whose root is a FrameLayout, to typed fields for its close
 * image and its text. inflate creates the tree and may add it to a parent, then hands the root to
 * bind. bind finds the two children by id and returns the holder, or throws a NullPointerException
 * naming the first child it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class ViewCountdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView countdownClose;

  @NonNull
  public final MediumTextView countdownText;

  public ViewCountdownBinding(@NonNull FrameLayout rootView, @NonNull ImageView countdownClose,
      @NonNull MediumTextView countdownText) {
    this.rootView = rootView;
    this.countdownClose = countdownClose;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the tree is added at most once, by the explicit
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCountdownBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // countdownClose is checked before countdownText, so if both are absent the error names only
    // countdownClose.
    missingId: {
      id = R.id.countdownClose;
      ImageView countdownClose = ViewBindings.findChildViewById(rootView, id);
      if (countdownClose == null) {
        break missingId;
      }

      id = R.id.countdownText;
      MediumTextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException if the
      // inflated tree's root is not a FrameLayout.
      return new ViewCountdownBinding((FrameLayout) rootView, countdownClose, countdownText);
    }
    // The error message is built from the resource name of whichever id was last assigned before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
