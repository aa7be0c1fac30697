/*
 * Binds the activity_coin layout, exposing twenty-one child views of assorted widget types plus
 * the ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds each child
 * by ID in a fixed order and constructs the binding only when every one is found. Fields are
 * public and final, so callers read views straight off the binding for as long as that tree is in
 * use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.BannerView;
import com.gardetec.noon.adv.widgets.ExpressView;
import com.gardetec.noon.ui.widgets.CoinView;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.MediumTextView;
import com.gardetec.noon.ui.widgets.ToolBarView;
import com.google.android.material.card.MaterialCardView;

public final class CoinActivityBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the binding promises only that some view carries this ID, not what
   * class it is.
   */
  @NonNull
  public final View assetsLine;

  @NonNull
  public final TextView assetsTitle;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final MaterialCardView btnWith;

  @NonNull
  public final TextView btnWithText;

  @NonNull
  public final CoinView coin;

  @NonNull
  public final ExpressView express;

  @NonNull
  public final MediumTextView feedback;

  /**
   * A ConstraintLayout below the root. group, groupBtn, groupIcon and groupTitle are all looked up
   * from the root, so each is found wherever it sits beneath the root, not necessarily inside
   * group.
   */
  @NonNull
  public final ConstraintLayout group;

  @NonNull
  public final MediumTextView groupBtn;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView groupTitle;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView money;

  @NonNull
  public final LinearLayoutCompat platform;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tips;

  @NonNull
  public final LinearLayoutCompat tipsLayout;

  @NonNull
  public final TextView tipsTitle;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final FrameLayout withdraw;

  /**
   * The constructor checks nothing and stores whatever it is given, so building a binding directly
   * skips the non-null guarantee that bind provides. Arguments are positional and six of them are
   * TextViews, so swapping two of those still compiles.
   */
  public CoinActivityBinding(ConstraintLayout rootView, View assetsLine, TextView assetsTitle,
      BannerView banner, MaterialCardView btnWith, TextView btnWithText, CoinView coin,
      ExpressView express, MediumTextView feedback, ConstraintLayout group,
      MediumTextView groupBtn, ImageView groupIcon, TextView groupTitle, LoadingView loading,
      TextView money, LinearLayoutCompat platform, SwipeRefreshLayout swipeRefresh, TextView tips,
      LinearLayoutCompat tipsLayout, TextView tipsTitle, ToolBarView toolBar, FrameLayout withdraw) {
    this.rootView = rootView;
    this.assetsLine = assetsLine;
    this.assetsTitle = assetsTitle;
    this.banner = banner;
    this.btnWith = btnWith;
    this.btnWithText = btnWithText;
    this.coin = coin;
    this.express = express;
    this.feedback = feedback;
    this.group = group;
    this.groupBtn = groupBtn;
    this.groupIcon = groupIcon;
    this.groupTitle = groupTitle;
    this.loading = loading;
    this.money = money;
    this.platform = platform;
    this.swipeRefresh = swipeRefresh;
    this.tips = tips;
    this.tipsLayout = tipsLayout;
    this.tipsTitle = tipsTitle;
    this.toolBar = toolBar;
    this.withdraw = withdraw;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. With attachToParent true, the root is added after
    // inflation and before binding.
    View root = inflater.inflate(R.layout.activity_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinActivityBinding bind(@NonNull View rootView) {
    // Holds the ID last tried. With twenty-one lookups, this is what lets the exception name the
    // exact missing view instead of reporting a general failure.
    int id;
    missingId: {
      // Each lookup searches all descendants of the root, so a view nested at any depth is found.
      // If two descendants share an ID, the one reached first in child order is returned.
      id = R.id.assetsLine;
      View assetsLine = ViewBindings.findChildViewById(rootView, id);
      if (assetsLine == null) {
        break missingId;
      }

      id = R.id.assetsTitle;
      TextView assetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetsTitle == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnWith;
      MaterialCardView btnWith = ViewBindings.findChildViewById(rootView, id);
      if (btnWith == null) {
        break missingId;
      }

      id = R.id.btnWithText;
      TextView btnWithText = ViewBindings.findChildViewById(rootView, id);
      if (btnWithText == null) {
        break missingId;
      }

      id = R.id.coin;
      CoinView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.express;
      ExpressView express = ViewBindings.findChildViewById(rootView, id);
      if (express == null) {
        break missingId;
      }

      id = R.id.feedback;
      MediumTextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.group;
      // The generic lookup takes its type from this local. A view under R.id.group of a different
      // class therefore throws ClassCastException at this assignment instead of taking the
      // missing-view path.
      ConstraintLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      MediumTextView groupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.groupIcon;
      ImageView groupIcon = ViewBindings.findChildViewById(rootView, id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.platform;
      LinearLayoutCompat platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayoutCompat tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tipsTitle;
      TextView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.withdraw;
      FrameLayout withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The root is cast here,
      // after all lookups, so a root that is not a ConstraintLayout fails only once every child
      // has been found.
      return new CoinActivityBinding((ConstraintLayout) rootView, assetsLine, assetsTitle, banner,
          btnWith, btnWithText, coin, express, feedback, group, groupBtn, groupIcon, groupTitle,
          loading, money, platform, swipeRefresh, tips, tipsLayout, tipsTitle, toolBar, withdraw);
    }
    // Reached only through a break. For example, if tipsLayout is the first absent view, id equals
    // R.id.tipsLayout and the message ends with the entry name tipsLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws rather than returning null, so callers of bind and inflate always get either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
