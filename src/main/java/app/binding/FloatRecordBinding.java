/*
 * Holds typed references into the view_float_record layout: four image views, two text views and
 * the ConstraintLayout root. A caller either inflates the layout or passes an already inflated
 * root to bind. bind finds each child by ID in field order, and the constructor only stores the
 * views. No state beyond these final references is kept, so reading or changing the views goes
 * straight to the tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class FloatRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView floatClean;

  @NonNull
  public final ImageView floatClose;

  @NonNull
  public final ImageView floatCopy;

  @NonNull
  public final TextView floatLog;

  @NonNull
  public final ImageView floatMove;

  @NonNull
  public final TextView floatSpeed;

  public FloatRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView floatClean,
      @NonNull ImageView floatClose, @NonNull ImageView floatCopy, @NonNull TextView floatLog,
      @NonNull ImageView floatMove, @NonNull TextView floatSpeed) {
    this.rootView = rootView;
    this.floatClean = floatClean;
    this.floatClose = floatClose;
    this.floatCopy = floatCopy;
    this.floatLog = floatLog;
    this.floatMove = floatMove;
    this.floatSpeed = floatSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached whatever the flag, so that attaching is done only once, by the addView
    // call below.
    View root = inflater.inflate(R.layout.view_float_record, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatRecordBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      // If any of these six lookups returns null, the block is left at once and the constructor is
      // skipped, so a partly bound instance is never created.
      id = R.id.floatClean;
      ImageView floatClean = ViewBindings.findChildViewById(rootView, id);
      if (floatClean == null) {
        break missingId;
      }

      id = R.id.floatClose;
      ImageView floatClose = ViewBindings.findChildViewById(rootView, id);
      if (floatClose == null) {
        break missingId;
      }

      id = R.id.floatCopy;
      ImageView floatCopy = ViewBindings.findChildViewById(rootView, id);
      if (floatCopy == null) {
        break missingId;
      }

      id = R.id.floatLog;
      TextView floatLog = ViewBindings.findChildViewById(rootView, id);
      if (floatLog == null) {
        break missingId;
      }

      id = R.id.floatMove;
      ImageView floatMove = ViewBindings.findChildViewById(rootView, id);
      if (floatMove == null) {
        break missingId;
      }

      id = R.id.floatSpeed;
      TextView floatSpeed = ViewBindings.findChildViewById(rootView, id);
      if (floatSpeed == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root that is not a ConstraintLayout throws
      // ClassCastException even when all six children were found.
      return new FloatRecordBinding((ConstraintLayout) rootView, floatClean, floatClose, floatCopy,
          floatLog, floatMove, floatSpeed);
    }
    // id is the first ID in the order above that was not found, so only one missing view is
    // reported per attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
