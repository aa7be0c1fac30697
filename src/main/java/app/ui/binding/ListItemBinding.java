/*
 * Binds a LinearLayout root and eight children: two ImageViews, three RelativeLayouts and three
 * TextViews. bind resolves them in the order of the constructor's parameters and stops at the
 * first absent id, naming it in a NullPointerException. Five of the eight fields come from ids
 * unlike their names, so renaming a field or an id means editing the matching lookup in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * Holds the children of layout R.layout.sun_list_item: the import name choice. The first two
 * rows hold the names they choose.
 */
public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from R.id.V0, and looked up before imageView1 despite its higher number.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView1;

  /**
   * Filled from R.id.V8; relativeLayout2 and relativeLayout3 likewise come from R.id.U8 and
   * R.id.Z8.
   */
  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final RelativeLayout relativeLayout3;

  /**
   * Filled from R.id.O0, the final lookup in bind.
   */
  @NonNull
  public final TextView textView3;

  /**
   * Assigns the views as given with no null checks; bind supplies them only after all eight
   * lookups succeed.
   */
  public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView2,
      @NonNull ImageView imageView1, @NonNull RelativeLayout relativeLayout1,
      @NonNull TextView textView1, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView textView2, @NonNull RelativeLayout relativeLayout3,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.imageView1 = imageView1;
    this.relativeLayout1 = relativeLayout1;
    this.textView1 = textView1;
    this.relativeLayout2 = relativeLayout2;
    this.textView2 = textView2;
    this.relativeLayout3 = relativeLayout3;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so root is always the new view; with
   * attachToParent true, a null parent throws NullPointerException.
   */
  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // If the view with R.id.U8 is absent, id holds that value at the break and the message names
    // it, while textView2 and every later child go unchecked. A root that is not a ViewGroup fails
    // at the first lookup, because findChildViewById searches only below it.
    missingId: {
      id = R.id.V0;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.V8;
      RelativeLayout relativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.U8;
      RelativeLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.Z8;
      RelativeLayout relativeLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout3 == null) {
        break missingId;
      }

      id = R.id.O0;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when all eight views exist; the root must also be a LinearLayout, or the cast
      // throws.
      return new ListItemBinding((LinearLayout) rootView, imageView2, imageView1, relativeLayout1,
          textView1, relativeLayout2, textView2, relativeLayout3, textView3);
    }
    // getResourceName turns the failing id into its package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
