/*
 * Inflates the activity_video layout and collects its ConstraintLayout root and five required
 * descendants into final fields, so callers reach them without repeated lookups. Both inflate
 * overloads funnel into bind. bind looks the views up in field order and either builds the binding
 * or throws an error that names the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class VideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final ToolBarView toolBar;

  public VideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView channel, @NonNull TextView countdown, @NonNull LoadingView loading,
      @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.channel = channel;
    this.countdown = countdown;
    this.loading = loading;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout_ attributes are not turned into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated detached and then added by hand, because an attached inflate
    // returns the parent, not the new root, and bind would then search the wrong view. Passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.loading;
      // Here the loading id must resolve to a LoadingView; a view of another class under that id
      // throws ClassCastException on this assignment instead of reaching the null check.
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new VideoBinding((ConstraintLayout) rootView, btnClose, channel, countdown, loading,
          toolBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
