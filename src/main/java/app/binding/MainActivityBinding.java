/*
 * Binds the main screen layout R.layout.activity_main to six typed child fields plus its
 * ConstraintLayout root. inflate creates the tree unattached, optionally adds it to a parent, and
 * passes the layout root to bind. bind finds each child by id and either returns a complete
 * binding or throws for the first id it cannot find. Several ids here are shared with other
 * bindings, so each layout decides the class behind the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.MainBannerView;
import com.gardetec.noon.ui.widgets.DragView;
import com.gardetec.noon.ui.widgets.GameControllerView;
import com.gardetec.noon.ui.widgets.LoginProgressView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backGame;

  @NonNull
  public final MainBannerView bannerView;

  /**
   * content is a FrameLayout here but a ConstraintLayout in WithdrawDialogBinding; R.id.content is
   * one id, and this field type only holds for activity_main.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final GameControllerView controller;

  @NonNull
  public final DragView drag;

  /**
   * progress uses the same id and class as in LoginActivityBinding, so both layouts must place a
   * LoginProgressView under R.id.progress.
   */
  @NonNull
  public final LoginProgressView progress;

  public MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backGame, @NonNull MainBannerView bannerView,
      @NonNull FrameLayout content, @NonNull GameControllerView controller, @NonNull DragView drag,
      @NonNull LoginProgressView progress) {
    this.rootView = rootView;
    this.backGame = backGame;
    this.bannerView = bannerView;
    this.content = content;
    this.controller = controller;
    this.drag = drag;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The binding's root is always the inflated layout root, never parent, because the inflater is
   * called with attachToRoot false.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.backGame;
      ConstraintLayout backGame = ViewBindings.findChildViewById(rootView, id);
      if (backGame == null) {
        break missingId;
      }

      id = R.id.bannerView;
      MainBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.controller;
      GameControllerView controller = ViewBindings.findChildViewById(rootView, id);
      if (controller == null) {
        break missingId;
      }

      id = R.id.drag;
      DragView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.progress;
      LoginProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All six children were found; the root cast still requires the top view of activity_main to
      // be a ConstraintLayout.
      return new MainActivityBinding((ConstraintLayout) rootView, backGame, bannerView, content,
          controller, drag, progress);
    }
    // Only reached through a break, so id is the first child missing in lookup order, from
    // backGame through progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
