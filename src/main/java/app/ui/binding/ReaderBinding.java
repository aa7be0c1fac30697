/*
 * Gives typed access to the views of layout R.layout.B, rooted in a ConstraintLayout. Its children
 * are a PageFlipReaderView, a TitleBar, two SeekBars, a SwitchCompat, several layout panels, a
 * plain View and twenty-four TextViews. inflate builds the tree and always passes its root to
 * bind. bind resolves thirty-six children one by one by ID and returns a binding only if every
 * lookup succeeds; otherwise it throws a NullPointerException that names the first missing ID. The
 * constructor only stores views, and all fields are final, so an instance reflects a single view
 * tree for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.fenmerio.sun.ui.widget.reader.PageFlipReaderView;

public final class ReaderBinding implements ViewBinding {
  /**
   * The same object bind received. Its type matches the unchecked cast in bind, so the layout's
   * root must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView chapterTitle;

  @NonNull
  public final TextView chapterCount;

  @NonNull
  public final TextView pageIndex;

  @NonNull
  public final TextView pageTotal;

  @NonNull
  public final TextView brightnessLabel;

  @NonNull
  public final TextView fontSizeLabel;

  @NonNull
  public final TextView nightModeLabel;

  @NonNull
  public final TextView lineSpacingLabel;

  @NonNull
  public final TextView marginLabel;

  @NonNull
  public final TextView fontLabel;

  @NonNull
  public final TextView colorLabel;

  /**
   * Declared as TextView, so whatever sits at R.id.U1 must be a TextView or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final TextView prevButton;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView menuLabel;

  /**
   * A ConstraintLayout found below the root by R.id.K2. It is a separate field from rootView even
   * though both share a type.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final LinearLayout settingsPanel;

  /**
   * Typed as the AppCompat LinearLayoutCompat rather than the platform LinearLayout used by the
   * other panels. Changing the layout class at R.id.P6 means changing this type too.
   */
  @NonNull
  public final LinearLayoutCompat toolbarCompat;

  @NonNull
  public final LinearLayout seekPanel;

  /**
   * The PageFlipReaderView looked up by R.id.E8. This class only stores it and calls none of its
   * methods.
   */
  @NonNull
  public final PageFlipReaderView pageFlipReader;

  /**
   * Both SeekBars are plain references. No listener or range is set here, so any progress handling
   * is left to the code that holds the binding.
   */
  @NonNull
  public final SeekBar brightnessSeek;

  @NonNull
  public final SeekBar fontSeek;

  @NonNull
  public final LinearLayout optionsPanel;

  /**
   * Typed as a plain View, so a view of any class at R.id.R9 passes bind, but callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View divider;

  /**
   * No checked-state listener is attached here; the switch is exposed as found.
   */
  @NonNull
  public final SwitchCompat nightModeSwitch;

  @NonNull
  public final TextView pageLabel;

  @NonNull
  public final TextView chapterLabel;

  @NonNull
  public final TextView progressLabel;

  @NonNull
  public final TextView spacingLabel;

  @NonNull
  public final TextView paddingLabel;

  @NonNull
  public final TextView styleLabel;

  /**
   * Found by R.id.gb. The TitleBars in ListBinding and LoadingTitleBinding both use R.id.eb
   * instead.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView hintLabel;

  @NonNull
  public final TextView tipLabel;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView statusLabel;

  /**
   * Takes the root and thirty-six children by position. Adding or reordering a view means changing
   * this signature, the field list and the call in bind together. Many adjacent parameters are
   * TextViews, so swapped arguments still compile and would silently bind the wrong views.
   */
  public ReaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull TextView chapterTitle, @NonNull TextView chapterCount, @NonNull TextView pageIndex,
      @NonNull TextView pageTotal, @NonNull TextView brightnessLabel,
      @NonNull TextView fontSizeLabel, @NonNull TextView nightModeLabel,
      @NonNull TextView lineSpacingLabel, @NonNull TextView marginLabel, @NonNull TextView fontLabel,
      @NonNull TextView colorLabel, @NonNull TextView prevButton, @NonNull TextView nextButton,
      @NonNull TextView menuLabel, @NonNull ConstraintLayout bottomBar,
      @NonNull LinearLayout settingsPanel, @NonNull LinearLayoutCompat toolbarCompat,
      @NonNull LinearLayout seekPanel, @NonNull PageFlipReaderView pageFlipReader,
      @NonNull SeekBar brightnessSeek, @NonNull SeekBar fontSeek,
      @NonNull LinearLayout optionsPanel, @NonNull View divider, @NonNull SwitchCompat nightModeSwitch,
      @NonNull TextView pageLabel, @NonNull TextView chapterLabel, @NonNull TextView progressLabel,
      @NonNull TextView spacingLabel, @NonNull TextView paddingLabel, @NonNull TextView styleLabel,
      @NonNull TitleBar titleBar, @NonNull TextView hintLabel, @NonNull TextView tipLabel,
      @NonNull TextView footerLabel, @NonNull TextView statusLabel) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.chapterTitle = chapterTitle;
    this.chapterCount = chapterCount;
    this.pageIndex = pageIndex;
    this.pageTotal = pageTotal;
    this.brightnessLabel = brightnessLabel;
    this.fontSizeLabel = fontSizeLabel;
    this.nightModeLabel = nightModeLabel;
    this.lineSpacingLabel = lineSpacingLabel;
    this.marginLabel = marginLabel;
    this.fontLabel = fontLabel;
    this.colorLabel = colorLabel;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.menuLabel = menuLabel;
    this.bottomBar = bottomBar;
    this.settingsPanel = settingsPanel;
    this.toolbarCompat = toolbarCompat;
    this.seekPanel = seekPanel;
    this.pageFlipReader = pageFlipReader;
    this.brightnessSeek = brightnessSeek;
    this.fontSeek = fontSeek;
    this.optionsPanel = optionsPanel;
    this.divider = divider;
    this.nightModeSwitch = nightModeSwitch;
    this.pageLabel = pageLabel;
    this.chapterLabel = chapterLabel;
    this.progressLabel = progressLabel;
    this.spacingLabel = spacingLabel;
    this.paddingLabel = paddingLabel;
    this.styleLabel = styleLabel;
    this.titleBar = titleBar;
    this.hintLabel = hintLabel;
    this.tipLabel = tipLabel;
    this.footerLabel = footerLabel;
    this.statusLabel = statusLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is kept false so the call returns the new root, not the parent. Passing parent still
    // lets the inflater give the root layout params. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.B, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before looking it up and breaks out on the first null. For
    // example, if R.id.f1 and R.id.x6 are both absent, the loop stops at R.id.f1, and that is the
    // name reported below.
    missingId: {
      id = R.id.t0;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.J0;
      TextView chapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (chapterTitle == null) {
        break missingId;
      }

      id = R.id.K0;
      TextView chapterCount = ViewBindings.findChildViewById(rootView, id);
      if (chapterCount == null) {
        break missingId;
      }

      id = R.id.f1;
      TextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.g1;
      TextView pageTotal = ViewBindings.findChildViewById(rootView, id);
      if (pageTotal == null) {
        break missingId;
      }

      id = R.id.o1;
      TextView brightnessLabel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLabel == null) {
        break missingId;
      }

      id = R.id.p1;
      TextView fontSizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeLabel == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView nightModeLabel = ViewBindings.findChildViewById(rootView, id);
      if (nightModeLabel == null) {
        break missingId;
      }

      id = R.id.F1;
      TextView lineSpacingLabel = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingLabel == null) {
        break missingId;
      }

      id = R.id.I1;
      TextView marginLabel = ViewBindings.findChildViewById(rootView, id);
      if (marginLabel == null) {
        break missingId;
      }

      id = R.id.Q1;
      TextView fontLabel = ViewBindings.findChildViewById(rootView, id);
      if (fontLabel == null) {
        break missingId;
      }

      id = R.id.T1;
      TextView colorLabel = ViewBindings.findChildViewById(rootView, id);
      if (colorLabel == null) {
        break missingId;
      }

      id = R.id.U1;
      TextView prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.V1;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.Z1;
      TextView menuLabel = ViewBindings.findChildViewById(rootView, id);
      if (menuLabel == null) {
        break missingId;
      }

      id = R.id.K2;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.x6;
      LinearLayout settingsPanel = ViewBindings.findChildViewById(rootView, id);
      if (settingsPanel == null) {
        break missingId;
      }

      id = R.id.P6;
      LinearLayoutCompat toolbarCompat = ViewBindings.findChildViewById(rootView, id);
      if (toolbarCompat == null) {
        break missingId;
      }

      id = R.id.f7;
      LinearLayout seekPanel = ViewBindings.findChildViewById(rootView, id);
      if (seekPanel == null) {
        break missingId;
      }

      id = R.id.E8;
      // The target type is inferred from this declaration. A view of another class at R.id.E8
      // fails with ClassCastException, not the missing-view exception.
      PageFlipReaderView pageFlipReader = ViewBindings.findChildViewById(rootView, id);
      if (pageFlipReader == null) {
        break missingId;
      }

      id = R.id.g9;
      SeekBar brightnessSeek = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeek == null) {
        break missingId;
      }

      id = R.id.h9;
      SeekBar fontSeek = ViewBindings.findChildViewById(rootView, id);
      if (fontSeek == null) {
        break missingId;
      }

      id = R.id.o9;
      LinearLayout optionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.R9;
      // Because the declared type is View, this lookup can fail only when nothing has the ID,
      // never because of a class mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.Z9;
      SwitchCompat nightModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (nightModeSwitch == null) {
        break missingId;
      }

      id = R.id.aa;
      TextView pageLabel = ViewBindings.findChildViewById(rootView, id);
      if (pageLabel == null) {
        break missingId;
      }

      id = R.id.ba;
      TextView chapterLabel = ViewBindings.findChildViewById(rootView, id);
      if (chapterLabel == null) {
        break missingId;
      }

      id = R.id.ca;
      TextView progressLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressLabel == null) {
        break missingId;
      }

      id = R.id.da;
      TextView spacingLabel = ViewBindings.findChildViewById(rootView, id);
      if (spacingLabel == null) {
        break missingId;
      }

      id = R.id.ea;
      TextView paddingLabel = ViewBindings.findChildViewById(rootView, id);
      if (paddingLabel == null) {
        break missingId;
      }

      id = R.id.fa;
      TextView styleLabel = ViewBindings.findChildViewById(rootView, id);
      if (styleLabel == null) {
        break missingId;
      }

      id = R.id.gb;
      // This ID differs from the one the other title-bar bindings use; a layout that keeps its
      // TitleBar under R.id.eb would fail here.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.pb;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.tb;
      TextView tipLabel = ViewBindings.findChildViewById(rootView, id);
      if (tipLabel == null) {
        break missingId;
      }

      id = R.id.ub;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.vb;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      // Reached only after all thirty-six lookups succeed. Arguments must follow the constructor's
      // parameter order exactly.
      return new ReaderBinding((ConstraintLayout) rootView, headerLayout, chapterTitle, chapterCount,
          pageIndex, pageTotal, brightnessLabel, fontSizeLabel, nightModeLabel, lineSpacingLabel,
          marginLabel, fontLabel, colorLabel, prevButton, nextButton, menuLabel, bottomBar,
          settingsPanel, toolbarCompat, seekPanel, pageFlipReader, brightnessSeek, fontSeek,
          optionsPanel, divider, nightModeSwitch, pageLabel, chapterLabel, progressLabel,
          spacingLabel, paddingLabel, styleLabel, titleBar, hintLabel, tipLabel, footerLabel,
          statusLabel);
    }
    // id still holds the ID whose lookup failed. getResourceName turns it into package:type/entry
    // text, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
