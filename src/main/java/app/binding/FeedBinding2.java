/*
 * Binds the view_feed layout by inflating it and storing the list, the title and the selected
 * container found beneath its ConstraintLayout root in final fields. inflate always routes through
 * bind, which checks the three ids in order and throws on the first one that is absent, so a
 * returned binding never holds a null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class FeedBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final MediumTextView feedTitle;

  @NonNull
  public final ConstraintLayout selected;

  public FeedBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView feedList,
      @NonNull MediumTextView feedTitle, @NonNull ConstraintLayout selected) {
    this.rootView = rootView;
    this.feedList = feedList;
    this.feedTitle = feedTitle;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached even when attaching, since an attached inflate returns the
    // parent and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.view_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedBinding2 bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // so only a failure reaches the throw below; when all three are found, the return inside the
    // block skips it.
    missingId: {
      id = R.id.feedList;
      RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.feedTitle;
      MediumTextView feedTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedTitle == null) {
        break missingId;
      }

      id = R.id.selected;
      ConstraintLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The root is cast unchecked, so a view_feed root that is not a ConstraintLayout throws
      // ClassCastException here, after all lookups have succeeded.
      return new FeedBinding2((ConstraintLayout) rootView, feedList, feedTitle, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
