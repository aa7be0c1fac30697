/*
 * Gives typed access to the twenty-four views under the LinearLayout root of one inflated layout.
 * Callers either go through inflate, which creates the view tree and always passes its root to
 * bind, or hand an existing root straight to bind. bind looks up every child by id in a fixed
 * order and calls the constructor only when all of them are found. Otherwise it throws, naming the
 * first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * Holds the children of layout R.layout.sun_pattern_settings: password recovery in five parts
 * (intro, question, behaviour questions, reveal, failure), of which the screen shows one.
 */
public final class PatternSettingsBinding implements ViewBinding {
  /**
   * Not looked up by id: bind fills it by casting the view it was given, so it is exactly the view
   * returned from inflate or passed to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * titleBar is the first id bind checks, so when it is missing the error names it, whatever else
   * is missing too.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final LinearLayout introLayout;

  /**
   * startButton is looked up under the id W1 rather than an id matching the field name;
   * fingerprintButton, cancelButton and submitAnswerButton are likewise found under e1, O0 and Y1.
   */
  @NonNull
  public final TextView startButton;

  @NonNull
  public final TextView fingerprintButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final TextView recoveryQuestionText;

  @NonNull
  public final EditText answerInput;

  @NonNull
  public final TextView submitAnswerButton;

  @NonNull
  public final LinearLayout behaviorLayout;

  @NonNull
  public final TextView behaviorProgressText;

  @NonNull
  public final TextView behaviorQuestionText;

  /**
   * The three option fields are found under f0, g0 and h0, in that order, and quitButton under i1;
   * bind checks them after the two behaviour texts.
   */
  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  @NonNull
  public final TextView quitButton;

  @NonNull
  public final LinearLayout revealLayout;

  @NonNull
  public final LinearLayout pinContainer;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final FrameLayout patternContainer;

  /**
   * bind looks this up from the root, not from patternContainer, so it only needs to sit somewhere
   * under the root, not necessarily inside that frame.
   */
  @NonNull
  public final PatternLockView patternView;

  /**
   * revealDoneButton is found under d1 and failDoneButton under b1.
   */
  @NonNull
  public final TextView revealDoneButton;

  @NonNull
  public final LinearLayout failLayout;

  @NonNull
  public final TextView failDoneButton;

