/*
 * Binds the update screen layout: a Lottie animation, a header, cancel and update buttons, log
 * text, old and new icon-and-name pairs, and version views. inflate builds the tree from the
 * layout named activity_upate and passes its root to bind. bind finds all eleven children by id
 * before constructing the holder, so no partly bound instance is ever returned. The root must be a
 * ConstraintLayout, and the first child that cannot be found is named in a thrown
 * NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetec.noon.R;

public final class ActivityUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView, so the animation id must resolve to that class from the Lottie
   * library.
   */
  @NonNull
  public final LottieAnimationView animation;

  /**
   * btnCancel and btnUpdate are declared as TextView, so any text view subclass with these ids
   * satisfies the binding.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TextView logger;

  /**
   * newIcon/newName and oldIcon/oldName are two parallel pairs of the same types. The constructor
   * takes the new pair before the old, so swapping arguments would compile but bind them
   * crosswise.
   */
  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView newName;

  @NonNull
  public final ImageView oldIcon;

  @NonNull
  public final TextView oldName;

  /**
   * toVersion is a LinearLayoutCompat container, and version is a separate TextView; both are
   * required.
   */
  @NonNull
  public final LinearLayoutCompat toVersion;

  @NonNull
  public final TextView version;

  /**
   * Parameter order matches the alphabetical order of the ids used in bind. Several parameters are
   * TextView, so a misplaced argument would not be caught by the compiler.
   */
  public ActivityUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView btnCancel,
      @NonNull TextView btnUpdate, @NonNull FrameLayout header, @NonNull TextView logger,
      @NonNull ImageView newIcon, @NonNull TextView newName, @NonNull ImageView oldIcon,
      @NonNull TextView oldName, @NonNull LinearLayoutCompat toVersion, @NonNull TextView version) {
    this.rootView = rootView;
    this.animation = animation;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.header = header;
    this.logger = logger;
    this.newIcon = newIcon;
    this.newName = newName;
    this.oldIcon = oldIcon;
    this.oldName = oldName;
    this.toVersion = toVersion;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent layout parameters, for callers that set the root as
    // content themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name is used exactly as spelled here. parent only supplies layout
    // parameters, and attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.activity_upate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // id tracks the view currently being looked up, so a break leaves it on the first missing one.
    // Checks run from animation through version in alphabetical order.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.logger;
      TextView logger = ViewBindings.findChildViewById(rootView, id);
      if (logger == null) {
        break missingId;
      }

      id = R.id.newIcon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.newName;
      TextView newName = ViewBindings.findChildViewById(rootView, id);
      if (newName == null) {
        break missingId;
      }

      id = R.id.oldIcon;
      ImageView oldIcon = ViewBindings.findChildViewById(rootView, id);
      if (oldIcon == null) {
        break missingId;
      }

      id = R.id.oldName;
      TextView oldName = ViewBindings.findChildViewById(rootView, id);
      if (oldName == null) {
        break missingId;
      }

      id = R.id.toVersion;
      LinearLayoutCompat toVersion = ViewBindings.findChildViewById(rootView, id);
      if (toVersion == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityUpdateBinding((ConstraintLayout) rootView, animation, btnCancel, btnUpdate,
          header, logger, newIcon, newName, oldIcon, oldName, toVersion, version);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
