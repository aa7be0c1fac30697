/*
 * Binds the activity_albums layout, exposing a TextView named position, a ToolBarView and a
 * ViewPager2. The inflate overloads create the tree detached, add it to a parent if asked, and
 * pass it to bind. bind resolves the three IDs in order and throws for the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class AlbumsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView position;

  @NonNull
  public final ToolBarView titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores references without checks; bind guarantees they are non-null.
   */
  public AlbumsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView position,
      @NonNull ToolBarView titleBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.position = position;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so root is the layout's own top view; attaching, if requested, is done
    // explicitly below.
    View root = inflater.inflate(R.layout.activity_albums, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookup order is position, titleBar, viewPager. With titleBar and viewPager both missing, the
    // message names titleBar.
    missingId: {
      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ToolBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The ConstraintLayout cast applies only to the root and happens after all three children
      // are found.
      return new AlbumsBinding((ConstraintLayout) rootView, position, titleBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
