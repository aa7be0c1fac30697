/*
 * Binds the dialog_enter_group layout to nine typed children, including the custom LightView and
 * MediumTextView widgets, plus its ConstraintLayout root. Both inflate overloads end in bind. bind
 * resolves each ID in field order and throws on the first that is missing, so a returned instance
 * always has every field set. The binding holds no other state; behaviour such as closing or
 * posting is attached by the code that owns it.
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
import com.gardetec.noon.ui.widgets.LightView;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class EnterGroupDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPost;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView groupLogo;

  @NonNull
  public final LinearLayoutCompat groupTips;

  /**
   * Typed as LightView, so the element with ID light must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LightView light;

  @NonNull
  public final MediumTextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * A RelativeLayout, unlike the other containers in this layout. Changing its type in the XML
   * means changing it here, in the constructor and in bind.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  public EnterGroupDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnPost, @NonNull ConstraintLayout content, @NonNull ImageView groupLogo,
      @NonNull LinearLayoutCompat groupTips, @NonNull LightView light,
      @NonNull MediumTextView subTitle, @NonNull TextView title,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPost = btnPost;
    this.content = content;
    this.groupLogo = groupLogo;
    this.groupTips = groupTips;
    this.light = light;
    this.subTitle = subTitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterGroupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root gets no parent-derived layout params until the
    // caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterGroupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The parent only supplies layout params, and
    // attachment happens once, below.
    View root = inflater.inflate(R.layout.dialog_enter_group, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterGroupDialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource name.
    int id;
    missingId: {
      // Checks run in field order. With btnPost and title both absent, only btnPost is reported,
      // since it is checked first.
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnPost;
      TextView btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      // content is a ConstraintLayout found inside the root by ID, so it is a different view from
      // rootView.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.groupLogo;
      ImageView groupLogo = ViewBindings.findChildViewById(rootView, id);
      if (groupLogo == null) {
        break missingId;
      }

      id = R.id.groupTips;
      LinearLayoutCompat groupTips = ViewBindings.findChildViewById(rootView, id);
      if (groupTips == null) {
        break missingId;
      }

      id = R.id.light;
      LightView light = ViewBindings.findChildViewById(rootView, id);
      if (light == null) {
        break missingId;
      }

      id = R.id.subTitle;
      MediumTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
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

      // Reached only when all nine lookups returned non-null. The root cast still throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new EnterGroupDialogBinding((ConstraintLayout) rootView, btnClose, btnPost, content,
          groupLogo, groupTips, light, subTitle, title, titleLayout);
    }
    // Converts the failing ID into its full resource name, so the message ends in something like
    // ":id/btnClose".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
