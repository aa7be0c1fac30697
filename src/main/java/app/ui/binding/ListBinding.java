/*
 * Binds the views of the layout inflated from R.layout.b: a MaterialCardView, two TextViews, a
 * RecyclerView and a TitleBar under a ConstraintLayout root. inflate creates the tree and passes
 * its root to bind. bind resolves each child by ID in a fixed order and builds the binding only
 * when all five are found; otherwise it throws, naming the first ID that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

public final class ListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TitleBar titleBar;

  public ListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull TextView headerText, @NonNull RecyclerView recyclerList,
      @NonNull TextView footerText, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headerText = headerText;
    this.recyclerList = recyclerList;
    this.footerText = footerText;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the inflated root. A true
    // attachToParent requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.j1;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.X4;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.I8;
      // The view's type comes from this assignment, so a view of another class at R.id.I8 throws
      // ClassCastException here instead of being reported as missing.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.Wa;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new ListBinding((ConstraintLayout) rootView, cardView, headerText, recyclerList,
          footerText, titleBar);
    }
    // id still holds the last ID tried, which is the one that failed. getResourceName gives its
    // package:type/entry form, and that text is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
