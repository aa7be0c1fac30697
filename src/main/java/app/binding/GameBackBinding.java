/*
 * Binds the view_game_back layout: two image views, a GradientTextView, an inner ConstraintLayout
 * named enter, and the root ConstraintLayout. bind looks up the four children by ID and fails on
 * the first one that is missing. The root is not looked up; it is cast and stored twice, as
 * rootView and viewRoot, so both fields always refer to the same view.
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
import com.gardetec.noon.ui.widgets.GradientTextView;

public final class GameBackBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back1;

  @NonNull
  public final ImageView back2;

  @NonNull
  public final GradientTextView backTips;

  /**
   * Found by ID among the root's descendants. It is therefore a separate view from the root, even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout enter;

  @NonNull
  public final ConstraintLayout viewRoot;

  public GameBackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back1,
      @NonNull ImageView back2, @NonNull GradientTextView backTips,
      @NonNull ConstraintLayout enter, @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.back1 = back1;
    this.back2 = back2;
    this.backTips = backTips;
    this.enter = enter;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then attaches by hand only when asked. A true flag needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_game_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameBackBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Order matters for reporting: if back1 and enter are both absent, the message names back1.
      id = R.id.back1;
      ImageView back1 = ViewBindings.findChildViewById(rootView, id);
      if (back1 == null) {
        break missingId;
      }

      id = R.id.back2;
      ImageView back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.backTips;
      GradientTextView backTips = ViewBindings.findChildViewById(rootView, id);
      if (backTips == null) {
        break missingId;
      }

      id = R.id.enter;
      ConstraintLayout enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      // The layout root carries the viewRoot ID. It is taken directly rather than searched for
      // among its children, so only its type can fail, with ClassCastException.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new GameBackBinding((ConstraintLayout) rootView, back1, back2, backTips, enter,
          viewRoot);
    }
    // Reached only by a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
