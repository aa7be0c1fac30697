/*
 * Wraps the dialog_task_progress layout in typed fields for its close countdown, express view,
 * header, progress bar, subtitle and title. inflate builds the tree and hands it to bind. bind
 * checks the six IDs in a fixed order and either returns a fully populated binding or throws, so a
 * partly filled binding is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.ExpressView;
import com.gardetec.noon.ui.widgets.CountdownTextView;

public final class TaskProgressDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final CountdownTextView btnClose;

  @NonNull
  public final ExpressView express;

  @NonNull
  public final LinearLayoutCompat header;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  public TaskProgressDialogBinding(ConstraintLayout rootView, CountdownTextView btnClose,
      ExpressView express, LinearLayoutCompat header, ContentLoadingProgressBar progress,
      TextView subTitle, TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.express = express;
    this.header = header;
    this.progress = progress;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_task_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskProgressDialogBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // turned into a resource name.
    int id;
    missingId: {
      // Lookups run in field order, and when several views are missing only the first in this
      // order is reported. For example, with both express and title absent, the message names
      // express.
      id = R.id.btnClose;
      CountdownTextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.express;
      ExpressView express = ViewBindings.findChildViewById(rootView, id);
      if (express == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayoutCompat header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TaskProgressDialogBinding((ConstraintLayout) rootView, btnClose, express, header,
          progress, subTitle, title);
    }
    // getResourceName returns the full package:type/entry name for the ID, and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
