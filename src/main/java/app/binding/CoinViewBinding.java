/*
 * Binds R.layout.view_coin to typed fields for avatar, channel, nickName, recyclerView and
 * userInfo. inflate produces the tree unattached and hands its root to bind, which collects the
 * five children and builds the binding or throws naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class CoinViewBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView channel;

  @NonNull
  public final TextView nickName;

  /**
   * The binding only holds the RecyclerView; nothing here sets anything on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * userInfo is a RelativeLayout here but a LinearLayoutCompat in WithdrawDialogBinding, and
   * nickName is shared the same way; each layout fixes the class behind a shared id.
   */
  @NonNull
  public final RelativeLayout userInfo;

  public CoinViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView channel, @NonNull TextView nickName, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout userInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.channel = channel;
    this.nickName = nickName;
    this.recyclerView = recyclerView;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each id is stored before its lookup so the throw below can report it; e.g. a layout with
    // avatar and channel but no nickName stops at R.id.nickName and never looks up recyclerView or
    // userInfo.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.userInfo;
      RelativeLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five lookups succeed, so a wrong root
      // type shows up as a cast error rather than a missing-id message.
      return new CoinViewBinding((ConstraintLayout) rootView, avatar, channel, nickName,
          recyclerView, userInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
