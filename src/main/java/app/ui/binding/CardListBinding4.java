/*
 * Gives typed access to the seven required children of layout R.layout.u0 and its ConstraintLayout
 * root. inflate creates the tree, optionally attaches it, and delegates to bind. bind resolves the
 * IDs one by one and fails on the first one that is absent, before any binding object exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.google.android.material.card.MaterialCardView;

public final class CardListBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView posterImage;

  /**
   * Bound from R.id.E2; the constructor parameter is cardCastText.
   */
  @NonNull
  public final TextView countText;

  @NonNull
  public final ConstraintLayout detailContainer;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Bound from R.id.Za through the cardTimeText parameter. PlayerPageBinding reads the same ID as
   * a GradientTextView within its own tree.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Parameter names differ from field names (card becomes cardView, cardDataList becomes tagList),
   * so the argument order in bind is the only link between each ID and its field.
   */
  public CardListBinding4(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card,
      @NonNull ImageView cardImage, @NonNull TextView cardCastText,
      @NonNull ConstraintLayout cardContent, @NonNull RecyclerView cardDataList,
      @NonNull ImageView cardArrow, @NonNull TextView cardTimeText) {
    this.rootView = rootView;
    this.cardView = card;
    this.posterImage = cardImage;
    this.countText = cardCastText;
    this.detailContainer = cardContent;
    this.tagList = cardDataList;
    this.arrowImage = cardArrow;
    this.nameText = cardTimeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardListBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardListBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.u0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardListBinding4 bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The labeled block exits early on the first null lookup, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.X0;
      // The generic result is cast to the declared type at this assignment. A view of a different
      // class under this ID throws ClassCastException rather than yielding null.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.D2;
      ImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.E2;
      TextView cardCastText = ViewBindings.findChildViewById(rootView, id);
      if (cardCastText == null) {
        break missingId;
      }

      id = R.id.F2;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      id = R.id.I8;
      RecyclerView cardDataList = ViewBindings.findChildViewById(rootView, id);
      if (cardDataList == null) {
        break missingId;
      }

      id = R.id.i9;
      ImageView cardArrow = ViewBindings.findChildViewById(rootView, id);
      if (cardArrow == null) {
        break missingId;
      }

      id = R.id.Za;
      TextView cardTimeText = ViewBindings.findChildViewById(rootView, id);
      if (cardTimeText == null) {
        break missingId;
      }

      // Every required view was found; the root must be a ConstraintLayout for this cast to
      // succeed.
      return new CardListBinding4((ConstraintLayout) rootView, card, cardImage, cardCastText,
          cardContent, cardDataList, cardArrow, cardTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
