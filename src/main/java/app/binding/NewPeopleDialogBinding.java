/*
 * Binds the dialog_new_people layout, exposing eleven named children. These include a
 * CountdownView, a LottieAnimationView, a WebView, two GradientTextViews and a nested
 * ConstraintLayout called content. inflate builds the tree without letting the inflater attach it,
 * optionally adds it to a parent, and then calls bind. bind resolves each ID among the root's
 * descendants and builds the holder only if all are present.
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

public final class NewPeopleDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final CountdownView btnClose;

  @NonNull
  public final ImageView btnReceive;

  @NonNull
  public final ImageView colored;

  /**
   * A ConstraintLayout inside the layout, distinct from rootView; bind finds it by ID among the
   * root's descendants.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LottieAnimationView handle;

  /**
   * A TextView field on the binding; it is not related to any view's measured height.
   */
  @NonNull
  public final TextView height;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView light;

  /**
   * A WebView declared in the layout, so it is created whenever this layout is inflated.
   */
  @NonNull
  public final WebView passBg;

  @NonNull
  public final GradientTextView reward;

  @NonNull
  public final GradientTextView title;

  /**
   * Copies each argument into its field without validation; bind is the checked path.
   */
  public NewPeopleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView btnClose, @NonNull ImageView btnReceive, @NonNull ImageView colored,
      @NonNull ConstraintLayout content, @NonNull LottieAnimationView handle,
      @NonNull TextView height, @NonNull ImageView icon, @NonNull ImageView light,
      @NonNull WebView passBg, @NonNull GradientTextView reward, @NonNull GradientTextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReceive = btnReceive;
    this.colored = colored;
    this.content = content;
    this.handle = handle;
    this.height = height;
    this.icon = icon;
    this.light = light;
    this.passBg = passBg;
    this.reward = reward;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPeopleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPeopleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated top view; parent only resolves layout params.
    View root = inflater.inflate(R.layout.dialog_new_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout for the final cast. Each child must also match its local's
   * class, or the assignment throws ClassCastException.
   */
  @NonNull
  public static NewPeopleDialogBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in field order, starting with btnClose. If icon and title are both absent, id
    // stops at R.id.icon and the message names it.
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

      id = R.id.passBg;
      WebView passBg = ViewBindings.findChildViewById(rootView, id);
      if (passBg == null) {
        break missingId;
      }

      id = R.id.reward;
      GradientTextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.title;
      GradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so no field is null.
      return new NewPeopleDialogBinding((ConstraintLayout) rootView, btnClose, btnReceive, colored,
          content, handle, height, icon, light, passBg, reward, title);
    }
    // id holds the last ID searched, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
