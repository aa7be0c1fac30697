/*
 * Holds typed references to the views of the reward task screen so callers can reach them without
 * repeated lookups. Either inflate method builds the view tree from the layout and hands its root
 * to bind; bind can also be called directly on a tree that was inflated elsewhere. bind looks up
 * each required child by id and constructs the holder only when all of them are found. A missing
 * child stops binding with a NullPointerException naming the first absent id, and a root that is
 * not a ConstraintLayout fails the cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.BannerView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class ActivityRewardTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Same object as rootView, because bind casts the root view into both fields, so root has no id
   * lookup of its own and can never be missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ToolBarView toolBar;

  public ActivityRewardTaskBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner,
      @NonNull RecyclerView listView, @NonNull SwipeRefreshLayout refresh,
      @NonNull ConstraintLayout root, @NonNull ToolBarView toolBar) {
    this.rootView = rootView;
    this.banner = banner;
    this.listView = listView;
    this.refresh = refresh;
    this.root = root;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater gets no container to build layout parameters from, and the tree
    // is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from it
    // while leaving the add to the next step. Calling this with attachToParent true and a null
    // parent throws on addView.
    View root = inflater.inflate(R.layout.activity_reward_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the failing id. Checks
    // run banner, listView, refresh, toolBar, and later views are not examined once one is
    // missing.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.toolBar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivityRewardTaskBinding((ConstraintLayout) rootView, banner, listView, refresh,
          root, toolBar);
    }
    // getResourceName turns the numeric id back into its full resource name (package, type and
    // entry), so the message says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
