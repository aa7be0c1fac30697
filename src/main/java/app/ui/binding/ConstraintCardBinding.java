/*
 * Holds typed references to the eight required child views of a ConstraintLayout-rooted card
 * layout, so callers do not have to look them up again. Both inflate overloads build the view tree
 * from R.layout.O and pass its root to bind. bind resolves each child by id in a fixed order and
 * either returns a binding or throws, naming the id it could not find. An instance holds nothing
 * beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

public final class ConstraintCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialCardView hintCard;

  public final TextView upgradeButton;

  public final LinearLayout container;

  public final TextView clearButton;

  public final RecyclerView recyclerView;

  public final TextView lifetimeDescText;

  public final TitleBar titleBar;

  public final TextView lifetimeTitleText;

  /**
   * Constructor arguments are stored under different names. caption becomes upgradeButton, label
   * becomes clearButton, subtitle becomes lifetimeDescText and title becomes lifetimeTitleText, so
   * callers must match arguments by position, not by name.
   */
  public ConstraintCardBinding(ConstraintLayout rootView, MaterialCardView card, TextView title,
      TextView subtitle, RecyclerView list, TitleBar titleBar, TextView label, TextView caption,
      LinearLayout container) {
    this.rootView = rootView;
    this.hintCard = card;
    this.upgradeButton = caption;
    this.container = container;
    this.clearButton = label;
    this.recyclerView = list;
    this.lifetimeDescText = subtitle;
    this.titleBar = titleBar;
    this.lifetimeTitleText = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintCardBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // Each lookup writes its id into id before searching, so after a break that variable still
      // names the view that failed. For example, if the card is found but R.id.c2 returns null,
      // the exception names R.id.c2 and the later ids are never tried.
      id = R.id.T0;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.c2;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.C2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.I8;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.Cb;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.Db;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.Qc;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ConstraintCardBinding((ConstraintLayout) rootView, card, title, subtitle, list,
          titleBar, label, caption, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintCardBinding inflate(LayoutInflater inflater) {
    // With no parent supplied, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ConstraintCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself rather than parent, which
    // is the view bind expects. Passing parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.O, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }
}
