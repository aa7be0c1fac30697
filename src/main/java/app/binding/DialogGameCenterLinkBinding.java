/*
 * Binds the views of the dialog_game_center_link layout to typed final fields. inflate builds the
 * layout without attaching it, adds it to the parent on request, and hands the root to bind. bind
 * looks up each required child by id and builds the binding only when all are present; otherwise
 * it throws with the name of the first missing id. Callers read views through the fields and the
 * root through getRoot.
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

/**
 * When built by bind, every field is a descendant of rootView found by id.
 */
public final class DialogGameCenterLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actions;

  @NonNull
  public final LinearLayoutCompat btnBrowser;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayoutCompat btnCopy;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView link;

  @NonNull
  public final LinearLayoutCompat linkCard;

  @NonNull
  public final TextView linkLabel;

  @NonNull
  public final TextView linkTips;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  public DialogGameCenterLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actions, @NonNull LinearLayoutCompat btnBrowser,
      @NonNull ImageView btnClose, @NonNull LinearLayoutCompat btnCopy,
      @NonNull TextView btnStart, @NonNull TextView link, @NonNull LinearLayoutCompat linkCard,
      @NonNull TextView linkLabel, @NonNull TextView linkTips, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.actions = actions;
    this.btnBrowser = btnBrowser;
    this.btnClose = btnClose;
    this.btnCopy = btnCopy;
    this.btnStart = btnStart;
    this.link = link;
    this.linkCard = linkCard;
    this.linkLabel = linkLabel;
    this.linkTips = linkTips;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameCenterLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which is what bind needs; attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.dialog_game_center_link, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameCenterLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameCenterLinkBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its id.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view that was
    // not found, in the order the fields are declared.
    missingId: {
      id = R.id.actions;
      // findChildViewById searches the views under rootView and returns null when none has the id.
      LinearLayoutCompat actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.btnBrowser;
      LinearLayoutCompat btnBrowser = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowser == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      LinearLayoutCompat btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.link;
      TextView link = ViewBindings.findChildViewById(rootView, id);
      if (link == null) {
        break missingId;
      }

      id = R.id.linkCard;
      LinearLayoutCompat linkCard = ViewBindings.findChildViewById(rootView, id);
      if (linkCard == null) {
        break missingId;
      }

      id = R.id.linkLabel;
      TextView linkLabel = ViewBindings.findChildViewById(rootView, id);
      if (linkLabel == null) {
        break missingId;
      }

      id = R.id.linkTips;
      TextView linkTips = ViewBindings.findChildViewById(rootView, id);
      if (linkTips == null) {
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

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogGameCenterLinkBinding((ConstraintLayout) rootView, actions, btnBrowser,
          btnClose, btnCopy, btnStart, link, linkCard, linkLabel, linkTips, title, titleLayout);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
