/*
 * Gives typed access to the apps list screen. That screen has a CoordinatorLayout root holding an
 * app bar, a collapsing toolbar with a banner header, a swipe-refresh container and a
 * RecyclerView. inflate builds the layout and passes the root to bind. bind finds all six children
 * by ID before building the binding, so code using the fields can assume every one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.AppsBannerView;
import com.gardetec.noon.ui.widgets.ToolBarView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class AppsBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a CoordinatorLayout, and getRoot returns that
   * type.
   */
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppsBannerView appHeader;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolBarView toolBar;

  public AppsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppsBannerView appHeader, @NonNull CollapsingToolbarLayout collapseToolbar,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appHeader = appHeader;
    this.collapseToolbar = collapseToolbar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout without a parent and without attaching it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The false flag makes the inflater return the CoordinatorLayout root itself, which bind then
    // casts; attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.activity_apps, parent, false);
    // Callers that pass true must also pass a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the first missing one.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported: appBarLayout first, toolBar last.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appHeader;
      AppsBannerView appHeader = ViewBindings.findChildViewById(rootView, id);
      if (appHeader == null) {
        break missingId;
      }

      id = R.id.collapseToolbar;
      CollapsingToolbarLayout collapseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only after all six views are found; the cast throws if the root is not a
      // CoordinatorLayout.
      return new AppsBinding((CoordinatorLayout) rootView, appBarLayout, appHeader,
          collapseToolbar, recyclerView, swipeRefresh, toolBar);
    }
    // Converts the failing int ID into its resource name, such as package:id/recyclerView, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
