/*
 * Binds a LinearLayout root with a TitleBar and six TextViews to final fields. bind checks the
 * children in field order, building the binding only when all seven exist and otherwise throwing
 * with the resource name of the first missing id. The last three fields take their views from ids
 * that do not match their names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_mask_manage: the calculator disguise settings.
 */
public final class MaskManageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView upgradeBanner;

  @NonNull
  public final TextView pinStatusText;

  @NonNull
  public final TextView pinActionText;

  /**
   * Filled from R.id.O1.
   */
  @NonNull
  public final TextView toggleButton;

  /**
   * Filled from R.id.V0.
   */
  @NonNull
  public final TextView clearPinButton;

  /**
   * Filled from R.id.n1, the last lookup in bind.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Keeps the views as passed; bind guarantees they are non-null before calling it.
   */
  public MaskManageBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView upgradeBanner, @NonNull TextView pinStatusText,
      @NonNull TextView pinActionText, @NonNull TextView toggleButton,
      @NonNull TextView clearPinButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.upgradeBanner = upgradeBanner;
    this.pinStatusText = pinStatusText;
    this.pinActionText = pinActionText;
    this.toggleButton = toggleButton;
    this.clearPinButton = clearPinButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaskManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is attached with addView only after inflation, so it is always the new view;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static MaskManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_mask_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskManageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out with id set to that child. For example, a missing
    // pinStatusText is reported even if O1, V0 and n1 are also missing, because the later lookups
    // never run.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.upgradeBanner;
      TextView upgradeBanner = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBanner == null) {
        break missingId;
      }

      id = R.id.pinStatusText;
      TextView pinStatusText = ViewBindings.findChildViewById(rootView, id);
      if (pinStatusText == null) {
        break missingId;
      }

      id = R.id.pinActionText;
      TextView pinActionText = ViewBindings.findChildViewById(rootView, id);
      if (pinActionText == null) {
        break missingId;
      }

      id = R.id.O1;
      TextView toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.V0;
      TextView clearPinButton = ViewBindings.findChildViewById(rootView, id);
      if (clearPinButton == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new MaskManageBinding((LinearLayout) rootView, titleBar, upgradeBanner, pinStatusText,
          pinActionText, toggleButton, clearPinButton, cancelButton);
    }
    // The resource name in the message is the one for the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
