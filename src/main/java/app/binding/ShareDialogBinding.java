/*
 * Binds dialog_apps_share: inflate builds the tree and bind stores twenty-one descendants plus the
 * ConstraintLayout root in final fields. The types show several groups: a title inside a
 * RelativeLayout, close and cancel controls, four ShareIconViews with four share containers and
 * four numbered title texts, and a loading container with a Material CircularProgressIndicator and
 * a text. bind resolves the views in declaration order and throws on the first missing id, so
 * callers get either every view or an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.ShareIconView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Instances are fixed holders of views. Each inflate call creates a new tree, so two bindings
 * share views only when bind is called twice on the same root.
 */
public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ShareIconView iconDD;

  @NonNull
  public final ShareIconView iconMore;

  @NonNull
  public final ShareIconView iconQQ;

  @NonNull
  public final ShareIconView iconWX;

  /**
   * Here loading is a LinearLayoutCompat, while VideoBinding types the same id as a LoadingView;
   * each binding expects its own class for a shared id.
   */
  @NonNull
  public final LinearLayoutCompat loading;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final LinearLayoutCompat platform;

  @NonNull
  public final LinearLayoutCompat shareDD;

  @NonNull
  public final LinearLayoutCompat shareMore;

  @NonNull
  public final LinearLayoutCompat shareQQ;

  @NonNull
  public final TextView shareTitle1;

  @NonNull
  public final TextView shareTitle2;

  @NonNull
  public final TextView shareTitle3;

  @NonNull
  public final TextView shareTitle4;

  @NonNull
  public final LinearLayoutCompat shareWX;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * The twenty-two parameters include runs of one type (four ShareIconViews, six
   * LinearLayoutCompats, seven TextViews), so a reordered argument still compiles; bind's call and
   * this list must change together.
   */
  public ShareDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancel,
      @NonNull ImageView btnClose, @NonNull ConstraintLayout content,
      @NonNull ShareIconView iconDD, @NonNull ShareIconView iconMore,
      @NonNull ShareIconView iconQQ, @NonNull ShareIconView iconWX,
      @NonNull LinearLayoutCompat loading, @NonNull CircularProgressIndicator loadingProgress,
      @NonNull TextView loadingText, @NonNull LinearLayoutCompat platform,
      @NonNull LinearLayoutCompat shareDD, @NonNull LinearLayoutCompat shareMore,
      @NonNull LinearLayoutCompat shareQQ, @NonNull TextView shareTitle1,
      @NonNull TextView shareTitle2, @NonNull TextView shareTitle3, @NonNull TextView shareTitle4,
      @NonNull LinearLayoutCompat shareWX, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.content = content;
    this.iconDD = iconDD;
    this.iconMore = iconMore;
    this.iconQQ = iconQQ;
    this.iconWX = iconWX;
    this.loading = loading;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.platform = platform;
    this.shareDD = shareDD;
    this.shareMore = shareMore;
    this.shareQQ = shareQQ;
    this.shareTitle1 = shareTitle1;
    this.shareTitle2 = shareTitle2;
    this.shareTitle3 = shareTitle3;
    this.shareTitle4 = shareTitle4;
    this.shareWX = shareWX;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes are not
    // applied yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, because an attached inflate returns the
    // parent and bind would then search from the wrong root.
    View root = inflater.inflate(R.layout.dialog_apps_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order decides which error appears when several views are missing: with iconQQ and
    // titleLayout both absent, the message names iconQQ, and titleLayout is never looked up.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      // btnClose is an ImageView here but a TextView in VideoBinding; a mismatched class throws
      // ClassCastException on this assignment, not the missing-view error.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // content is a ConstraintLayout separate from the root; both are stored, and getRoot returns
      // the root, not content.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.iconDD;
      ShareIconView iconDD = ViewBindings.findChildViewById(rootView, id);
      if (iconDD == null) {
        break missingId;
      }

      id = R.id.iconMore;
      ShareIconView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      id = R.id.iconQQ;
      ShareIconView iconQQ = ViewBindings.findChildViewById(rootView, id);
      if (iconQQ == null) {
        break missingId;
      }

      id = R.id.iconWX;
      ShareIconView iconWX = ViewBindings.findChildViewById(rootView, id);
      if (iconWX == null) {
        break missingId;
      }

      id = R.id.loading;
      LinearLayoutCompat loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      // The layout must use a Material CircularProgressIndicator, or a subclass, under
      // loadingProgress, or this assignment throws ClassCastException.
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.platform;
      LinearLayoutCompat platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.shareDD;
      LinearLayoutCompat shareDD = ViewBindings.findChildViewById(rootView, id);
      if (shareDD == null) {
        break missingId;
      }

      id = R.id.shareMore;
      LinearLayoutCompat shareMore = ViewBindings.findChildViewById(rootView, id);
      if (shareMore == null) {
        break missingId;
      }

      id = R.id.shareQQ;
      LinearLayoutCompat shareQQ = ViewBindings.findChildViewById(rootView, id);
      if (shareQQ == null) {
        break missingId;
      }

      id = R.id.shareTitle1;
      TextView shareTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle1 == null) {
        break missingId;
      }

      id = R.id.shareTitle2;
      TextView shareTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle2 == null) {
        break missingId;
      }

      id = R.id.shareTitle3;
      TextView shareTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle3 == null) {
        break missingId;
      }

      id = R.id.shareTitle4;
      TextView shareTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle4 == null) {
        break missingId;
      }

      id = R.id.shareWX;
      LinearLayoutCompat shareWX = ViewBindings.findChildViewById(rootView, id);
      if (shareWX == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast only after all twenty-one lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ShareDialogBinding((ConstraintLayout) rootView, btnCancel, btnClose, content,
          iconDD, iconMore, iconQQ, iconWX, loading, loadingProgress, loadingText, platform,
          shareDD, shareMore, shareQQ, shareTitle1, shareTitle2, shareTitle3, shareTitle4, shareWX,
          title, titleLayout);
    }
    // This line is reached only through a break, so id holds the first missing view, reported by
    // its full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
