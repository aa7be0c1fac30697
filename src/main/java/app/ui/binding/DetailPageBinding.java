/*
 * Gives the membership purchase screen typed access to its root and seventeen child views: a title
 * bar, a loading view, a scroll container, two lists, a frame layout, nine text views and two
 * plain views. inflate creates the tree and hands it to bind, which fetches each child by id in a
 * fixed order and builds the binding only when all seventeen are present; the first one absent
 * stops the lookups and throws with that id's resource name. Every field is final and set once, so
 * a binding never changes which views it points to.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_detail_page: the membership purchase screen. contentFrame
 * is the pay button, with dividerView as the light sweeping over it.
 */
public final class DetailPageBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot; bind fills it by casting the view it is given to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LoadingView loadingIndicator;

  @NonNull
  public final LinearLayout scrollContainer;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView gradientTitle;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView infoRow;

  @NonNull
  public final FrameLayout bottomRow;

  @NonNull
  public final TextView contentFrame;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View separatorView;

  public DetailPageBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull LoadingView loadingIndicator, @NonNull LinearLayout scrollContainer,
      @NonNull TextView headerText, @NonNull TextView summaryText, @NonNull TextView gradientTitle,
      @NonNull TextView captionText, @NonNull RecyclerView itemList,
      @NonNull RecyclerView secondList, @NonNull TextView textThree, @NonNull TextView statusText,
      @NonNull TextView textOne, @NonNull TextView infoRow, @NonNull FrameLayout bottomRow,
      @NonNull TextView contentFrame, @NonNull View dividerView, @NonNull View separatorView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.loadingIndicator = loadingIndicator;
    this.scrollContainer = scrollContainer;
    this.headerText = headerText;
    this.summaryText = summaryText;
    this.gradientTitle = gradientTitle;
    this.captionText = captionText;
    this.itemList = itemList;
    this.secondList = secondList;
    this.textThree = textThree;
    this.statusText = statusText;
    this.textOne = textOne;
    this.infoRow = infoRow;
    this.bottomRow = bottomRow;
    this.contentFrame = contentFrame;
    this.dividerView = dividerView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same inflate-then-add order as in CardBinding: bind gets the layout's root, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.sun_detail_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPageBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before searching, so when a break leaves the block, id still holds the
    // view that was missing and no later lookup runs.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      LoadingView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      LinearLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.gradientTitle;
      TextView gradientTitle = ViewBindings.findChildViewById(rootView, id);
      if (gradientTitle == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // infoRow is looked up under id C0, so a missing infoRow is reported with C0's resource
      // name, not a name matching the field.
      id = R.id.C0;
      TextView infoRow = ViewBindings.findChildViewById(rootView, id);
      if (infoRow == null) {
        break missingId;
      }

      id = R.id.bottomRow;
      FrameLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      // contentFrame is looked up under id M0 and has to be a TextView in the layout;
      // findChildViewById is generic, so a view of another type fails at this assignment with
      // ClassCastException.
      id = R.id.M0;
      TextView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast requires the layout's root to
      // be a LinearLayout.
      return new DetailPageBinding((LinearLayout) rootView, titleBar, loadingIndicator,
          scrollContainer, headerText, summaryText, gradientTitle, captionText, itemList,
          secondList, textThree, statusText, textOne, infoRow, bottomRow, contentFrame,
          dividerView, separatorView);
    }
    // getResourceName throws Resources.NotFoundException when the id is not among rootView's
    // resources, and then that exception takes the place of this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
