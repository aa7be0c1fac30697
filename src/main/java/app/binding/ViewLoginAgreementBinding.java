/*
 * Binds the view_login_agreement layout's root ConstraintLayout and six required children to final
 * fields. Both inflate overloads end in bind, which finds each child by id in field order and
 * throws naming the first one missing. The constructor only stores its arguments.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class ViewLoginAgreementBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat agreementBtn;

  /**
   * Typed as the app's MediumTextView, so the layout element with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final MediumTextView agreementContent;

  @NonNull
  public final TextView agreementTips;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnRefuse;

  public ViewLoginAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat agreementBtn, @NonNull MediumTextView agreementContent,
      @NonNull TextView agreementTips, @NonNull TextView agreementTitle,
      @NonNull TextView btnAgree, @NonNull TextView btnRefuse) {
    this.rootView = rootView;
    this.agreementBtn = agreementBtn;
    this.agreementContent = agreementContent;
    this.agreementTips = agreementTips;
    this.agreementTitle = agreementTitle;
    this.btnAgree = btnAgree;
    this.btnRefuse = btnRefuse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params resolve against it; attaching happens below, so
    // bind gets the inflated root and not the parent.
    View root = inflater.inflate(R.layout.view_login_agreement, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginAgreementBinding bind(@NonNull View rootView) {
    // The first child view that is not found is reported by its id.
    int id;
    // Leaving the block by break skips the constructor call, and id then names the missing child.
    missingId: {
      id = R.id.agreementBtn;
      LinearLayoutCompat agreementBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreementBtn == null) {
        break missingId;
      }

      id = R.id.agreementContent;
      MediumTextView agreementContent = ViewBindings.findChildViewById(rootView, id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.agreementTips;
      TextView agreementTips = ViewBindings.findChildViewById(rootView, id);
      if (agreementTips == null) {
        break missingId;
      }

      id = R.id.agreementTitle;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.btnAgree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btnRefuse;
      TextView btnRefuse = ViewBindings.findChildViewById(rootView, id);
      if (btnRefuse == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed.
      return new ViewLoginAgreementBinding((ConstraintLayout) rootView, agreementBtn,
          agreementContent, agreementTips, agreementTitle, btnAgree, btnRefuse);
    }
    // getResourceName gives the package:type/name form of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
