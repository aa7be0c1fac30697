/*
 * Holds typed references to the views of the withdraw dialog layout, so callers reach each child
 * without repeated lookups. Either inflate overload builds the tree from R.layout.dialog_withdraw
 * and hands its root to bind. bind finds all eleven named children and passes them to the
 * constructor, and it can also be called on a tree inflated elsewhere. Every reference is final
 * and non-null once built, so the binding reflects the tree as it was at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gardetec.noon.R;

public final class WithdrawDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout; getRoot returns it, and it is the view callers show or attach.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final LottieAnimationView bg;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnContinue;

  /**
   * content is a ConstraintLayout here, while MainActivityBinding binds the same id, R.id.content,
   * as a FrameLayout, so the class is fixed per layout, not per id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final ImageView platform;

  @NonNull
  public final TextView statusTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat userInfo;

  public WithdrawDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull LottieAnimationView bg,
      @NonNull ImageView btnClose, @NonNull TextView btnContinue,
      @NonNull ConstraintLayout content, @NonNull TextView money, @NonNull TextView nickName,
      @NonNull ImageView platform, @NonNull TextView statusTips, @NonNull TextView title,
      @NonNull LinearLayoutCompat userInfo) {
    this.rootView = rootView;
    this.animation = animation;
    this.bg = bg;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.content = content;
    this.money = money;
    this.nickName = nickName;
    this.platform = platform;
    this.statusTips = statusTips;
    this.title = title;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root itself rather than
   * parent, and parent only supplies layout parameters; passing attachToParent true with a null
   * parent fails at addView.
   */
  @NonNull
  public static WithdrawDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing child in this
    // order, and later children are not checked; e.g. if animation exists but bg does not, id is
    // R.id.bg at the break.
    missingId: {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.bg;
      LottieAnimationView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.platform;
      ImageView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.statusTips;
      TextView statusTips = ViewBindings.findChildViewById(rootView, id);
      if (statusTips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userInfo;
      LinearLayoutCompat userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here even when every child was found.
      return new WithdrawDialogBinding((ConstraintLayout) rootView, animation, bg, btnClose,
          btnContinue, content, money, nickName, platform, statusTips, title, userInfo);
    }
    // getResourceName gives a full package:type/entry name, e.g. one ending in id/bg, so the
    // message points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
