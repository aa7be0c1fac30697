/*
 * Binds a layout with a ConstraintLayout root to four children: a MaterialCardView, a TextView, a
 * RecyclerView and a TitleBar. inflate builds the tree and hands it to bind. bind looks up the
 * four ids in order and either throws, naming the first one missing, or builds the object. The ids
 * and lookup order match CardListBinding3; only the inflated layout differs.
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

public final class CardListAltBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TitleBar titleBar;

  public CardListAltBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialCardView card, @NonNull TextView title, @NonNull RecyclerView recycler,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.card = card;
    this.title = title;
    this.recycler = recycler;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardListAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This inflates R.layout.M, and that is the only difference from CardListBinding3. bind
    // accepts a tree from either layout, as long as it holds the four ids under a ConstraintLayout
    // root.
    View root = inflater.inflate(R.layout.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListAltBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at that lookup's value. For example, a tree lacking
    // R.id.I8 reaches the throw naming I8, even if R.id.eb is also absent.
    missingId: {
      id = R.id.Y0;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.a3;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.I8;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast is unchecked by the lookups above, so a root of any other class throws
      // ClassCastException here.
      return new CardListAltBinding((ConstraintLayout) rootView, card, title, recycler, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
