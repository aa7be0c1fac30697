/*
 * Gives typed access to the views of layout R.layout.U, so callers need no findViewById calls of
 * their own. inflate builds the tree from that layout, adds it to a parent if asked, and passes
 * the root to bind. bind looks up ten required children by ID in a fixed order, then either builds
 * the binding or throws with the first ID it could not find. Every field is final and set once in
 * the constructor, so one binding refers to exactly one inflated tree.
 */
package app.ui.binding;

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

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class CardDetailBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  /**
   * Bound from R.id.n1; the constructor receives it as its titleBarTitle argument.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final CornerImageView cornerImage;

  @NonNull
  public final TextView durationText;

  /**
   * Bound from R.id.T2, passed to the constructor as infoText.
   */
  @NonNull
  public final TextView labelText;

  /**
   * Bound from R.id.h7, passed to the constructor as badgeText.
   */
  @NonNull
  public final TextView countText;

  /**
   * Bound from R.id.eb, which PlayerPageBinding also looks up; each lookup searches only its own
   * root, so the two bindings get different views.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Arguments are positional, and bind passes them in the order it found them. Several are
   * TextViews, so reordering this list without reordering the call in bind would compile and
   * silently swap views.
   */
  public CardDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat headerLayout, @NonNull TextView titleBarTitle,
      @NonNull TextView showNumText, @NonNull ConstraintLayout cardLayout,
      @NonNull ImageView posterImage, @NonNull CornerImageView cornerImage,
      @NonNull TextView durationText, @NonNull TextView infoText, @NonNull TextView badgeText,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.titleText = titleBarTitle;
    this.subtitleText = showNumText;
    this.cardLayout = cardLayout;
    this.posterImage = posterImage;
    this.cornerImage = cornerImage;
    this.durationText = durationText;
    this.labelText = infoText;
    this.countText = badgeText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind received, narrowed to ConstraintLayout by the covariant return
    // type.
    return rootView;
  }

  @NonNull
  public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater create layout params suited
    // to parent without adding the view. Adding happens below only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.U, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding2 bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // id is assigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if R.id.E0 resolves but R.id.n1 does not, the break leaves id equal to R.id.n1 and
    // the message names that resource.
    missingId: {
      id = R.id.E0;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView titleBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titleBarTitle == null) {
        break missingId;
      }

      id = R.id.a2;
      TextView showNumText = ViewBindings.findChildViewById(rootView, id);
      if (showNumText == null) {
        break missingId;
      }

      id = R.id.O2;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.P2;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.Q2;
      CornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
      if (cornerImage == null) {
        break missingId;
      }

      id = R.id.S2;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.T2;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.h7;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new CardDetailBinding2((ConstraintLayout) rootView, headerLayout, titleBarTitle,
          showNumText, cardLayout, posterImage, cornerImage, durationText, infoText, badgeText,
          titleBar);
    }
    // Turns the numeric ID into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
