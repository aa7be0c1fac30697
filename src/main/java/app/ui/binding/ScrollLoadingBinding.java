/*
 * Binds layout R.layout.C1: a ConstraintLayout root holding six required children, among them a
 * NestedScrollView, a ProgressBar and a LinearLayoutCompat. The inflate overloads create and
 * optionally attach the tree, then call bind. bind resolves the six IDs in order and throws on the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class ScrollLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.H3; the constructor parameter is errorImage.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Bound from R.id.I3; the constructor parameter is errorText.
   */
  @NonNull
  public final TextView messageText;

  /**
   * Bound from R.id.J3; the constructor parameter is errorView.
   */
  @NonNull
  public final LinearLayoutCompat contentContainer;

  /**
   * Bound from R.id.L3; the constructor parameter is loadingProgress.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Bound from R.id.M3; the constructor parameter is noMoreText.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The two TextView arguments share a type, so their order here and in bind must match.
   */
  public ScrollLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorImage,
      @NonNull TextView errorText, @NonNull LinearLayoutCompat errorView,
      @NonNull ProgressBar loadingProgress, @NonNull TextView noMoreText,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.iconImage = errorImage;
    this.messageText = errorText;
    this.contentContainer = errorView;
    this.progressBar = loadingProgress;
    this.emptyText = noMoreText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below requires it to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.C1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollLoadingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id tracks the lookup in progress, so after a break it names the first view that was not
    // found.
    missingId: {
      id = R.id.H3;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.I3;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.J3;
      LinearLayoutCompat errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.L3;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.M3;
      TextView noMoreText = ViewBindings.findChildViewById(rootView, id);
      if (noMoreText == null) {
        break missingId;
      }

      id = R.id.N3;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Every view resolved; the root must be a ConstraintLayout for this cast.
      return new ScrollLoadingBinding((ConstraintLayout) rootView, errorImage, errorText, errorView,
          loadingProgress, noMoreText, scrollView);
    }
    // Converts the failing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
