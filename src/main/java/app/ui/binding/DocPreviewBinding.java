/*
 * Wraps the document preview layout so callers reach its root and seven child views through typed
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and hand
 * its root to bind. bind resolves the children in a fixed order and either constructs the binding
 * or throws a NullPointerException naming the first id it could not find. Calling bind directly on
 * an already inflated tree skips inflation, and the fields never change once the constructor sets
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_doc_preview: the document preview with its page list,
 * text view and error text, of which the screen shows one.
 */
public final class DocPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView notice;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView textScroll;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView deleteButton;

  /**
   * Stores the given views without checking them; bind calls it only after every lookup has
   * returned non-null.
   */
  public DocPreviewBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView notice, @NonNull RecyclerView recyclerView, @NonNull ScrollView textScroll,
      @NonNull TextView textView, @NonNull TextView errorView, @NonNull TextView deleteButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.notice = notice;
    this.recyclerView = recyclerView;
    this.textScroll = textScroll;
    this.textView = textView;
    this.errorView = errorView;
    this.deleteButton = deleteButton;
  }

  /**
   * Returns the LinearLayout that bind cast from its argument, a narrower type than the View that
   * ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is left detached and gets no layout params from
   * any container.
   */
  @NonNull
  public static DocPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is then called on it
   * directly.
   */
  @NonNull
  public static DocPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the new layout root; with true the
    // inflater would return parent instead, and bind would cast and search that.
    View root = inflater.inflate(R.layout.sun_doc_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocPreviewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still holds the child that was
    // absent. For example, if textScroll is missing, the message names textScroll even when
    // textView and later views are also missing. findChildViewById searches only below rootView,
    // so a root that is not a ViewGroup fails at titleBar.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textScroll;
      ScrollView textScroll = ViewBindings.findChildViewById(rootView, id);
      if (textScroll == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException.
      return new DocPreviewBinding((LinearLayout) rootView, titleBar, notice, recyclerView,
          textScroll, textView, errorView, deleteButton);
    }
    // Reached only through a break; getResourceName yields the package:id/name form shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
