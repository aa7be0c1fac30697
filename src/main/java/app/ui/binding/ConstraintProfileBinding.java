/*
 * Binds a ConstraintLayout-rooted profile layout with eleven required children: a container, two
 * text views, a nested ConstraintLayout panel, an ImageView, a CornerImageView, four labels and a
 * TitleBar. inflate builds the tree from R.layout.o and passes its root to bind. bind checks the
 * children one by one in a fixed order and stops at the first absent one, so either every field is
 * set or no binding is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class ConstraintProfileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView avatar;

  public final LinearLayoutCompat container;

  public final ConstraintLayout infoPanel;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final CornerImageView cover;

  public final TextView subtitle;

  public final TitleBar titleBar;

  public final TextView title;

  /**
   * Parameter order follows the lookup order in bind, not the field order above, so positional
   * arguments must follow the signature exactly.
   */
  public ConstraintProfileBinding(ConstraintLayout rootView, LinearLayoutCompat container,
      TextView title, TextView subtitle, ConstraintLayout infoPanel, ImageView avatar,
      CornerImageView cover, TextView label1, TextView label2, TextView label3, TextView label4,
      TitleBar titleBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.container = container;
    this.infoPanel = infoPanel;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.cover = cover;
    this.subtitle = subtitle;
    this.titleBar = titleBar;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintProfileBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The container is looked up first. When it is absent, the message names R.id.E0 and none of
      // the other ten ids is searched.
      id = R.id.E0;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.n1;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.b2;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.O2;
      // infoPanel is a separate ConstraintLayout inside the root, distinct from rootView itself.
      ConstraintLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.P2;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.Q2;
      CornerImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The four labels are checked in the order T2, U2, k5, o5. The first one absent is the only
      // one named in the exception.
      id = R.id.T2;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.U2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.k5;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.o5;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // The TitleBar comes last, so a missing title bar is reported only when all ten earlier
      // children exist. The same id is used for the TitleBar in the card and list bindings.
      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here; a root of another type throws
      // ClassCastException.
      return new ConstraintProfileBinding((ConstraintLayout) rootView, container, title, subtitle,
          infoPanel, avatar, cover, label1, label2, label3, label4, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConstraintProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root, not parent. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
