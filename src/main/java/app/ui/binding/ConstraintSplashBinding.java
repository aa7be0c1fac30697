/*
 * Binds a ConstraintLayout-rooted splash and login layout with fourteen required children. These
 * include a policy check image, several text views, a logo layout, a login button and panel, four
 * login-option rows and an AdSplash view. inflate builds the tree from R.layout.P and hands its
 * root to bind. bind checks the children one after another and either builds the binding with all
 * fourteen references or throws for the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.plugin.view.AdSplash;

public final class ConstraintSplashBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AdSplash adSplash;

  public final TextView loginMethodText;

  public final ImageView policyCheck;

  public final LinearLayoutCompat logoLayout;

  public final LinearLayoutCompat loginButton;

  public final LinearLayoutCompat loginPanel;

  public final LinearLayoutCompat defaultLoginOption;

  public final LinearLayoutCompat wechatLoginOption;

  public final LinearLayoutCompat alipayLoginOption;

  public final LinearLayoutCompat qqLoginOption;

  public final TextView helpButton;

  public final TextView title;

  public final TextView statusText;

  public final TextView policyText;

  /**
   * Arguments run in the order bind finds the views: policyCheck, title, helpButton, logoLayout,
   * statusText, policyText, loginButton, loginPanel, loginMethodText, the four option rows, then
   * adSplash. Callers must pass them in that order, which differs from the field order above.
   */
  public ConstraintSplashBinding(ConstraintLayout rootView, ImageView policyCheck, TextView title,
      TextView helpButton, LinearLayoutCompat logoLayout, TextView statusText, TextView policyText,
      LinearLayoutCompat loginButton, LinearLayoutCompat loginPanel, TextView loginMethodText, LinearLayoutCompat defaultLoginOption,
      LinearLayoutCompat wechatLoginOption, LinearLayoutCompat alipayLoginOption, LinearLayoutCompat qqLoginOption,
      AdSplash adSplash) {
    this.rootView = rootView;
    this.adSplash = adSplash;
    this.loginMethodText = loginMethodText;
    this.policyCheck = policyCheck;
    this.logoLayout = logoLayout;
    this.loginButton = loginButton;
    this.loginPanel = loginPanel;
    this.defaultLoginOption = defaultLoginOption;
    this.wechatLoginOption = wechatLoginOption;
    this.alipayLoginOption = alipayLoginOption;
    this.qqLoginOption = qqLoginOption;
    this.helpButton = helpButton;
    this.title = title;
    this.statusText = statusText;
    this.policyText = policyText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ConstraintSplashBinding bind(View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The lookup order fixes which id is reported. For example, if both R.id.n and R.id.p are
      // absent, only R.id.n is named, because the break happens at the first null.
      id = R.id.n;
      ImageView policyCheck = ViewBindings.findChildViewById(rootView, id);
      if (policyCheck == null) {
        break missingId;
      }

      id = R.id.p;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.V4;
      LinearLayoutCompat logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.y6;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.I6;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.J6;
      LinearLayoutCompat loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // loginPanel and loginMethodText are separate required views. A layout holding only one of
      // them still fails to bind.
      id = R.id.S7;
      LinearLayoutCompat loginPanel = ViewBindings.findChildViewById(rootView, id);
      if (loginPanel == null) {
        break missingId;
      }

      id = R.id.T7;
      TextView loginMethodText = ViewBindings.findChildViewById(rootView, id);
      if (loginMethodText == null) {
        break missingId;
      }

      // The four login-option rows are each required. Any one of them missing aborts binding, even
      // when the other three are present.
      id = R.id.U7;
      LinearLayoutCompat defaultLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (defaultLoginOption == null) {
        break missingId;
      }

      id = R.id.V7;
      LinearLayoutCompat wechatLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginOption == null) {
        break missingId;
      }

      id = R.id.W7;
      LinearLayoutCompat alipayLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (alipayLoginOption == null) {
        break missingId;
      }

      id = R.id.X7;
      LinearLayoutCompat qqLoginOption = ViewBindings.findChildViewById(rootView, id);
      if (qqLoginOption == null) {
        break missingId;
      }

      // AdSplash is checked last. Its absence is reported only after all thirteen earlier views
      // were found, and it is the only child here whose type comes from the plugin view package.
      id = R.id.w9;
      AdSplash adSplash = ViewBindings.findChildViewById(rootView, id);
      if (adSplash == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException instead
      // of the missing-view exception.
      return new ConstraintSplashBinding((ConstraintLayout) rootView, policyCheck, title, helpButton, logoLayout,
          statusText, policyText, loginButton, loginPanel, loginMethodText, defaultLoginOption, wechatLoginOption, alipayLoginOption, qqLoginOption, adSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintSplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConstraintSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root rather than parent. Attaching
    // happens below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.P, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
