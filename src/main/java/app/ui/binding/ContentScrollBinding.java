/*
 * Gives typed, final access to the root ConstraintLayout and twenty descendant views of one
 * inflated layout, so screen code reads each view from a field instead of repeating id lookups.
 * The inflate overloads create the view tree from the layout resource and pass its root to bind.
 * bind resolves every required child in a fixed order and only then calls the constructor. Fields
 * are set once, never change, and no other state is kept. A layout missing any required id, or
 * whose root is of another class, makes bind throw instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class ContentScrollBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GradientTextView actionButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final View separator;

  @NonNull
  public final GradientTextView confirmButton;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  public ContentScrollBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText,
      @NonNull LinearLayout headerLayout, @NonNull FrameLayout contentFrame,
      @NonNull TextView emptyText, @NonNull NestedScrollView scrollView,
      @NonNull TextView subtitleText, @NonNull View divider, @NonNull TextView footerText,
      @NonNull LoadingView loadingView, @NonNull LinearLayout listContainer,
      @NonNull RecyclerView recyclerView, @NonNull GradientTextView actionButton,
      @NonNull TextView hintText, @NonNull LinearLayout bottomBar, @NonNull View separator,
      @NonNull GradientTextView confirmButton, @NonNull TitleBar titleBar,
      @NonNull TextView priceText, @NonNull TextView countText, @NonNull TextView statusText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.contentFrame = contentFrame;
    this.emptyText = emptyText;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.divider = divider;
    this.footerText = footerText;
    this.loadingView = loadingView;
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.hintText = hintText;
    this.bottomBar = bottomBar;
    this.separator = separator;
    this.confirmButton = confirmButton;
    this.titleBar = titleBar;
    this.priceText = priceText;
    this.countText = countText;
    this.statusText = statusText;
  }

  /**
   * Satisfies ViewBinding, so generic code can reach the top-level view without knowing this
   * class's field names.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The resource is always inflated with attachToRoot false and attached afterwards by hand,
   * because with true LayoutInflater returns the parent rather than the layout's own root that
   * bind expects. Passing parent still lets the inflater build the root's layout params from it.
   * When attachToParent is true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static ContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.w, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentScrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // Views found before a failure are simply dropped. For example, if the title and header
    // lookups succeed but nothing below rootView has R.id.y1, the block ends with id equal to
    // R.id.y1, and the remaining seventeen ids are never tried.
    missingId: {
      id = R.id.q;
      // findChildViewById returns a generic type, so assigning the result to a TextView local
      // makes a view of an unrelated class fail here with ClassCastException rather than with the
      // missing-view message.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.C0;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.y1;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.z1;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.I2;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.M2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.X2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.q4;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.y6;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.y7;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.R7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.d8;
      GradientTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.h8;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.F8;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.q9;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.Za;
      GradientTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.nb;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.ob;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.wb;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the cast also throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ContentScrollBinding((ConstraintLayout) rootView, titleText, headerLayout,
          contentFrame, emptyText, scrollView, subtitleText, divider, footerText, loadingView,
          listContainer, recyclerView, actionButton, hintText, bottomBar, separator, confirmButton,
          titleBar, priceText, countText, statusText);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/entry
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means inflate and bind never hand back a binding
    // with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
