/*
 * Wraps the security centre layout so callers reach each view through a typed final field instead
 * of repeated lookups. A caller either lets inflate build the layout and pass its root to bind, or
 * passes an existing root to bind directly. bind looks up the 28 required children by id and stops
 * at the first absent one with a NullPointerException that names it. Otherwise it passes all of
 * them, with the root, to the constructor. The object holds no other state, and its final fields
 * never change after construction.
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

/**
 * Holds the children of layout R.layout.sun_security_center: the security centre tab, its entries
 * with their states and the intruder records.
 */
public final class SecurityCenterBinding implements ViewBinding {
  /**
   * The layout's top view, cast from the view given to bind; every other field is a descendant of
   * it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the only child typed as a plain View rather than a TextView, so it offers no text
   * methods without a cast.
   */
  @NonNull
  public final View spaceStatusBar;

  @NonNull
  public final TextView sectionGesture;

  @NonNull
  public final TextView gestureStatus;

  @NonNull
  public final TextView sectionPassword;

  @NonNull
  public final TextView fingerprintStatus;

  @NonNull
  public final TextView sectionDisguise;

  @NonNull
  public final TextView disguiseStatus;

  @NonNull
  public final TextView iconStatus;

  @NonNull
  public final TextView sectionMask;

  @NonNull
  public final TextView maskStatus;

  @NonNull
  public final TextView calcPinStatus;

  @NonNull
  public final TextView sectionTaskPic;

  @NonNull
  public final TextView taskBlurStatus;

  @NonNull
  public final TextView attemptCountText;

  /**
   * Declared as a TextView; the binding attaches no listener, so any click behaviour comes from
   * the layout or from the code that holds this binding.
   */
  @NonNull
  public final TextView btnViewAttemptRecords;

  @NonNull
  public final TextView btnClearAttempts;

  @NonNull
  public final TextView cameraStatus;

  @NonNull
  public final TextView btnEnableCamera;

  @NonNull
  public final TextView intruderCountText;

  @NonNull
  public final TextView btnViewIntruderPhotos;

  @NonNull
  public final TextView sectionRecycleBin;

  @NonNull
  public final TextView btnVipUpgrade;

  @NonNull
  public final TextView sectionNote;

  @NonNull
  public final TextView sectionQuota;

  @NonNull
  public final TextView quotaText;

  @NonNull
  public final TextView sectionStorage;

  @NonNull
  public final TextView sectionImageSlim;

  @NonNull
  public final TextView sectionBackup;

  /**
   * Only stores the references and runs no lookup or null check, so a caller building it directly
   * must supply views from this layout itself. Parameter order matches the field order and the
   * argument order used in bind.
   */
  public SecurityCenterBinding(@NonNull LinearLayout rootView, @NonNull View spaceStatusBar,
      @NonNull TextView sectionGesture, @NonNull TextView gestureStatus,
      @NonNull TextView sectionPassword, @NonNull TextView fingerprintStatus,
      @NonNull TextView sectionDisguise, @NonNull TextView disguiseStatus,
      @NonNull TextView iconStatus, @NonNull TextView sectionMask, @NonNull TextView maskStatus,
      @NonNull TextView calcPinStatus, @NonNull TextView sectionTaskPic,
      @NonNull TextView taskBlurStatus, @NonNull TextView attemptCountText,
      @NonNull TextView btnViewAttemptRecords, @NonNull TextView btnClearAttempts,
      @NonNull TextView cameraStatus, @NonNull TextView btnEnableCamera,
      @NonNull TextView intruderCountText, @NonNull TextView btnViewIntruderPhotos,
      @NonNull TextView sectionRecycleBin, @NonNull TextView btnVipUpgrade,
      @NonNull TextView sectionNote, @NonNull TextView sectionQuota, @NonNull TextView quotaText,
      @NonNull TextView sectionStorage, @NonNull TextView sectionImageSlim,
      @NonNull TextView sectionBackup) {
    // Each assignment copies its parameter into a final field, so the references cannot be swapped
    // later.
    this.rootView = rootView;
    this.spaceStatusBar = spaceStatusBar;
    this.sectionGesture = sectionGesture;
    this.gestureStatus = gestureStatus;
    this.sectionPassword = sectionPassword;
    this.fingerprintStatus = fingerprintStatus;
    this.sectionDisguise = sectionDisguise;
    this.disguiseStatus = disguiseStatus;
    this.iconStatus = iconStatus;
    this.sectionMask = sectionMask;
    this.maskStatus = maskStatus;
    this.calcPinStatus = calcPinStatus;
    this.sectionTaskPic = sectionTaskPic;
    this.taskBlurStatus = taskBlurStatus;
    this.attemptCountText = attemptCountText;
    this.btnViewAttemptRecords = btnViewAttemptRecords;
    this.btnClearAttempts = btnClearAttempts;
    this.cameraStatus = cameraStatus;
    this.btnEnableCamera = btnEnableCamera;
    this.intruderCountText = intruderCountText;
    this.btnViewIntruderPhotos = btnViewIntruderPhotos;
    this.sectionRecycleBin = sectionRecycleBin;
    this.btnVipUpgrade = btnVipUpgrade;
    this.sectionNote = sectionNote;
    this.sectionQuota = sectionQuota;
    this.quotaText = quotaText;
    this.sectionStorage = sectionStorage;
    this.sectionImageSlim = sectionImageSlim;
    this.sectionBackup = sectionBackup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout, narrower than the View the ViewBinding contract asks
    // for, so callers need no cast.
    return rootView;
  }

