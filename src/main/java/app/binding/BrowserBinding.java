/*
 * Binds the activity_browser layout: inflate creates the tree, and bind finds the loading view,
 * the swipe-refresh container, the toolbar and the FrameLayout held as webView. It fails fast if
 * any of them is absent. Fields are final references into one inflated tree, so each call to bind
 * yields a new binding for the tree it was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class BrowserBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final FrameLayout webView;

  public BrowserBinding(ConstraintLayout rootView, LoadingView loading,
      SwipeRefreshLayout swipeRefresh, ToolBarView toolBar, FrameLayout webView) {
    this.rootView = rootView;
    this.loading = loading;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the root is never added inside the inflater
    // call. Adding is left to the explicit flag below.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself. It returns null when rootView is not a ViewGroup, so that case fails on this
      // first lookup.
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.webView;
      FrameLayout webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed. A root that is a ViewGroup but not a
      // ConstraintLayout therefore throws ClassCastException here rather than the missing-view
      // exception.
      return new BrowserBinding((ConstraintLayout) rootView, loading, swipeRefresh, toolBar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
