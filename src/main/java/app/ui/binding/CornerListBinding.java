/*
 * Wraps one inflated layout with a ConstraintLayout root and exposes sixteen of its descendants as
 * final fields. Among them are several LinearLayoutCompat groups, two RelativeLayout panels, a
 * NestedScrollView, a LoadingView, a TitleBar and a CornerImageView. Callers either use the static
 * inflate factories, which create the tree and then call bind, or call bind directly on a view
 * they already hold. bind resolves the children in declaration order and throws on the first
 * absent one, so any instance it returns has every field filled. Nothing changes after
 * construction.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Its LoadingView shares the id R.id.y6 with the one in ContentScrollBinding; every other id
 * differs between the two classes.
 */
public final class CornerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayoutCompat tabLayout;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayoutCompat filterLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final CornerImageView avatarImage;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  /**
   * Assigns the arguments without checking them; only bind guarantees they are non-null and all
   * come from one view tree.
   */
  public CornerListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayoutCompat tabLayout, @NonNull LinearLayoutCompat toolbarLayout,
      @NonNull TextView titleText, @NonNull LinearLayoutCompat filterLayout,
      @NonNull NestedScrollView scrollView, @NonNull LoadingView loadingView,
      @NonNull ImageView coverImage, @NonNull TextView coverTitle, @NonNull RelativeLayout leftPanel,
      @NonNull RelativeLayout rightPanel, @NonNull TitleBar titleBar,
      @NonNull LinearLayoutCompat footerLayout, @NonNull CornerImageView avatarImage,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull TextView nameText,
      @NonNull TextView infoText) {
    this.rootLayout = rootLayout;
    this.tabLayout = tabLayout;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.filterLayout = filterLayout;
    this.scrollView = scrollView;
    this.loadingView = loadingView;
    this.coverImage = coverImage;
    this.coverTitle = coverTitle;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.titleBar = titleBar;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.buttonLayout = buttonLayout;
    this.nameText = nameText;
    this.infoText = infoText;
  }

  /**
   * Returns the stored root; repeated calls yield the same object and do no lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the new root detached and
   * without layout params from a container.
   */
  @NonNull
  public static CornerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout's own root, which bind
   * needs; attaching afterwards with addView gives the same placement in the tree. A true
   * attachToParent with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static CornerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.X, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries all sixteen ids, so it works on a tree inflated
   * elsewhere as well as on one built through inflate.
   */
  @NonNull
  public static CornerListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The order sets which id is reported. With tabLayout and toolbarLayout present but R.id.w0
    // absent, id holds R.id.w0 when the block is left, and the thirteen later lookups are skipped.
    missingId: {
      id = R.id.i;
      LinearLayoutCompat tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.u0;
      LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.w0;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.y0;
      LinearLayoutCompat filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.G2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.y6;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.L6;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.M6;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = R.id.S8;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.W8;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.hb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.Lb;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.Qb;
      // Declaring the local as CornerImageView means a plain ImageView at R.id.Qb fails here with
      // ClassCastException, not with the missing-view message.
      CornerImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.Rb;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.Ub;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.Wb;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      // Only reached after every lookup returned non-null; the root cast rejects a layout whose
      // top view is not a ConstraintLayout.
      return new CornerListBinding((ConstraintLayout) rootView, tabLayout, toolbarLayout, titleText,
          filterLayout, scrollView, loadingView, coverImage, coverTitle, leftPanel, rightPanel,
          titleBar, footerLayout, avatarImage, buttonLayout, nameText, infoText);
    }
    // The id left by the break is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