  /**
   * Convenience form for a root that is not placed in any container yet; the caller adds getRoot()
   * somewhere later.
   */
  @NonNull
  public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the root becomes the parent's last child after inflation; with
   * false, the parent only supplies layout params.
   */
  @NonNull
  public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent without adding the root to it; attaching is left to the next step.
    View root = inflater.inflate(R.layout.sun_security_center, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing a child fails here exactly as a direct
    // bind would.
    return bind(root);
  }

  /**
   * Precondition: rootView must be this layout's LinearLayout root, or the cast in the return
   * throws ClassCastException after all the lookups have succeeded.
   */
  @NonNull
  public static SecurityCenterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the id being searched, and
    // only a full run reaches the return inside.
    missingId: {
      id = R.id.spaceStatusBar;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      View spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      // Lookups run in the same order as the constructor's parameters; reordering them changes
      // only which missing view is reported when several are absent.
      id = R.id.sectionGesture;
      TextView sectionGesture = ViewBindings.findChildViewById(rootView, id);
      if (sectionGesture == null) {
        break missingId;
      }

      id = R.id.gestureStatus;
      TextView gestureStatus = ViewBindings.findChildViewById(rootView, id);
      if (gestureStatus == null) {
        break missingId;
      }

      id = R.id.sectionPassword;
      TextView sectionPassword = ViewBindings.findChildViewById(rootView, id);
      if (sectionPassword == null) {
        break missingId;
      }

      id = R.id.fingerprintStatus;
      TextView fingerprintStatus = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintStatus == null) {
        break missingId;
      }

      id = R.id.sectionDisguise;
      TextView sectionDisguise = ViewBindings.findChildViewById(rootView, id);
      if (sectionDisguise == null) {
        break missingId;
      }

      id = R.id.disguiseStatus;
      TextView disguiseStatus = ViewBindings.findChildViewById(rootView, id);
      if (disguiseStatus == null) {
        break missingId;
      }

      id = R.id.iconStatus;
      TextView iconStatus = ViewBindings.findChildViewById(rootView, id);
      if (iconStatus == null) {
        break missingId;
      }

      id = R.id.sectionMask;
      TextView sectionMask = ViewBindings.findChildViewById(rootView, id);
      if (sectionMask == null) {
        break missingId;
      }

      id = R.id.maskStatus;
      TextView maskStatus = ViewBindings.findChildViewById(rootView, id);
      if (maskStatus == null) {
        break missingId;
      }

      id = R.id.calcPinStatus;
      TextView calcPinStatus = ViewBindings.findChildViewById(rootView, id);
      if (calcPinStatus == null) {
        break missingId;
      }

