/*
 * Holds typed references to the children of view_login_platform, among them three
 * LinearLayoutCompat containers, a MaterialCardView, a LottieAnimationView and several text views.
 * The inflate overloads build the tree and delegate to bind. bind looks each ID up among the
 * root's descendants and constructs the holder only once all ten are found. All fields are final
 * and assigned once, so a binding stays tied to one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;
import com.google.android.material.card.MaterialCardView;

public final class LoginPlatformBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat agreementCheck;

  /**
   * A MaterialCardView, separate from the loginBtn TextView further down; the two are distinct
   * views with distinct IDs.
   */
  @NonNull
  public final MaterialCardView btnLogin;

  /**
   * Declared as ImageView, so any checked state must be tracked outside the view itself.
   */
  @NonNull
  public final ImageView checkBox;

  @NonNull
  public final MediumTextView checkTips;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final LinearLayoutCompat platform;

  @NonNull
  public final LinearLayoutCompat platformSelect;

  @NonNull
  public final TextView platformTips;

  @NonNull
  public final TextView version;

  /**
   * Performs no validation; a caller bypassing bind is responsible for non-null arguments.
   */
  public LoginPlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat agreementCheck, @NonNull MaterialCardView btnLogin,
      @NonNull ImageView checkBox, @NonNull MediumTextView checkTips, @NonNull TextView loginBtn,
      @NonNull LottieAnimationView logo, @NonNull LinearLayoutCompat platform,
      @NonNull LinearLayoutCompat platformSelect, @NonNull TextView platformTips,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.agreementCheck = agreementCheck;
    this.btnLogin = btnLogin;
    this.checkBox = checkBox;
    this.checkTips = checkTips;
    this.loginBtn = loginBtn;
    this.logo = logo;
    this.platform = platform;
    this.platformSelect = platformSelect;
    this.platformTips = platformTips;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root equal to the layout's top view; parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.view_login_platform, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so a missing child throws while the view is already in
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, and a child found under the right ID but of the wrong
   * class throws ClassCastException at its assignment.
   */
  @NonNull
  public static LoginPlatformBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each search so that, after any break, it names the view that was not found.
    // If platform and version are both missing, only platform is reported and version is never
    // searched.
    missingId: {
      id = R.id.agreementCheck;
      LinearLayoutCompat agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialCardView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkTips;
      MediumTextView checkTips = ViewBindings.findChildViewById(rootView, id);
      if (checkTips == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.logo;
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.platform;
      LinearLayoutCompat platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.platformSelect;
      LinearLayoutCompat platformSelect = ViewBindings.findChildViewById(rootView, id);
      if (platformSelect == null) {
        break missingId;
      }

      id = R.id.platformTips;
      TextView platformTips = ViewBindings.findChildViewById(rootView, id);
      if (platformTips == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Only reached with all ten children non-null; the root is cast to ConstraintLayout here.
      return new LoginPlatformBinding((ConstraintLayout) rootView, agreementCheck, btnLogin,
          checkBox, checkTips, loginBtn, logo, platform, platformSelect, platformTips, version);
    }
    // getResourceName turns the integer into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
