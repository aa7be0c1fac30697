/*
 * Binds the activity_account layout's root ConstraintLayout and nine required children to final
 * fields, among them the app's LoadingView and ToolBarView and a SwipeRefreshLayout. inflate
 * creates the tree detached, attaches it to the parent on request, and calls bind. bind checks the
 * children one by one in field order and throws with the resource name of the first id it cannot
 * find. Holders keep the binding and reach views directly through its fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class ActivityAccountBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is not looked up by id but cast from the view passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat account;

  @NonNull
  public final LoadingView loading;

  /**
   * Located by id anywhere under the root, so it may sit at any depth in the layout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final LinearLayoutCompat user;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView version;

  public ActivityAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat account, @NonNull LoadingView loading,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolBarView toolBar,
      @NonNull LinearLayoutCompat user, @NonNull ImageView userAvatar, @NonNull TextView userId,
      @NonNull TextView userName, @NonNull TextView version) {
    this.rootView = rootView;
    this.account = account;
    this.loading = loading;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
    this.user = user;
    this.userAvatar = userAvatar;
    this.userId = userId;
    this.userName = userName;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the inflater returns the new root; a true value
    // would make it return the parent, which bind could not use.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its id.
    int id;
    // Nine lookups run in field order; the first null breaks out with id still set to that view's
    // id.
    missingId: {
      id = R.id.account;
      LinearLayoutCompat account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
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

      id = R.id.user;
      LinearLayoutCompat user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Every local here is non-null, matching the @NonNull fields; rootView must be a
      // ConstraintLayout for the cast.
      return new ActivityAccountBinding((ConstraintLayout) rootView, account, loading, swipeRefresh,
          toolBar, user, userAvatar, userId, userName, version);
    }
    // Converts the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
