/*
 * Gives typed access to the five views under the LinearLayout root of one inflated layout: a title
 * bar, a RecyclerView, a LinearLayout, a TextView and a MaterialCardView. inflate hands the new
 * root to bind, which resolves each child in declaration order and only builds the binding when
 * all five are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the children of layout R.layout.sun_recycler_screen: the hidden apps grid and, in edit
 * mode, the bar with the selection count and the action card.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * linearLayout and textView carry only their type names as ids. bind finds them under
   * R.id.linearLayout and R.id.textView, so renaming either id in the layout makes bind fail on
   * it.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  /**
   * Typed as MaterialCardView, so callers can use card methods such as setCardBackgroundColor
   * without a cast.
   */
  @NonNull
  public final MaterialCardView cardView;

  /**
   * Assigns the six references only; the checks happen in bind.
   */
  public RecyclerScreenBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout,
      @NonNull TextView textView, @NonNull MaterialCardView cardView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not the parent, reaches bind; attaching is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.sun_recycler_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: with cardView missing, the four earlier lookups succeed, id stays R.id.cardView at
    // the break, and the thrown message names id/cardView.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even though all children were
      // found.
      return new RecyclerScreenBinding((LinearLayout) rootView, titleBar, recyclerView,
          linearLayout, textView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
