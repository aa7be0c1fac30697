/*
 * Gives typed access to the top bar: status-bar spacer, back button, title, subtitle and menu (layout view_tools_bar). bind finds every view by id before
 * building the binding, so code using the fields can assume each one is present.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

/**
 * Holds only the looked-up views and no other state, so calling bind again on any root of this
 * layout gives an equivalent binding.
 */
public final class ToolBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toolBack;

  @NonNull
  public final ImageView toolMenu;

  /**
   * Typed as a plain View, so the lookup below accepts whatever view class carries this id.
   */
  @NonNull
  public final View toolStatusBar;

  @NonNull
  public final TextView toolTitle;

  @NonNull
  public final TextView toolTitleSub;

  /**
   * Takes the views in the same order that bind looks them up. bind checks each one before it
   * calls this constructor.
   */
  public ToolBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolBack, @NonNull ImageView toolMenu, @NonNull View toolStatusBar, @NonNull TextView toolTitle, @NonNull TextView toolTitleSub) {
    this.rootView = rootView;
    this.toolBack = toolBack;
    this.toolMenu = toolMenu;
    this.toolStatusBar = toolStatusBar;
    this.toolTitle = toolTitle;
    this.toolTitleSub = toolTitleSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The third argument is always false and attaching is done by hand below. This keeps the
    // returned view the toolbar root rather than the parent.
    View root = inflater.inflate(R.layout.view_tools_bar, parent, false);
    // If attachToParent is true and parent is null, addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each miss breaks out of this block with id still set. When
    // several views are absent, only the first one, in the order toolBack, toolMenu,
    // toolStatusBar, toolTitle, toolTitleSub, is named.
    missingId: {
      id = R.id.toolBack;
      ImageView toolBack = ViewBindings.findChildViewById(rootView, id);
      if (toolBack == null) {
        break missingId;
      }

      id = R.id.toolMenu;
      ImageView toolMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolMenu == null) {
        break missingId;
      }

      id = R.id.toolStatusBar;
      View toolStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (toolStatusBar == null) {
        break missingId;
      }

      id = R.id.toolTitle;
      TextView toolTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolTitle == null) {
        break missingId;
      }

      id = R.id.toolTitleSub;
      TextView toolTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (toolTitleSub == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ToolBarBinding((LinearLayout) rootView, toolBack, toolMenu, toolStatusBar, toolTitle, toolTitleSub);
    }
    // getResourceName gives the id in package:type/entry form, so a missing title view yields a
    // message ending in id/toolTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
