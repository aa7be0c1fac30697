/*
 * Gives typed access to the feedback screen: top bar, a refreshable container for the topic views, and the loading view (layout activity_feed). bind finds every view by id before
 * building the binding, so code using the fields can assume each one is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class FeedBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout with another top element fails
   * here with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolBarView toolBar;

  /**
   * Stores the views unchecked; NonNull is not enforced at run time, so direct callers must pass
   * views that exist.
   */
  public FeedBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull LoadingView loading, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.container = container;
    this.loading = loading;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies the root's layout params here; addView below does the attaching, and
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out past the constructor; id is set before each search, so it then
    // names the first absent view in the order container, loading, swipeRefresh, toolBar.
    missingId: {
      id = R.id.container;
      // The result is cast to the declared type, so a view with this id but another class throws
      // ClassCastException rather than breaking out.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loading;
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

      return new FeedBinding((LinearLayout) rootView, container, loading, swipeRefresh, toolBar);
    }
    // For example, a layout lacking only the top bar gives a name ending in id/toolBar, so the
    // message names the absent view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
