/*
 * Binds view_feed_post, a ConstraintLayout root holding two EditTexts, a Lottie animation, several
 * TextViews, three LinearLayoutCompat containers and a nested ConstraintLayout named success.
 * inflate creates the tree and delegates to bind. bind resolves fifteen ids one after another into
 * locals and passes them to the constructor in the same order. Every field is final and set once,
 * so the binding fixes the views that existed when bind ran; views later added or replaced under
 * those ids are not picked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetec.noon.R;

public final class FeedPostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final LinearLayoutCompat accountLayout;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView btnPost;

  @NonNull
  public final TextView btnSuccess;

  @NonNull
  public final TextView editTitle;

  @NonNull
  public final EditText feedCustom;

  @NonNull
  public final LinearLayoutCompat feedHeader;

  @NonNull
  public final TextView feedMax;

  @NonNull
  public final TextView feedSubTitle;

  @NonNull
  public final TextView feedSubTitle2;

  @NonNull
  public final ConstraintLayout success;

  @NonNull
  public final TextView successTitle;

  @NonNull
  public final LinearLayoutCompat tipsLayout;

  /**
   * Views are taken by position. Many share the type TextView, so a swapped argument in bind's
   * call would still compile but wire the wrong views; the two lists must change together.
   */
  public FeedPostBinding(@NonNull ConstraintLayout rootView, @NonNull EditText account,
      @NonNull LinearLayoutCompat accountLayout, @NonNull TextView accountTitle,
      @NonNull LottieAnimationView animation, @NonNull TextView btnPost,
      @NonNull TextView btnSuccess, @NonNull TextView editTitle, @NonNull EditText feedCustom,
      @NonNull LinearLayoutCompat feedHeader, @NonNull TextView feedMax,
      @NonNull TextView feedSubTitle, @NonNull TextView feedSubTitle2,
      @NonNull ConstraintLayout success, @NonNull TextView successTitle,
      @NonNull LinearLayoutCompat tipsLayout) {
    this.rootView = rootView;
    this.account = account;
    this.accountLayout = accountLayout;
    this.accountTitle = accountTitle;
    this.animation = animation;
    this.btnPost = btnPost;
    this.btnSuccess = btnSuccess;
    this.editTitle = editTitle;
    this.feedCustom = feedCustom;
    this.feedHeader = feedHeader;
    this.feedMax = feedMax;
    this.feedSubTitle = feedSubTitle;
    this.feedSubTitle2 = feedSubTitle2;
    this.success = success;
    this.successTitle = successTitle;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until the view is added to
    // some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached so bind gets the layout's root rather than the parent; the
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_feed_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedPostBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The fifteen lookups run in declaration order and the first null stops the rest; for example,
    // if both feedMax and success are missing, the error names feedMax because it is checked
    // earlier.
    missingId: {
      id = R.id.account;
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      LinearLayoutCompat accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.animation;
      // The layout must declare a LottieAnimationView, or a subclass, under animation; any other
      // class throws ClassCastException on this assignment.
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.btnPost;
      TextView btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.btnSuccess;
      TextView btnSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnSuccess == null) {
        break missingId;
      }

      id = R.id.editTitle;
      TextView editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.feedCustom;
      EditText feedCustom = ViewBindings.findChildViewById(rootView, id);
      if (feedCustom == null) {
        break missingId;
      }

      id = R.id.feedHeader;
      LinearLayoutCompat feedHeader = ViewBindings.findChildViewById(rootView, id);
      if (feedHeader == null) {
        break missingId;
      }

      id = R.id.feedMax;
      TextView feedMax = ViewBindings.findChildViewById(rootView, id);
      if (feedMax == null) {
        break missingId;
      }

      id = R.id.feedSubTitle;
      TextView feedSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedSubTitle == null) {
        break missingId;
      }

      id = R.id.feedSubTitle2;
      TextView feedSubTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (feedSubTitle2 == null) {
        break missingId;
      }

      id = R.id.success;
      // findChildViewById searches every level beneath the root, so nested containers and their
      // contents are found without walking their parents first.
      ConstraintLayout success = ViewBindings.findChildViewById(rootView, id);
      if (success == null) {
        break missingId;
      }

      id = R.id.successTitle;
      TextView successTitle = ViewBindings.findChildViewById(rootView, id);
      if (successTitle == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayoutCompat tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // rootView is cast only after every lookup has passed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new FeedPostBinding((ConstraintLayout) rootView, account, accountLayout, accountTitle,
          animation, btnPost, btnSuccess, editTitle, feedCustom, feedHeader, feedMax, feedSubTitle,
          feedSubTitle2, success, successTitle, tipsLayout);
    }
    // getResourceName returns the package:type/entry form, so the message ends in id/tipsLayout
    // when the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
