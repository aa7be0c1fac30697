/*
 * Gives typed access to the six views under the LinearLayout root of one inflated layout: a title
 * bar, four text views and a PatternLockView. inflate creates the tree and passes its root to
 * bind, which resolves each child by id and builds the binding only when every one is present,
 * otherwise throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_pattern_verify: drawing a gesture password, with a
 * prompt, a message and two actions.
 */
public final class PatternVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The text fields carry only numbered names. bind checks them in the order textView3, textView4,
   * patternLockView, textView1, textView2, and the constructor takes them in that same order, so
   * direct callers must not pass them by number.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  /**
   * Stores the references as given, with no lookup or null check; bind is what ensures all six
   * exist.
   */
  public PatternVerifyBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull PatternLockView patternLockView, @NonNull TextView textView1,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.patternLockView = patternLockView;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatternVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false so it returns the new root, not the parent.
   * Attaching, when asked, is done by addView afterwards, which needs a non-null parent.
   */
  @NonNull
  public static PatternVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_pattern_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatternVerifyBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Example: if textView1 is missing, titleBar, textView3, textView4 and patternLockView are
    // found first, the break leaves id at R.id.textView1, textView2 is never searched, and the
    // message names id/textView1.
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.patternLockView;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new PatternVerifyBinding((LinearLayout) rootView, titleBar, textView3, textView4,
          patternLockView, textView1, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
