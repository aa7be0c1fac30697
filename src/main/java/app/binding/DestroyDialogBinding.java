/*
 * Binds the dialog_destroy layout, which mixes standard views with the custom CountdownTextView
 * and MediumTextView widgets, to fourteen typed fields plus its ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind checks each required ID in field order and reaches
 * the constructor only when all fourteen are present. The resulting object just holds the views,
 * so text, state and click handling are set up by whoever owns the binding.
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

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.CountdownTextView;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class DestroyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat account;

  @NonNull
  public final TextView accountTips;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView agreementBox;

  @NonNull
  public final LinearLayoutCompat agreementBtn;

  @NonNull
  public final LinearLayoutCompat agreementCheck;

  /**
   * Declared as CountdownTextView, so the layout element with ID btnAgree must be that class or a
   * subclass. Any other type makes bind throw ClassCastException when it assigns the looked-up
   * view.
   */
  @NonNull
  public final CountdownTextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  @NonNull
  public final LinearLayoutCompat tipsLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userAvatar;

  /**
   * userId, userMoneyHb and userMoneyShare are all MediumTextView. Changing one of them to a plain
   * TextView in the layout requires changing its type here, in the constructor and in bind.
   */
  @NonNull
  public final MediumTextView userId;

  @NonNull
  public final MediumTextView userMoneyHb;

  @NonNull
  public final MediumTextView userMoneyShare;

  /**
   * Takes views that are already resolved and checks nothing itself. Anyone calling it directly
   * must pass non-null children of the same tree, as bind does.
   */
  public DestroyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat account, @NonNull TextView accountTips,
      @NonNull TextView agreement, @NonNull ImageView agreementBox,
      @NonNull LinearLayoutCompat agreementBtn, @NonNull LinearLayoutCompat agreementCheck,
      @NonNull CountdownTextView btnAgree, @NonNull TextView btnRefuse,
      @NonNull LinearLayoutCompat tipsLayout, @NonNull TextView title,
      @NonNull ImageView userAvatar, @NonNull MediumTextView userId,
      @NonNull MediumTextView userMoneyHb, @NonNull MediumTextView userMoneyShare) {
    this.rootView = rootView;
    this.account = account;
    this.accountTips = accountTips;
    this.agreement = agreement;
    this.agreementBox = agreementBox;
    this.agreementBtn = agreementBtn;
    this.agreementCheck = agreementCheck;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
    this.tipsLayout = tipsLayout;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userId = userId;
    this.userMoneyHb = userMoneyHb;
    this.userMoneyShare = userMoneyShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DestroyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestroyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only shapes the root's layout
    // params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_destroy, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestroyDialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The fourteen checks run one after another. A layout missing both title and userAvatar
      // reports only title, since title comes first; once title is restored, the next failure
      // names userAvatar.
      id = R.id.account;
      LinearLayoutCompat account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountTips;
      TextView accountTips = ViewBindings.findChildViewById(rootView, id);
      if (accountTips == null) {
        break missingId;
      }

      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.agreementBox;
      ImageView agreementBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementBox == null) {
        break missingId;
      }

      id = R.id.agreementBtn;
      LinearLayoutCompat agreementBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreementBtn == null) {
        break missingId;
      }

      id = R.id.agreementCheck;
      LinearLayoutCompat agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      CountdownTextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayoutCompat tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userId;
      MediumTextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.userMoneyHb;
      MediumTextView userMoneyHb = ViewBindings.findChildViewById(rootView, id);
      if (userMoneyHb == null) {
        break missingId;
      }

      id = R.id.userMoneyShare;
      MediumTextView userMoneyShare = ViewBindings.findChildViewById(rootView, id);
      if (userMoneyShare == null) {
        break missingId;
      }

      // All fourteen lookups succeeded. The remaining risk is the root cast, which throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DestroyDialogBinding((ConstraintLayout) rootView, account, accountTips, agreement,
          agreementBox, agreementBtn, agreementCheck, btnAgree, btnRefuse, tipsLayout, title,
          userAvatar, userId, userMoneyHb, userMoneyShare);
    }
    // id holds the failing ID, which is turned into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
