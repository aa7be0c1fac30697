/*
 * Binds R.layout.view_apps_banner to typed fields for a Banner from the com.youth.banner library,
 * two image views and a text view. inflate and bind follow the same steps as the other bindings:
 * inflate unattached, optionally add to parent, then look up each child and throw on the first one
 * missing.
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
import com.youth.banner.Banner;

public final class AppsBannerBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * bannerView here is a Banner, while MainActivityBinding binds R.id.bannerView as a
   * MainBannerView; the id is shared, but each layout supplies its own class.
   */
  @NonNull
  public final Banner bannerView;

  @NonNull
  public final ImageView bgCover1;

  @NonNull
  public final ImageView bgCover2;

  @NonNull
  public final TextView fg1;

  public AppsBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerView,
      @NonNull ImageView bgCover1, @NonNull ImageView bgCover2, @NonNull TextView fg1) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.bgCover1 = bgCover1;
    this.bgCover2 = bgCover2;
    this.fg1 = fg1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_apps_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppsBannerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookup order is bannerView, bgCover1, bgCover2, fg1, so if both covers were absent the
    // message would name bgCover1.
    missingId: {
      id = R.id.bannerView;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.bgCover1;
      ImageView bgCover1 = ViewBindings.findChildViewById(rootView, id);
      if (bgCover1 == null) {
        break missingId;
      }

      id = R.id.bgCover2;
      ImageView bgCover2 = ViewBindings.findChildViewById(rootView, id);
      if (bgCover2 == null) {
        break missingId;
      }

      id = R.id.fg1;
      TextView fg1 = ViewBindings.findChildViewById(rootView, id);
      if (fg1 == null) {
        break missingId;
      }

      return new AppsBannerBinding((ConstraintLayout) rootView, bannerView, bgCover1, bgCover2,
          fg1);
    }
    // getResourceName turns the int id back into a readable package:type/entry string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
