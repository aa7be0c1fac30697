/*
 * Wraps the view_login_permission layout and hands out typed references to its named children, so
 * callers never look views up themselves. Either inflate overload builds the view tree and passes
 * it to bind, which resolves every child once and builds the holder. bind can also be called
 * directly on a tree inflated elsewhere. The fields are final and set only by the constructor, so
 * a binding always points at the tree it was built from. A fresh inflate is needed to get a new
 * one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

/**
 * The children fall into three groups sharing a prefix: location with localIcon, localTips and
 * localTitle; phone with phoneIcon, phoneTips and phoneTitle; storage with storageIcon,
 * storageTips and storageTitle. perTitle stands outside those groups.
 */
public final class LoginPermissionBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView localIcon;

  @NonNull
  public final TextView localTips;

  @NonNull
  public final MediumTextView localTitle;

  @NonNull
  public final ConstraintLayout location;

  @NonNull
  public final TextView perTitle;

  @NonNull
  public final ConstraintLayout phone;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView phoneTips;

  @NonNull
  public final MediumTextView phoneTitle;

  @NonNull
  public final ConstraintLayout storage;

  @NonNull
  public final ImageView storageIcon;

  @NonNull
  public final TextView storageTips;

  @NonNull
  public final MediumTextView storageTitle;

  /**
   * Stores the references exactly as given, with no checks; bind is the path that makes sure each
   * one is non-null before calling this.
   */
  public LoginPermissionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView localIcon,
      @NonNull TextView localTips, @NonNull MediumTextView localTitle,
      @NonNull ConstraintLayout location, @NonNull TextView perTitle,
      @NonNull ConstraintLayout phone, @NonNull ImageView phoneIcon, @NonNull TextView phoneTips,
      @NonNull MediumTextView phoneTitle, @NonNull ConstraintLayout storage,
      @NonNull ImageView storageIcon, @NonNull TextView storageTips,
      @NonNull MediumTextView storageTitle) {
    this.rootView = rootView;
    this.localIcon = localIcon;
    this.localTips = localTips;
    this.localTitle = localTitle;
    this.location = location;
    this.perTitle = perTitle;
    this.phone = phone;
    this.phoneIcon = phoneIcon;
    this.phoneTips = phoneTips;
    this.phoneTitle = phoneTitle;
    this.storage = storage;
    this.storageIcon = storageIcon;
    this.storageTips = storageTips;
    this.storageTitle = storageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes are not turned into layout params, so the
    // caller must set them if the root is later added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, even when attaching. Parent then only supplies
    // layout params, and root stays the layout's own top view. With true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.view_login_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, bind runs after the view is already in parent, so a missing
    // child throws with the view still attached.
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; otherwise the cast at the end throws ClassCastException,
   * but only after all thirteen lookups succeed.
   */
  @NonNull
  public static LoginPermissionBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup leaves through one break, and id still holds the ID that just failed. For
    // example, if localTips and storage are both absent, id stops at R.id.localTips and storage is
    // never looked up.
    missingId: {
      id = R.id.localIcon;
      ImageView localIcon = ViewBindings.findChildViewById(rootView, id);
      if (localIcon == null) {
        break missingId;
      }

      id = R.id.localTips;
      TextView localTips = ViewBindings.findChildViewById(rootView, id);
      if (localTips == null) {
        break missingId;
      }

      id = R.id.localTitle;
      MediumTextView localTitle = ViewBindings.findChildViewById(rootView, id);
      if (localTitle == null) {
        break missingId;
      }

      id = R.id.location;
      ConstraintLayout location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.perTitle;
      TextView perTitle = ViewBindings.findChildViewById(rootView, id);
      if (perTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      ConstraintLayout phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneIcon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.phoneTips;
      TextView phoneTips = ViewBindings.findChildViewById(rootView, id);
      if (phoneTips == null) {
        break missingId;
      }

      id = R.id.phoneTitle;
      MediumTextView phoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitle == null) {
        break missingId;
      }

      id = R.id.storage;
      ConstraintLayout storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      id = R.id.storageIcon;
      ImageView storageIcon = ViewBindings.findChildViewById(rootView, id);
      if (storageIcon == null) {
        break missingId;
      }

      id = R.id.storageTips;
      TextView storageTips = ViewBindings.findChildViewById(rootView, id);
      if (storageTips == null) {
        break missingId;
      }

      id = R.id.storageTitle;
      MediumTextView storageTitle = ViewBindings.findChildViewById(rootView, id);
      if (storageTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views, so no field of the new binding is
      // null.
      return new LoginPermissionBinding((ConstraintLayout) rootView, localIcon, localTips,
          localTitle, location, perTitle, phone, phoneIcon, phoneTips, phoneTitle, storage,
          storageIcon, storageTips, storageTitle);
    }
    // getResourceName gives the full package:type/entry form, so the message names the layout ID
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
