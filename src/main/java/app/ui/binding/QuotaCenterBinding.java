/*
 * Gives typed access to the twenty-two views under the LinearLayout root of one inflated layout:
 * texts for usage, limits and per-type counts, two progress bars, plan sections and two action
 * controls. inflate creates the tree and always gives its root to bind. bind looks up every child
 * by id in field order and only then calls the constructor, so a binding obtained that way has no
 * missing view. A lookup miss stops the search and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_quota_center: the storage quota screen.
 */
public final class QuotaCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView usedText;

  @NonNull
  public final TextView remainingText;

  @NonNull
  public final TextView storedCountText;

  /**
   * capacityLimitText, vipCapacityTag and capacityProgress are checked in sequence, and the
   * matching count trio follows. The two ProgressBar fields are the only non-text views besides
   * titleBar and freePlanLayout.
   */
  @NonNull
  public final TextView capacityLimitText;

  @NonNull
  public final TextView vipCapacityTag;

  @NonNull
  public final ProgressBar capacityProgress;

  @NonNull
  public final TextView countLimitText;

  @NonNull
  public final TextView vipCountTag;

  @NonNull
  public final ProgressBar countProgress;

  @NonNull
  public final TextView expansionText;

  /**
   * The six per-type stats texts are looked up one after another, photo through note, with nothing
   * between them.
   */
  @NonNull
  public final TextView photoStatsText;

  @NonNull
  public final TextView videoStatsText;

  @NonNull
  public final TextView audioStatsText;

  @NonNull
  public final TextView docStatsText;

  @NonNull
  public final TextView appStatsText;

  @NonNull
  public final TextView noteStatsText;

  @NonNull
  public final LinearLayout freePlanLayout;

  @NonNull
  public final TextView freeLimitText;

  /**
   * freePlanLayout is a LinearLayout, while vipPlanLayout is declared as a TextView; the layout
   * must hold a TextView under vipPlanLayout, or bind fails with ClassCastException at that
   * lookup.
   */
  @NonNull
  public final TextView vipPlanLayout;

  /**
   * upgradeButton is found under c2 and storageButton under W5, the last two ids bind checks.
   */
  @NonNull
  public final TextView upgradeButton;

  @NonNull
  public final TextView storageButton;

  /**
   * Takes twenty-three parameters in field order, root first, and only assigns them. Passing views
   * in the wrong slot still compiles whenever the types match, as when two TextViews are swapped.
   */
  public QuotaCenterBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView usedText, @NonNull TextView remainingText,
      @NonNull TextView storedCountText, @NonNull TextView capacityLimitText,
      @NonNull TextView vipCapacityTag, @NonNull ProgressBar capacityProgress,
      @NonNull TextView countLimitText, @NonNull TextView vipCountTag,
      @NonNull ProgressBar countProgress, @NonNull TextView expansionText,
      @NonNull TextView photoStatsText, @NonNull TextView videoStatsText,
      @NonNull TextView audioStatsText, @NonNull TextView docStatsText,
      @NonNull TextView appStatsText, @NonNull TextView noteStatsText,
      @NonNull LinearLayout freePlanLayout, @NonNull TextView freeLimitText,
      @NonNull TextView vipPlanLayout, @NonNull TextView upgradeButton,
      @NonNull TextView storageButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.usedText = usedText;
    this.remainingText = remainingText;
    this.storedCountText = storedCountText;
    this.capacityLimitText = capacityLimitText;
    this.vipCapacityTag = vipCapacityTag;
    this.capacityProgress = capacityProgress;
    this.countLimitText = countLimitText;
    this.vipCountTag = vipCountTag;
    this.countProgress = countProgress;
    this.expansionText = expansionText;
    this.photoStatsText = photoStatsText;
    this.videoStatsText = videoStatsText;
    this.audioStatsText = audioStatsText;
    this.docStatsText = docStatsText;
    this.appStatsText = appStatsText;
    this.noteStatsText = noteStatsText;
    this.freePlanLayout = freePlanLayout;
    this.freeLimitText = freeLimitText;
    this.vipPlanLayout = vipPlanLayout;
    this.upgradeButton = upgradeButton;
    this.storageButton = storageButton;
  }

  /**
   * Returns the LinearLayout the binding was built from, typed narrower than ViewBinding's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuotaCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuotaCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false because a true value would make inflate return the parent,
    // which bind would then search and cast instead of this layout's root.
    View root = inflater.inflate(R.layout.sun_quota_center, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuotaCenterBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // A break exits this block, skipping the constructor and reaching the throw with id naming the
    // lookup that failed.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.usedText;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = R.id.remainingText;
      TextView remainingText = ViewBindings.findChildViewById(rootView, id);
      if (remainingText == null) {
        break missingId;
      }

      id = R.id.storedCountText;
      TextView storedCountText = ViewBindings.findChildViewById(rootView, id);
      if (storedCountText == null) {
        break missingId;
      }

      id = R.id.capacityLimitText;
      TextView capacityLimitText = ViewBindings.findChildViewById(rootView, id);
      if (capacityLimitText == null) {
        break missingId;
      }

      id = R.id.vipCapacityTag;
      TextView vipCapacityTag = ViewBindings.findChildViewById(rootView, id);
      if (vipCapacityTag == null) {
        break missingId;
      }

      id = R.id.capacityProgress;
      ProgressBar capacityProgress = ViewBindings.findChildViewById(rootView, id);
      if (capacityProgress == null) {
        break missingId;
      }

      id = R.id.countLimitText;
      TextView countLimitText = ViewBindings.findChildViewById(rootView, id);
      if (countLimitText == null) {
        break missingId;
      }

      id = R.id.vipCountTag;
      TextView vipCountTag = ViewBindings.findChildViewById(rootView, id);
      if (vipCountTag == null) {
        break missingId;
      }

      id = R.id.countProgress;
      ProgressBar countProgress = ViewBindings.findChildViewById(rootView, id);
      if (countProgress == null) {
        break missingId;
      }

      id = R.id.expansionText;
      TextView expansionText = ViewBindings.findChildViewById(rootView, id);
      if (expansionText == null) {
        break missingId;
      }

      id = R.id.photoStatsText;
      TextView photoStatsText = ViewBindings.findChildViewById(rootView, id);
      if (photoStatsText == null) {
        break missingId;
      }

      id = R.id.videoStatsText;
      TextView videoStatsText = ViewBindings.findChildViewById(rootView, id);
      if (videoStatsText == null) {
        break missingId;
      }

      id = R.id.audioStatsText;
      TextView audioStatsText = ViewBindings.findChildViewById(rootView, id);
      if (audioStatsText == null) {
        break missingId;
      }

      id = R.id.docStatsText;
      TextView docStatsText = ViewBindings.findChildViewById(rootView, id);
      if (docStatsText == null) {
        break missingId;
      }

      id = R.id.appStatsText;
      TextView appStatsText = ViewBindings.findChildViewById(rootView, id);
      if (appStatsText == null) {
        break missingId;
      }

      id = R.id.noteStatsText;
      TextView noteStatsText = ViewBindings.findChildViewById(rootView, id);
      if (noteStatsText == null) {
        break missingId;
      }

      id = R.id.freePlanLayout;
      LinearLayout freePlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (freePlanLayout == null) {
        break missingId;
      }

      id = R.id.freeLimitText;
      TextView freeLimitText = ViewBindings.findChildViewById(rootView, id);
      if (freeLimitText == null) {
        break missingId;
      }

      // Example: if vipPlanLayout is absent, the nineteen earlier lookups succeed, id holds
      // R.id.vipPlanLayout, c2 and W5 are never searched, and the message ends in
      // id/vipPlanLayout.
      id = R.id.vipPlanLayout;
      TextView vipPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipPlanLayout == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.W5;
      TextView storageButton = ViewBindings.findChildViewById(rootView, id);
      if (storageButton == null) {
        break missingId;
      }

      // The root cast happens only here, after every child was found, and throws
      // ClassCastException if the root is not a LinearLayout.
      return new QuotaCenterBinding((LinearLayout) rootView, titleBar, usedText, remainingText,
          storedCountText, capacityLimitText, vipCapacityTag, capacityProgress, countLimitText,
          vipCountTag, countProgress, expansionText, photoStatsText, videoStatsText,
          audioStatsText, docStatsText, appStatsText, noteStatsText, freePlanLayout, freeLimitText,
          vipPlanLayout, upgradeButton, storageButton);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message can be
    // read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