  /**
   * Only stores the references, with no lookups and no null checks, since the NonNull annotations
   * are not enforced at run time; bind is the path that guarantees every view exists.
   */
  public PatternSettingsBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull LinearLayout introLayout, @NonNull TextView startButton,
      @NonNull TextView fingerprintButton, @NonNull TextView cancelButton,
      @NonNull LinearLayout questionLayout, @NonNull TextView recoveryQuestionText,
      @NonNull EditText answerInput, @NonNull TextView submitAnswerButton,
      @NonNull LinearLayout behaviorLayout, @NonNull TextView behaviorProgressText,
      @NonNull TextView behaviorQuestionText, @NonNull TextView firstOption,
      @NonNull TextView secondOption, @NonNull TextView thirdOption, @NonNull TextView quitButton,
      @NonNull LinearLayout revealLayout, @NonNull LinearLayout pinContainer,
      @NonNull TextView pinText, @NonNull FrameLayout patternContainer,
      @NonNull PatternLockView patternView, @NonNull TextView revealDoneButton,
      @NonNull LinearLayout failLayout, @NonNull TextView failDoneButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.introLayout = introLayout;
    this.startButton = startButton;
    this.fingerprintButton = fingerprintButton;
    this.cancelButton = cancelButton;
    this.questionLayout = questionLayout;
    this.recoveryQuestionText = recoveryQuestionText;
    this.answerInput = answerInput;
    this.submitAnswerButton = submitAnswerButton;
    this.behaviorLayout = behaviorLayout;
    this.behaviorProgressText = behaviorProgressText;
    this.behaviorQuestionText = behaviorQuestionText;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.quitButton = quitButton;
    this.revealLayout = revealLayout;
    this.pinContainer = pinContainer;
    this.pinText = pinText;
    this.patternContainer = patternContainer;
    this.patternView = patternView;
    this.revealDoneButton = revealDoneButton;
    this.failLayout = failLayout;
    this.failDoneButton = failDoneButton;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so no cast is needed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is left unattached for the
   * caller to place.
   */
  @NonNull
  public static PatternSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets the inflater build layout params for the root that suit that container,
   * even though the inflater itself never attaches the root. attachToParent true needs a non-null
   * parent, because addView is called on it directly.
   */
  @NonNull
  public static PatternSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true LayoutInflater returns the parent instead of the
    // new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.sun_pattern_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A child of the wrong type fails with ClassCastException at its assignment, because the generic
   * lookup result is cast to the local's declared type, rather than with the missing-view message.
   */
  @NonNull
  public static PatternSettingsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the constructor call and
    // landing on the throw below with id still holding the id being tried.
    missingId: {
      // The lookups run in field declaration order and stop at the first miss, so later ids are
      // never searched once one is absent.
      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.introLayout;
      LinearLayout introLayout = ViewBindings.findChildViewById(rootView, id);
      if (introLayout == null) {
        break missingId;
      }

      id = R.id.W1;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.e1;
      TextView fingerprintButton = ViewBindings.findChildViewById(rootView, id);
      if (fingerprintButton == null) {
        break missingId;
      }

      id = R.id.O0;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.questionLayout;
      LinearLayout questionLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.recoveryQuestionText;
      TextView recoveryQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (recoveryQuestionText == null) {
        break missingId;
      }

      id = R.id.answerInput;
      // Example: if answerInput is absent, the seven lookups before it succeed, id holds
      // R.id.answerInput at the break, the lookups from Y1 onward never run, and the message ends
      // in id/answerInput.
      EditText answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.Y1;
      TextView submitAnswerButton = ViewBindings.findChildViewById(rootView, id);
      if (submitAnswerButton == null) {
        break missingId;
      }

      id = R.id.behaviorLayout;
      LinearLayout behaviorLayout = ViewBindings.findChildViewById(rootView, id);
      if (behaviorLayout == null) {
        break missingId;
      }

      id = R.id.behaviorProgressText;
      TextView behaviorProgressText = ViewBindings.findChildViewById(rootView, id);
      if (behaviorProgressText == null) {
        break missingId;
      }

      id = R.id.behaviorQuestionText;
      TextView behaviorQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (behaviorQuestionText == null) {
        break missingId;
      }

      id = R.id.f0;
      TextView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.g0;
      TextView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.h0;
      TextView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.i1;
      TextView quitButton = ViewBindings.findChildViewById(rootView, id);
      if (quitButton == null) {
        break missingId;
      }

      id = R.id.revealLayout;
      LinearLayout revealLayout = ViewBindings.findChildViewById(rootView, id);
      if (revealLayout == null) {
        break missingId;
      }

      id = R.id.pinContainer;
      LinearLayout pinContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinContainer == null) {
        break missingId;
      }

      id = R.id.pinText;
      TextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.patternContainer;
      FrameLayout patternContainer = ViewBindings.findChildViewById(rootView, id);
      if (patternContainer == null) {
        break missingId;
      }

      id = R.id.patternView;
      PatternLockView patternView = ViewBindings.findChildViewById(rootView, id);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.d1;
      TextView revealDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (revealDoneButton == null) {
        break missingId;
      }

      id = R.id.failLayout;
      LinearLayout failLayout = ViewBindings.findChildViewById(rootView, id);
      if (failLayout == null) {
        break missingId;
      }

      id = R.id.b1;
      TextView failDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (failDoneButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; this check is
      // reached only after all twenty-four children were found.
      return new PatternSettingsBinding((LinearLayout) rootView, titleBar, introLayout,
          startButton, fingerprintButton, cancelButton, questionLayout, recoveryQuestionText,
          answerInput, submitAnswerButton, behaviorLayout, behaviorProgressText,
          behaviorQuestionText, firstOption, secondOption, thirdOption, quitButton, revealLayout,
          pinContainer, pinText, patternContainer, patternView, revealDoneButton, failLayout,
          failDoneButton);
    }
    // getResourceName returns the package:type/entry form, so the message shows a name ending in
    // id/titleBar, for instance, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
