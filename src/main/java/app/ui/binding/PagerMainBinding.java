/*
 * Binds a layout with a ConstraintLayout root that holds a ViewPager2 and a BottomNavigationView.
 * bind looks up the pager, then the navigation view, and throws naming the first id it cannot
 * find. The root itself is stored twice, as rootLayout and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PagerMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BottomNavigationView bottomNav;

  public PagerMainBinding(@NonNull ConstraintLayout rootLayout, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout contentLayout, @NonNull BottomNavigationView bottomNav) {
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.bottomNav = bottomNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so bind gets the layout root; a true attachToParent needs a non-null parent
   * for addView.
   */
  @NonNull
  public static PagerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMainBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // If the pager is found but R.id.ha is not, id is R.id.ha when the block ends.
    missingId: {
      id = R.id.v7;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // No lookup is done for contentLayout: it is rootView cast, so it and rootLayout refer to
      // the same object. A root of another class fails here with ClassCastException, before
      // bottomNav is searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ha;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      return new PagerMainBinding((ConstraintLayout) rootView, pager, contentLayout, bottomNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
