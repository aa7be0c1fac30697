/*
 * Binds one inflated layout to its ConstraintLayout root and twenty-six typed child views, exposed
 * as final fields so callers skip repeated view lookups. Either inflate overload builds the tree
 * and passes it to bind. bind looks up each child id in a fixed order and stops at the first one
 * that is absent, throwing with that id's name; if all are found it passes them with the root to
 * the constructor. The object keeps no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.plugin.view.AdExpress;
import com.fenmerio.sun.ui.widget.CornerImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class AdSettingsBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to ConstraintLayout; getRoot returns it, and every other
   * field was found beneath it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RelativeLayout headerPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout panelA;

  @NonNull
  public final RelativeLayout panelB;

  @NonNull
  public final AdExpress adView;

  @NonNull
  public final LinearLayoutCompat groupOne;

  @NonNull
  public final RelativeLayout rowOne;

  @NonNull
  public final SwitchMaterial switchToggle;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final CornerImageView cornerImage;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final LinearLayoutCompat groupTwo;

  @NonNull
  public final RelativeLayout rowTwo;

  @NonNull
  public final TextView captionOne;

  @NonNull
  public final TextView captionTwo;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RelativeLayout rowThree;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RelativeLayout rowFour;

  @NonNull
  public final RelativeLayout rowFive;

  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final LinearLayoutCompat groupThree;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  public AdSettingsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout headerPanel, @NonNull TextView titleText, @NonNull ImageView iconImage,
      @NonNull RelativeLayout panelA, @NonNull RelativeLayout panelB, @NonNull AdExpress adView,
      @NonNull LinearLayoutCompat groupOne, @NonNull RelativeLayout rowOne,
      @NonNull SwitchMaterial switchToggle, @NonNull ConstraintLayout contentRoot,
      @NonNull CornerImageView cornerImage, @NonNull TextView summaryText,
      @NonNull LinearLayoutCompat groupTwo, @NonNull RelativeLayout rowTwo,
      @NonNull TextView captionOne, @NonNull TextView captionTwo, @NonNull ImageView badgeImage,
      @NonNull RelativeLayout rowThree, @NonNull View separator, @NonNull TextView footerText,
      @NonNull RelativeLayout rowFour, @NonNull RelativeLayout rowFive,
      @NonNull View bottomSeparator, @NonNull LinearLayoutCompat groupThree,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo) {
    this.rootLayout = rootLayout;
    this.headerPanel = headerPanel;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.panelA = panelA;
    this.panelB = panelB;
    this.adView = adView;
    this.groupOne = groupOne;
    this.rowOne = rowOne;
    this.switchToggle = switchToggle;
    this.contentRoot = contentRoot;
    this.cornerImage = cornerImage;
    this.summaryText = summaryText;
    this.groupTwo = groupTwo;
    this.rowTwo = rowTwo;
    this.captionOne = captionOne;
    this.captionTwo = captionTwo;
    this.badgeImage = badgeImage;
    this.rowThree = rowThree;
    this.separator = separator;
    this.footerText = footerText;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.bottomSeparator = bottomSeparator;
    this.groupThree = groupThree;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached;
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static AdSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because parent.addView is called directly. A
   * given parent still lets the inflater build matching layout params for the root.
   */
  @NonNull
  public static AdSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind must cast and search.
    View root = inflater.inflate(R.layout.L0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as bind's exception, and if addView already ran, the root
    // stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static AdSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On any failed lookup, the break lands after this block with id still holding the failing id.
    // Full success returns from inside the block, so the throw below runs only for a missing view.
    missingId: {
      id = R.id.a;
      // findChildViewById is generic, so the local's declared type sets the cast. A view with this
      // id but of another class throws ClassCastException instead of the missing-view report.
      RelativeLayout headerPanel = ViewBindings.findChildViewById(rootView, id);
      if (headerPanel == null) {
        break missingId;
      }

      id = R.id.M0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        // Example: if headerPanel is found but R.id.M0 is not, control skips the remaining
        // twenty-four lookups, and the message names R.id.M0 even if later ids are also absent.
        break missingId;
      }

      id = R.id.g2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.A2;
      RelativeLayout panelA = ViewBindings.findChildViewById(rootView, id);
      if (panelA == null) {
        break missingId;
      }

      id = R.id.B2;
      RelativeLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.U3;
      AdExpress adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.k4;
      LinearLayoutCompat groupOne = ViewBindings.findChildViewById(rootView, id);
      if (groupOne == null) {
        break missingId;
      }

      id = R.id.u4;
      RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.v4;
      SwitchMaterial switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.w4;
      ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.K6;
      CornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }

      id = R.id.U6;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.Y7;
      LinearLayoutCompat groupTwo = ViewBindings.findChildViewById(rootView, id);
      if (groupTwo == null) {
        break missingId;
      }

      id = R.id.j8;
      RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.Kb;
      TextView captionOne = ViewBindings.findChildViewById(rootView, id);
      if (captionOne == null) {
        break missingId;
      }

      id = R.id.Mb;
      TextView captionTwo = ViewBindings.findChildViewById(rootView, id);
      if (captionTwo == null) {
        break missingId;
      }

      id = R.id.Nb;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.Sb;
      RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.Tb;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.Vb;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.Xb;
      RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = R.id.Yb;
      RelativeLayout rowFive = ViewBindings.findChildViewById(rootView, id);
      if (rowFive == null) {
        break missingId;
      }

      id = R.id.Zb;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.Kc;
      LinearLayoutCompat groupThree = ViewBindings.findChildViewById(rootView, id);
      if (groupThree == null) {
        break missingId;
      }

      id = R.id.Mc;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.Nc;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      // The cast assumes the tree's own root is a ConstraintLayout; no lookup checks that, and any
      // other root class throws ClassCastException here.
      return new AdSettingsBinding((ConstraintLayout) rootView, headerPanel, titleText, iconImage,
          panelA, panelB, adView, groupOne, rowOne, switchToggle, contentRoot, cornerImage,
          summaryText, groupTwo, rowTwo, captionOne, captionTwo, badgeImage, rowThree, separator,
          footerText, rowFour, rowFive, bottomSeparator, groupThree, iconOne, iconTwo);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. If
    // the id has no resource entry, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
