/*
 * Binds a layout of tab images under a ConstraintLayout root to final fields: five ImageView tabs
 * and one FlotHbView. inflate builds the tree and may attach it to a parent, then calls bind. bind
 * looks up the six children by id, in the same order the constructor takes them, and builds the
 * holder only when all of them are found. A missing child ends binding with a NullPointerException
 * naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.FlotHbView;

public final class ViewDragBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabApps;

  /**
   * tabFloat is the only child not typed as ImageView. Its id must resolve to a FlotHbView, or the
   * assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final FlotHbView tabFloat;

  @NonNull
  public final ImageView tabNewPeople;

  @NonNull
  public final ImageView tabService;

  @NonNull
  public final ImageView tabShare;

  @NonNull
  public final ImageView tabTask;

  /**
   * Five of the six children are ImageView, so mixing up the tab arguments still compiles but
   * would swap which tab each field refers to.
   */
  public ViewDragBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabApps,
      @NonNull FlotHbView tabFloat, @NonNull ImageView tabNewPeople, @NonNull ImageView tabService,
      @NonNull ImageView tabShare, @NonNull ImageView tabTask) {
    this.rootView = rootView;
    this.tabApps = tabApps;
    this.tabFloat = tabFloat;
    this.tabNewPeople = tabNewPeople;
    this.tabService = tabService;
    this.tabShare = tabShare;
    this.tabTask = tabTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDragBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the root is added at most once, by the addView below, and
    // never twice.
    View root = inflater.inflate(R.layout.view_drag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDragBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Checks run tabApps, tabFloat, tabNewPeople, tabService, tabShare, tabTask. If tabApps and
    // tabTask are both missing, only tabApps is reported.
    missingId: {
      id = R.id.tabApps;
      ImageView tabApps = ViewBindings.findChildViewById(rootView, id);
      if (tabApps == null) {
        break missingId;
      }

      id = R.id.tabFloat;
      FlotHbView tabFloat = ViewBindings.findChildViewById(rootView, id);
      if (tabFloat == null) {
        break missingId;
      }

      id = R.id.tabNewPeople;
      ImageView tabNewPeople = ViewBindings.findChildViewById(rootView, id);
      if (tabNewPeople == null) {
        break missingId;
      }

      id = R.id.tabService;
      ImageView tabService = ViewBindings.findChildViewById(rootView, id);
      if (tabService == null) {
        break missingId;
      }

      id = R.id.tabShare;
      ImageView tabShare = ViewBindings.findChildViewById(rootView, id);
      if (tabShare == null) {
        break missingId;
      }

      id = R.id.tabTask;
      ImageView tabTask = ViewBindings.findChildViewById(rootView, id);
      if (tabTask == null) {
        break missingId;
      }

      // Reached only when all six tabs are found. The cast requires the root to be a
      // ConstraintLayout.
      return new ViewDragBinding((ConstraintLayout) rootView, tabApps, tabFloat, tabNewPeople,
          tabService, tabShare, tabTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