      id = R.id.sectionTaskPic;
      TextView sectionTaskPic = ViewBindings.findChildViewById(rootView, id);
      if (sectionTaskPic == null) {
        break missingId;
      }

      id = R.id.taskBlurStatus;
      TextView taskBlurStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskBlurStatus == null) {
        break missingId;
      }

      id = R.id.attemptCountText;
      TextView attemptCountText = ViewBindings.findChildViewById(rootView, id);
      if (attemptCountText == null) {
        break missingId;
      }

      id = R.id.btnViewAttemptRecords;
      TextView btnViewAttemptRecords = ViewBindings.findChildViewById(rootView, id);
      if (btnViewAttemptRecords == null) {
        break missingId;
      }

      id = R.id.btnClearAttempts;
      TextView btnClearAttempts = ViewBindings.findChildViewById(rootView, id);
      if (btnClearAttempts == null) {
        break missingId;
      }

      id = R.id.cameraStatus;
      TextView cameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraStatus == null) {
        break missingId;
      }

      id = R.id.btnEnableCamera;
      TextView btnEnableCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableCamera == null) {
        break missingId;
      }

      id = R.id.intruderCountText;
      TextView intruderCountText = ViewBindings.findChildViewById(rootView, id);
      if (intruderCountText == null) {
        break missingId;
      }

      id = R.id.btnViewIntruderPhotos;
      TextView btnViewIntruderPhotos = ViewBindings.findChildViewById(rootView, id);
      if (btnViewIntruderPhotos == null) {
        break missingId;
      }

      id = R.id.sectionRecycleBin;
      TextView sectionRecycleBin = ViewBindings.findChildViewById(rootView, id);
      if (sectionRecycleBin == null) {
        break missingId;
      }

      id = R.id.btnVipUpgrade;
      TextView btnVipUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnVipUpgrade == null) {
        break missingId;
      }

      id = R.id.sectionNote;
      TextView sectionNote = ViewBindings.findChildViewById(rootView, id);
      if (sectionNote == null) {
        break missingId;
      }

      id = R.id.sectionQuota;
      TextView sectionQuota = ViewBindings.findChildViewById(rootView, id);
      if (sectionQuota == null) {
        break missingId;
      }

      id = R.id.quotaText;
      TextView quotaText = ViewBindings.findChildViewById(rootView, id);
      if (quotaText == null) {
        break missingId;
      }

      id = R.id.sectionStorage;
      TextView sectionStorage = ViewBindings.findChildViewById(rootView, id);
      if (sectionStorage == null) {
        break missingId;
      }

      id = R.id.sectionImageSlim;
      TextView sectionImageSlim = ViewBindings.findChildViewById(rootView, id);
      if (sectionImageSlim == null) {
        break missingId;
      }

      // Adding a child to the layout means adding a field, a constructor parameter, an assignment
      // and a lookup step here, all in matching order.
      id = R.id.sectionBackup;
      TextView sectionBackup = ViewBindings.findChildViewById(rootView, id);
      if (sectionBackup == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view.
      return new SecurityCenterBinding((LinearLayout) rootView, spaceStatusBar, sectionGesture,
          gestureStatus, sectionPassword, fingerprintStatus, sectionDisguise, disguiseStatus,
          iconStatus, sectionMask, maskStatus, calcPinStatus, sectionTaskPic, taskBlurStatus,
          attemptCountText, btnViewAttemptRecords, btnClearAttempts, cameraStatus, btnEnableCamera,
          intruderCountText, btnViewIntruderPhotos, sectionRecycleBin, btnVipUpgrade, sectionNote,
          sectionQuota, quotaText, sectionStorage, sectionImageSlim, sectionBackup);
    }
    // Example: if gestureStatus is absent, the block exits with id equal to R.id.gestureStatus,
    // the later lookups never run, and the name has the form package:id/gestureStatus.
    String missingId = rootView.getResources().getResourceName(id);
    // It is unchecked, so callers are not forced to catch it, and a layout without a required
    // child fails at the first bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
