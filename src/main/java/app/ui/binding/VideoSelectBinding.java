/*
 * Wraps a layout of a TitleBar, a LinearLayout, a ProgressBar, a TextView and a RecyclerView,
 * exposing each through a typed final field. inflate builds the layout and passes its root to
 * bind. bind finds the five children by id and throws a NullPointerException naming the first
 * missing one. Otherwise it constructs the binding with the root cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_video_select: the video albums and the scan progress.
 */
public final class VideoSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  /**
   * The binding sets no adapter or layout manager, so the caller must attach both before any item
   * can show.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the references without checking them; bind is the path that guarantees none is null.
   */
  public VideoSelectBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull LinearLayout loadingLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView progressText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.loadingLayout = loadingLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from that parent without
    // adding it to parent.
    View root = inflater.inflate(R.layout.sun_video_select, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSelectBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.titleBar;
      // Each lookup casts to the declared type; a view of another type under this id throws
      // ClassCastException instead of the NullPointerException below.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed.
      return new VideoSelectBinding((LinearLayout) rootView, titleBar, loadingLayout, progressBar,
          progressText, recyclerView);
    }
    // Example: if progressText is absent, id still equals R.id.progressText, and the message ends
    // with a name of the form package:id/progressText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
