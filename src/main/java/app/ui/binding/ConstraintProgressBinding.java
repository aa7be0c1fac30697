/*
 * Binds a ConstraintLayout-rooted progress layout made of four TextViews and a ProgressBar. The
 * inflate overloads create the tree from R.layout.o0 and pass its root to bind. bind finds each
 * child by id in a fixed order and returns a fully populated binding, or throws naming the first
 * id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class ConstraintProgressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView action;

  public final TextView message;

  public final ProgressBar progress;

  public final TextView status;

  public final TextView title;

  /**
   * The constructor takes title, message, status, progress and action in that order, matching the
   * lookup order in bind rather than the field order.
   */
  public ConstraintProgressBinding(ConstraintLayout rootView, TextView title, TextView message,
      TextView status, ProgressBar progress, TextView action) {
    this.rootView = rootView;
    this.action = action;
    this.message = message;
    this.progress = progress;
    this.status = status;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintProgressBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The title is looked up first, so if it is absent the message names R.id.X1 and nothing
      // else is searched.
      id = R.id.X1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.L2;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.z4;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The ProgressBar is fourth in line. It is never searched if any of the three text views
      // before it is absent.
      id = R.id.k8;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // R.id.Za also identifies the value text in the header binding; here it is bound as action.
      id = R.id.Za;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ConstraintProgressBinding((ConstraintLayout) rootView, title, message, status,
          progress, action);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintProgressBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConstraintProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching
    // is manual and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.o0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
