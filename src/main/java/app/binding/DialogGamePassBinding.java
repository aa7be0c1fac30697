/*
 * Binds the dialog_game_pass layout's root ConstraintLayout and fourteen required children to
 * final fields, including a WebView, a LottieAnimationView, two GradientTextViews and a
 * CountdownView. Either inflate overload creates the tree without attaching it, adds it to a
 * parent on request, and passes the root to bind. bind resolves each child by id in field order
 * and builds the binding only when all fourteen are found. The first missing one ends the search
 * and becomes a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.CountdownView;
import com.gardetec.noon.ui.widgets.GradientTextView;

/**
 * Fields are final, so a binding keeps pointing at the views it was built with.
 */
public final class DialogGamePassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CountdownView btnClose;

  @NonNull
  public final ImageView btnReceive;

  @NonNull
  public final ImageView colored;

  /**
   * Typed as ConstraintLayout like the root, but found by id among its descendants.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LottieAnimationView handle;

  @NonNull
  public final TextView height;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView light;

  @NonNull
  public final TextView max;

  @NonNull
  public final WebView passBg;

  @NonNull
  public final GradientTextView reward;

  /**
   * Declared as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tips;

  @NonNull
  public final GradientTextView title;

  public DialogGamePassBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView btnClose, @NonNull ImageView btnReceive, @NonNull ImageView colored,
      @NonNull ConstraintLayout content, @NonNull LottieAnimationView handle,
      @NonNull TextView height, @NonNull ImageView icon, @NonNull ImageView light,
      @NonNull TextView max, @NonNull WebView passBg, @NonNull GradientTextView reward,
      @NonNull View statusBar, @NonNull TextView tips, @NonNull GradientTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReceive = btnReceive;
    this.colored = colored;
    this.content = content;
    this.handle = handle;
    this.height = height;
    this.icon = icon;
    this.light = light;
    this.max = max;
    this.passBg = passBg;
    this.reward = reward;
    this.statusBar = statusBar;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGamePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false yields the layout root itself; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_game_pass, parent, false);
    // parent must be non-null when this flag is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGamePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the tree detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGamePassBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its id.
    int id;
    // Each step stores its id first, so when a lookup returns null the break leaves id pointing at
    // the missing view and the later lookups are skipped.
    missingId: {
      id = R.id.btnClose;
      CountdownView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReceive;
      ImageView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.colored;
      ImageView colored = ViewBindings.findChildViewById(rootView, id);
      if (colored == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.handle;
      LottieAnimationView handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.max;
      TextView max = ViewBindings.findChildViewById(rootView, id);
      if (max == null) {
        break missingId;
      }

      id = R.id.passBg;
      // Typed lookups rely on the layout's element class: a view with this id that is not a
      // WebView fails with ClassCastException at this assignment.
      WebView passBg = ViewBindings.findChildViewById(rootView, id);
      if (passBg == null) {
        break missingId;
      }

      id = R.id.reward;
      GradientTextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      GradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All fourteen children were found; the cast requires the bound root to be a
      // ConstraintLayout.
      return new DialogGamePassBinding((ConstraintLayout) rootView, btnClose, btnReceive, colored,
          content, handle, height, icon, light, max, passBg, reward, statusBar, tips, title);
    }
    // Reached only through a break; getResourceName converts the stored id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
