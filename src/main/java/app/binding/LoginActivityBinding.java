/*
 * Binds the login screen layout, R.layout.activity_login, to typed fields for its four named
 * children: btnAge, container, progress and splash. inflate builds the tree without attaching and
 * then calls bind, which looks up each child by id and throws if any is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.adv.widgets.SplashView;
import com.gardetec.noon.ui.widgets.LoginProgressView;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView btnAge;

  @NonNull
  public final ConstraintLayout container;

  /**
   * MainActivityBinding also binds R.id.progress as a LoginProgressView, so both screens expect a
   * view of this class under that id.
   */
  @NonNull
  public final LoginProgressView progress;

  @NonNull
  public final SplashView splash;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnAge,
      @NonNull ConstraintLayout container, @NonNull LoginProgressView progress,
      @NonNull SplashView splash) {
    this.rootView = rootView;
    this.btnAge = btnAge;
    this.container = container;
    this.progress = progress;
    this.splash = splash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps the returned view the layout root, which bind needs.
   * The manual addView then attaches it when asked, and a null parent with attachToParent true
   * throws there.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run btnAge, container, progress, splash, and only the first missing one is reported;
    // e.g. a layout lacking both progress and splash reports progress.
    missingId: {
      id = R.id.btnAge;
      ImageView btnAge = ViewBindings.findChildViewById(rootView, id);
      if (btnAge == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progress;
      LoginProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.splash;
      SplashView splash = ViewBindings.findChildViewById(rootView, id);
      if (splash == null) {
        break missingId;
      }

      return new LoginActivityBinding((ConstraintLayout) rootView, btnAge, container, progress,
          splash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
