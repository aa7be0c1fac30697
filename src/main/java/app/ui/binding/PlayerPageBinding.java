/*
 * Binds layout R.layout.T, a ConstraintLayout root with twenty-three required children that
 * include a VideoPlayer, two RecyclerViews, a LoadingView, a TitleBar and several
 * GradientTextViews. inflate creates the tree, optionally attaches it, and passes it to bind. bind
 * looks up every child in a fixed order. Only when all of them exist does it call the constructor,
 * which copies each argument into its final field. One absent ID stops the whole binding with an
 * exception naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.android.iplayer.widget.VideoPlayer;
import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class PlayerPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actorText;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Bound from R.id.N0; the constructor receives it as introText.
   */
  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final LinearLayoutCompat tagsLayout;

  @NonNull
  public final RecyclerView relatedList;

  /**
   * Bound from R.id.d8 as a GradientTextView, passed in as labelText.
   */
  @NonNull
  public final GradientTextView priceText;

  /**
   * Bound from R.id.h8, passed in as subLabelText.
   */
  @NonNull
  public final TextView ratingText;

  /**
   * dividerTop and dividerBottom are plain Views from R.id.e9 and R.id.q9, so any view class at
   * those IDs is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView descriptionText;

  /**
   * Bound from R.id.Za as a GradientTextView; CardListBinding4 reads that ID as a plain TextView
   * in its own tree.
   */
  @NonNull
  public final GradientTextView titleText;

  /**
   * Bound from R.id.ab through the scoreText parameter.
   */
  @NonNull
  public final TextView directorText;

  /**
   * Bound from R.id.bb through the sourceText parameter.
   */
  @NonNull
  public final TextView genreText;

  /**
   * Bound from R.id.cb through the tagText parameter.
   */
  @NonNull
  public final TextView yearText;

  @NonNull
  public final TextView showNumText;

  /**
   * Bound from R.id.eb, the same ID CardDetailBinding2 uses for its TitleBar.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView episodeNumText;

  /**
   * Bound from R.id.Ac; the lookup requires the view at that ID to be a VideoPlayer.
   */
  @NonNull
  public final VideoPlayer videoPlayer;

  /**
   * Takes twenty-four positional arguments, more than half of them TextViews, so an order change
   * here or in bind compiles and silently misbinds views. Names also shift: introText becomes
   * shareText, labelText becomes priceText, scoreText becomes directorText, and so on.
   */
  public PlayerPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actorText,
      @NonNull FrameLayout frameContainer, @NonNull TextView introText,
      @NonNull TextView timeText, @NonNull ImageView coverImage,
      @NonNull RecyclerView episodeList, @NonNull LoadingView loadingView,
      @NonNull LinearLayoutCompat actionBar, @NonNull LinearLayoutCompat tagsLayout,
      @NonNull RecyclerView relatedList, @NonNull GradientTextView labelText,
      @NonNull TextView subLabelText, @NonNull View dividerTop, @NonNull View dividerBottom,
      @NonNull TextView descriptionText, @NonNull GradientTextView titleText,
      @NonNull TextView scoreText, @NonNull TextView sourceText, @NonNull TextView tagText,
      @NonNull TextView showNumText, @NonNull TitleBar titleBar,
      @NonNull TextView episodeNumText, @NonNull VideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.actorText = actorText;
    this.frameContainer = frameContainer;
    this.shareText = introText;
    this.timeText = timeText;
    this.coverImage = coverImage;
    this.episodeList = episodeList;
    this.loadingView = loadingView;
    this.actionBar = actionBar;
    this.tagsLayout = tagsLayout;
    this.relatedList = relatedList;
    this.priceText = labelText;
    this.ratingText = subLabelText;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.directorText = scoreText;
    this.genreText = sourceText;
    this.yearText = tagText;
    this.showNumText = showNumText;
    this.titleBar = titleBar;
    this.episodeNumText = episodeNumText;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout params only; when attachToParent is true, the addView call below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPageBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // Lookups proceed top to bottom and stop at the first miss. If a layout lacks both R.id.y6 and
    // R.id.Ac, only R.id.y6 is reported, because id holds that value when the break runs.
    missingId: {
      id = R.id.q;
      TextView actorText = ViewBindings.findChildViewById(rootView, id);
      if (actorText == null) {
        break missingId;
      }

      id = R.id.M0;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.N0;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.M2;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.N2;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.o4;
      RecyclerView episodeList = ViewBindings.findChildViewById(rootView, id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.y6;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.w7;
      LinearLayoutCompat actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.y7;
      LinearLayoutCompat tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.R7;
      RecyclerView relatedList = ViewBindings.findChildViewById(rootView, id);
      if (relatedList == null) {
        break missingId;
      }

      id = R.id.d8;
      // Besides existing, this view must be a GradientTextView, or the assignment cast throws
      // ClassCastException.
      GradientTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.h8;
      TextView subLabelText = ViewBindings.findChildViewById(rootView, id);
      if (subLabelText == null) {
        break missingId;
      }

      id = R.id.e9;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.q9;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.U9;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.Za;
      GradientTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ab;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.bb;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      id = R.id.cb;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.db;
      TextView showNumText = ViewBindings.findChildViewById(rootView, id);
      if (showNumText == null) {
        break missingId;
      }

      id = R.id.eb;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.Vb;
      TextView episodeNumText = ViewBindings.findChildViewById(rootView, id);
      if (episodeNumText == null) {
        break missingId;
      }

      id = R.id.Ac;
      VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // Reached only when all twenty-three views are found; the root must be a ConstraintLayout.
      return new PlayerPageBinding((ConstraintLayout) rootView, actorText, frameContainer,
          introText, timeText, coverImage, episodeList, loadingView, actionBar, tagsLayout,
          relatedList, labelText, subLabelText, dividerTop, dividerBottom, descriptionText,
          titleText, scoreText, sourceText, tagText, showNumText, titleBar, episodeNumText,
          videoPlayer);
    }
    // Reports the failing ID by its resource name rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
