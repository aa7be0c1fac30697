/*
 * Binds a ConstraintLayout-rooted screen made of a RecyclerView and a TitleBar. The inflate
 * overloads build the tree from R.layout.n and hand its root to bind. bind looks up the list first
 * and the title bar second, and returns a binding only when both exist; otherwise it throws with
 * the resource name of the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class ConstraintListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView list;

  public final TitleBar titleBar;

  public ConstraintListBinding(ConstraintLayout rootView, RecyclerView list, TitleBar titleBar) {
    this.rootView = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintListBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // If the list is absent, id stays at R.id.I8, the exception names it, and the title bar is
      // never searched.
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

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after both
      // children were found.
      return new ConstraintListBinding((ConstraintLayout) rootView, list, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConstraintListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root that bind needs rather than
    // parent. Attaching is done afterwards by hand and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
