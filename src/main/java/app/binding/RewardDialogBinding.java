/*
 * Gives typed access to the reward dialog layout. That layout has a ConstraintLayout root holding
 * a content container, coin images, reward and money text, a countdown, a status-bar view and an
 * ExpressView. inflate builds the layout and passes its root to bind. bind looks up thirteen
 * children by ID in a fixed order and throws on the first one missing. Only when all are found
 * does it build the binding with the root cast to ConstraintLayout.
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
import com.gardetec.noon.adv.widgets.ExpressView;
import com.gardetec.noon.ui.widgets.CoinRewardView;
import com.gardetec.noon.ui.widgets.CountdownTextView;
import com.gardetec.noon.ui.widgets.GradientTextView;

public final class RewardDialogBinding implements ViewBinding {
  /**
   * Root of the dialog layout, returned by getRoot; it is a separate object from the content
   * field.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final CoinRewardView coinReward;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CountdownTextView countdown;

  @NonNull
  public final ExpressView express;

  @NonNull
  public final ImageView header;

  @NonNull
  public final ImageView light;

  @NonNull
  public final GradientTextView reward;

  @NonNull
  public final TextView rewardMoney;

  /**
   * Typed only as View, so bind accepts any kind of view with this ID.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tipsDouble;

  @NonNull
  public final TextView userId;

  /**
   * The constructor stores its fourteen arguments as given and checks none of them; bind is the
   * path that guarantees they all come from one layout.
   */
  public RewardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReceive,
      @NonNull ImageView coin, @NonNull CoinRewardView coinReward,
      @NonNull ConstraintLayout content, @NonNull CountdownTextView countdown,
      @NonNull ExpressView express, @NonNull ImageView header, @NonNull ImageView light,
      @NonNull GradientTextView reward, @NonNull TextView rewardMoney, @NonNull View statusBar,
      @NonNull TextView tipsDouble, @NonNull TextView userId) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.coin = coin;
    this.coinReward = coinReward;
    this.content = content;
    this.countdown = countdown;
    this.express = express;
    this.header = header;
    this.light = light;
    this.reward = reward;
    this.rewardMoney = rewardMoney;
    this.statusBar = statusBar;
    this.tipsDouble = tipsDouble;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the dialog layout detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, root is the dialog layout itself rather than any parent.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    // Attaching needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the exception names the first missing one.
    int id;
    missingId: {
      // The lookups follow this order, from btnReceive to userId, so a missing btnReceive hides
      // any later missing views from the message.
      id = R.id.btnReceive;
      TextView btnReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.coin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coinReward;
      CoinRewardView coinReward = ViewBindings.findChildViewById(rootView, id);
      if (coinReward == null) {
        break missingId;
      }

      // content is a child container found by ID, not the root; code that uses it works inside the
      // dialog layout.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.countdown;
      CountdownTextView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.express;
      ExpressView express = ViewBindings.findChildViewById(rootView, id);
      if (express == null) {
        break missingId;
      }

      id = R.id.header;
      ImageView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.light;
      ImageView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.reward;
      GradientTextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.rewardMoney;
      TextView rewardMoney = ViewBindings.findChildViewById(rootView, id);
      if (rewardMoney == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // A missing statusBar is still fatal, even though any View type is accepted for it.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tipsDouble;
      TextView tipsDouble = ViewBindings.findChildViewById(rootView, id);
      if (tipsDouble == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the root cast fails if the layout root
      // is not a ConstraintLayout.
      return new RewardDialogBinding((ConstraintLayout) rootView, btnReceive, coin, coinReward,
          content, countdown, express, header, light, reward, rewardMoney, statusBar, tipsDouble,
          userId);
    }
    // Converts the int left in id into a name like package:id/userId, so the message names the
    // first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
