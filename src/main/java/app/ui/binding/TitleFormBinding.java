/*
 * Wraps a layout holding a TitleBar, four TextViews and a LinearLayout so callers reach them
 * through typed final fields. inflate builds the layout and hands its root to bind. bind looks up
 * the six children by id in a fixed order and throws a NullPointerException naming the first
 * absent one. Otherwise it builds the binding around the root cast to LinearLayout.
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

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * Holds the children of layout R.layout.sun_title_form: the gesture password settings.
 */
public final class TitleFormBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A custom TitleBar widget; the layout's view with this id must be of that type, or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView fieldThree;

  @NonNull
  public final TextView fieldTwo;

  /**
   * Found under the id R.id.O1, which differs from the field name, so renaming that id in the
   * layout must be matched in bind.
   */
  @NonNull
  public final LinearLayout trailingRow;

  @NonNull
  public final TextView fieldOne;

  /**
   * A TextView despite its name, found under R.id.Y0.
   */
  @NonNull
  public final TextView leadingRow;

  /**
   * Stores the six references without checking them; bind is the path that guarantees none is
   * null.
   */
  public TitleFormBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull TextView fieldThree, @NonNull TextView fieldTwo, @NonNull LinearLayout trailingRow,
      @NonNull TextView fieldOne, @NonNull TextView leadingRow) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.fieldThree = fieldThree;
    this.fieldTwo = fieldTwo;
    this.trailingRow = trailingRow;
    this.fieldOne = fieldOne;
    this.leadingRow = leadingRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it; the add happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sun_title_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleFormBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.fieldThree;
      TextView fieldThree = ViewBindings.findChildViewById(rootView, id);
      if (fieldThree == null) {
        break missingId;
      }

      id = R.id.fieldTwo;
      TextView fieldTwo = ViewBindings.findChildViewById(rootView, id);
      if (fieldTwo == null) {
        break missingId;
      }

      // The id here does not match the local's name; the lookup order still follows the
      // constructor's parameters.
      id = R.id.O1;
      LinearLayout trailingRow = ViewBindings.findChildViewById(rootView, id);
      if (trailingRow == null) {
        break missingId;
      }

      id = R.id.fieldOne;
      TextView fieldOne = ViewBindings.findChildViewById(rootView, id);
      if (fieldOne == null) {
        break missingId;
      }

      id = R.id.Y0;
      TextView leadingRow = ViewBindings.findChildViewById(rootView, id);
      if (leadingRow == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new TitleFormBinding((LinearLayout) rootView, titleBar, fieldThree, fieldTwo,
          trailingRow, fieldOne, leadingRow);
    }
    // Example: if fieldTwo is absent, id still equals R.id.fieldTwo here, and the message ends
    // with that id's resource name of the form package:id/fieldTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
