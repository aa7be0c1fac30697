/*
 * Gives typed access to the activity_adv_test layout: a BannerView, two ExpressView instances, a
 * SplashView and six TextViews whose names start with btn. Inflation and binding work as a chain.
 * inflate creates the tree detached, optionally adds it to a parent, and then calls bind. bind
 * resolves every ID in a fixed order and either returns a complete binding or throws for the first
 * missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.BannerView;
import com.gardetec.noon.adv.widgets.ExpressView;
import com.gardetec.noon.adv.widgets.SplashView;

public final class AdvTestBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerView banner;

  @NonNull
  public final TextView btnBanner;

  @NonNull
  public final TextView btnExpress;

  @NonNull
  public final TextView btnExpressNative;

  @NonNull
  public final TextView btnInsert;

  @NonNull
  public final TextView btnSplash;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final ExpressView express;

  /**
   * Same class as express, so the two are told apart only by their IDs. Swapped IDs in the layout
   * would bind without error.
   */
  @NonNull
  public final ExpressView expressNative;

  @NonNull
  public final SplashView splash;

  /**
   * Takes every view unchecked; callers other than bind must supply non-null references
   * themselves.
   */
  public AdvTestBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner,
      @NonNull TextView btnBanner, @NonNull TextView btnExpress, @NonNull TextView btnExpressNative,
      @NonNull TextView btnInsert, @NonNull TextView btnSplash, @NonNull TextView btnVideo,
      @NonNull ExpressView express, @NonNull ExpressView expressNative,
      @NonNull SplashView splash) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnBanner = btnBanner;
    this.btnExpress = btnExpress;
    this.btnExpressNative = btnExpressNative;
    this.btnInsert = btnInsert;
    this.btnSplash = btnSplash;
    this.btnVideo = btnVideo;
    this.express = express;
    this.expressNative = expressNative;
    this.splash = splash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the root's layout params are resolved. Attaching is done by hand so
    // that root is always the inflated top view.
    View root = inflater.inflate(R.layout.activity_adv_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById's generic return is cast to each local's type. A view of the wrong class
   * under an ID therefore throws ClassCastException at that assignment, not the
   * NullPointerException below.
   */
  @NonNull
  public static AdvTestBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The order of these lookups decides which ID is named when several are missing. For example,
    // with btnInsert and splash both absent, the message names btnInsert.
    missingId: {
      id = R.id.banner;
      BannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnBanner;
      TextView btnBanner = ViewBindings.findChildViewById(rootView, id);
      if (btnBanner == null) {
        break missingId;
      }

      id = R.id.btnExpress;
      TextView btnExpress = ViewBindings.findChildViewById(rootView, id);
      if (btnExpress == null) {
        break missingId;
      }

      id = R.id.btnExpressNative;
      TextView btnExpressNative = ViewBindings.findChildViewById(rootView, id);
      if (btnExpressNative == null) {
        break missingId;
      }

      id = R.id.btnInsert;
      TextView btnInsert = ViewBindings.findChildViewById(rootView, id);
      if (btnInsert == null) {
        break missingId;
      }

      id = R.id.btnSplash;
      TextView btnSplash = ViewBindings.findChildViewById(rootView, id);
      if (btnSplash == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      TextView btnVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.express;
      ExpressView express = ViewBindings.findChildViewById(rootView, id);
      if (express == null) {
        break missingId;
      }

      id = R.id.expressNative;
      ExpressView expressNative = ViewBindings.findChildViewById(rootView, id);
      if (expressNative == null) {
        break missingId;
      }

      id = R.id.splash;
      SplashView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      // The root cast happens only here, after every child is found.
      return new AdvTestBinding((ConstraintLayout) rootView, banner, btnBanner, btnExpress,
          btnExpressNative, btnInsert, btnSplash, btnVideo, express, expressNative, splash);
    }
    // id still holds the value set just before the failed lookup, which is why each step assigns
    // id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
