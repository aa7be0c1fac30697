/*
 * Gives typed access to the arithmetic check before deleting the account: title, question, three answers, tips and cancel (layout dialog_verify). bind finds every view by id before
 * building the binding, so code using the fields can assume each one is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

/**
 * Holds the FrameLayout root of the verify dialog and eight child views: three answer texts, the
 * cancel button, the title, the question, the tips and the inner dialogRoot LinearLayout. inflate
 * creates the view tree and hands it to bind. bind checks the eight ids in a fixed order and stops
 * at the first one that is absent. A successful bind yields a binding whose fields are final and
 * never re-pointed.
 */
public final class VerifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView answerA;

  @NonNull
  public final TextView answerB;

  @NonNull
  public final TextView answerC;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView dgTitle;

  @NonNull
  public final LinearLayout dialogRoot;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView tips;

  /**
   * Takes the views in alphabetical order of their ids, the same order in which bind checks them.
   */
  public VerifyBinding(@NonNull FrameLayout rootView, @NonNull TextView answerA, @NonNull TextView answerB, @NonNull TextView answerC, @NonNull TextView btnCancel, @NonNull TextView dgTitle, @NonNull LinearLayout dialogRoot, @NonNull TextView subject, @NonNull TextView tips) {
    this.rootView = rootView;
    this.answerA = answerA;
    this.answerB = answerB;
    this.answerC = answerC;
    this.btnCancel = btnCancel;
    this.dgTitle = dgTitle;
    this.dialogRoot = dialogRoot;
    this.subject = subject;
    this.tips = tips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching, so that root stays the inflated FrameLayout; it is
    // added to parent by hand only when asked.
    View root = inflater.inflate(R.layout.dialog_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to that view's id, and
    // reaching the return means all eight views were found.
    missingId: {
      id = R.id.answerA;
      TextView answerA = ViewBindings.findChildViewById(rootView, id);
      if (answerA == null) {
        break missingId;
      }

      id = R.id.answerB;
      TextView answerB = ViewBindings.findChildViewById(rootView, id);
      if (answerB == null) {
        break missingId;
      }

      id = R.id.answerC;
      TextView answerC = ViewBindings.findChildViewById(rootView, id);
      if (answerC == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dgTitle;
      TextView dgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dgTitle == null) {
        break missingId;
      }

      // dialogRoot is an inner LinearLayout, separate from rootView, and it must also exist.
      id = R.id.dialogRoot;
      LinearLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, matching the root of dialog_verify; otherwise the cast
      // fails.
      return new VerifyBinding((FrameLayout) rootView, answerA, answerB, answerC, btnCancel, dgTitle, dialogRoot, subject, tips);
    }
    // Reached only after a break. For example, if answerA and answerB exist but answerC does not,
    // id holds answerC's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
