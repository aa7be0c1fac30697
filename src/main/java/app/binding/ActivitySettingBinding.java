/*
 * Gives the settings screen typed access to its sections, rows, switches, dividers, toolbar and
 * version text, all found once when the layout is bound. inflate builds the tree from the settings
 * layout, may add it to a parent, and passes the root to bind. bind looks up all twenty-six
 * children by id in a fixed order and calls the constructor only after every lookup succeeds, so a
 * holder exists only when every view was found. Fields are public and final and are set once in
 * the constructor, and the layout root must be a ConstraintLayout.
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
import com.gardetec.noon.ui.widgets.SettingItemView;
import com.gardetec.noon.ui.widgets.SettingSwitchView;
import com.gardetec.noon.ui.widgets.ToolBarView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * audio, game, login, privacy, system and user are section containers of type
   * LinearLayoutCompat. Each is looked up by its own id, and none may be absent.
   */
  @NonNull
  public final LinearLayoutCompat audio;

  @NonNull
  public final LinearLayoutCompat game;

  @NonNull
  public final LinearLayoutCompat login;

  @NonNull
  public final LinearLayoutCompat privacy;

  @NonNull
  public final SettingItemView setAgreement;

  @NonNull
  public final SettingItemView setClean;

  /**
   * setDivider and setGameLine are declared as plain View, so a view of any type under those ids
   * satisfies bind. Unlike the typed rows, they cannot fail with a cast.
   */
  @NonNull
  public final View setDivider;

  @NonNull
  public final SettingItemView setFeed;

  @NonNull
  public final SettingItemView setGame;

  @NonNull
  public final View setGameLine;

  /**
   * setGuide, setMusic, setSound and setVibration are SettingSwitchView rows, a different type
   * from the SettingItemView rows declared around them. Each id must resolve to a view of exactly
   * its declared type or its lookup fails with a cast error.
   */
  @NonNull
  public final SettingSwitchView setGuide;

  @NonNull
  public final SettingItemView setHelp;

  @NonNull
  public final SettingItemView setLogoff;

  @NonNull
  public final SettingItemView setLogout;

  @NonNull
  public final SettingSwitchView setMusic;

  @NonNull
  public final SettingItemView setPrivacy;

  @NonNull
  public final SettingItemView setShare;

  @NonNull
  public final SettingSwitchView setSound;

  @NonNull
  public final SettingItemView setStyle;

  @NonNull
  public final SettingItemView setUser;

  /**
   * setVersion is a SettingItemView row, separate from the plain TextView named version declared
   * below.
   */
  @NonNull
  public final SettingItemView setVersion;

  @NonNull
  public final SettingSwitchView setVibration;

  @NonNull
  public final LinearLayoutCompat system;

  @NonNull
  public final ToolBarView toolBar;

  @NonNull
  public final LinearLayoutCompat user;

  /**
   * version is a TextView looked up under its own id. It is the last child checked in bind.
   */
  @NonNull
  public final TextView version;

  /**
   * Arguments come in alphabetical order of their ids, the same order bind finds them in. Many of
   * them share a type, so swapping two arguments of the same type would still compile but would
   * bind the wrong views.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat audio, @NonNull LinearLayoutCompat game,
      @NonNull LinearLayoutCompat login, @NonNull LinearLayoutCompat privacy,
      @NonNull SettingItemView setAgreement, @NonNull SettingItemView setClean,
      @NonNull View setDivider, @NonNull SettingItemView setFeed, @NonNull SettingItemView setGame,
      @NonNull View setGameLine, @NonNull SettingSwitchView setGuide,
      @NonNull SettingItemView setHelp, @NonNull SettingItemView setLogoff,
      @NonNull SettingItemView setLogout, @NonNull SettingSwitchView setMusic,
      @NonNull SettingItemView setPrivacy, @NonNull SettingItemView setShare,
      @NonNull SettingSwitchView setSound, @NonNull SettingItemView setStyle,
      @NonNull SettingItemView setUser, @NonNull SettingItemView setVersion,
      @NonNull SettingSwitchView setVibration, @NonNull LinearLayoutCompat system,
      @NonNull ToolBarView toolBar, @NonNull LinearLayoutCompat user, @NonNull TextView version) {
    this.rootView = rootView;
    this.audio = audio;
    this.game = game;
    this.login = login;
    this.privacy = privacy;
    this.setAgreement = setAgreement;
    this.setClean = setClean;
    this.setDivider = setDivider;
    this.setFeed = setFeed;
    this.setGame = setGame;
    this.setGameLine = setGameLine;
    this.setGuide = setGuide;
    this.setHelp = setHelp;
    this.setLogoff = setLogoff;
    this.setLogout = setLogout;
    this.setMusic = setMusic;
    this.setPrivacy = setPrivacy;
    this.setShare = setShare;
    this.setSound = setSound;
    this.setStyle = setStyle;
    this.setUser = setUser;
    this.setVersion = setVersion;
    this.setVibration = setVibration;
    this.system = system;
    this.toolBar = toolBar;
    this.user = user;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload for callers that add the root to the window themselves, for example
    // through setContentView with getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can build layout parameters. Attaching is left to
    // the explicit addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in alphabetical order from audio to version. id always holds the view currently
    // being looked up, so the error reports only the first missing one, even if several are
    // absent.
    missingId: {
      id = R.id.audio;
      LinearLayoutCompat audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.game;
      LinearLayoutCompat game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.login;
      LinearLayoutCompat login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.privacy;
      LinearLayoutCompat privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.setAgreement;
      SettingItemView setAgreement = ViewBindings.findChildViewById(rootView, id);
      if (setAgreement == null) {
        break missingId;
      }

      id = R.id.setClean;
      SettingItemView setClean = ViewBindings.findChildViewById(rootView, id);
      if (setClean == null) {
        break missingId;
      }

      // The divider views are required just like the rows, so a layout without setDivider fails to
      // bind even when every row is present.
      id = R.id.setDivider;
      View setDivider = ViewBindings.findChildViewById(rootView, id);
      if (setDivider == null) {
        break missingId;
      }

      id = R.id.setFeed;
      SettingItemView setFeed = ViewBindings.findChildViewById(rootView, id);
      if (setFeed == null) {
        break missingId;
      }

      id = R.id.setGame;
      SettingItemView setGame = ViewBindings.findChildViewById(rootView, id);
      if (setGame == null) {
        break missingId;
      }

      id = R.id.setGameLine;
      View setGameLine = ViewBindings.findChildViewById(rootView, id);
      if (setGameLine == null) {
        break missingId;
      }

      id = R.id.setGuide;
      SettingSwitchView setGuide = ViewBindings.findChildViewById(rootView, id);
      if (setGuide == null) {
        break missingId;
      }

      id = R.id.setHelp;
      SettingItemView setHelp = ViewBindings.findChildViewById(rootView, id);
      if (setHelp == null) {
        break missingId;
      }

      id = R.id.setLogoff;
      SettingItemView setLogoff = ViewBindings.findChildViewById(rootView, id);
      if (setLogoff == null) {
        break missingId;
      }

      id = R.id.setLogout;
      SettingItemView setLogout = ViewBindings.findChildViewById(rootView, id);
      if (setLogout == null) {
        break missingId;
      }

      // The four switch rows are checked in alphabetical order among the other rows rather than as
      // a group, so their place in the failure order follows their ids.
      id = R.id.setMusic;
      SettingSwitchView setMusic = ViewBindings.findChildViewById(rootView, id);
      if (setMusic == null) {
        break missingId;
      }

      id = R.id.setPrivacy;
      SettingItemView setPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (setPrivacy == null) {
        break missingId;
      }

      id = R.id.setShare;
      SettingItemView setShare = ViewBindings.findChildViewById(rootView, id);
      if (setShare == null) {
        break missingId;
      }

      id = R.id.setSound;
      SettingSwitchView setSound = ViewBindings.findChildViewById(rootView, id);
      if (setSound == null) {
        break missingId;
      }

      id = R.id.setStyle;
      SettingItemView setStyle = ViewBindings.findChildViewById(rootView, id);
      if (setStyle == null) {
        break missingId;
      }

      id = R.id.setUser;
      SettingItemView setUser = ViewBindings.findChildViewById(rootView, id);
      if (setUser == null) {
        break missingId;
      }

      id = R.id.setVersion;
      SettingItemView setVersion = ViewBindings.findChildViewById(rootView, id);
      if (setVersion == null) {
        break missingId;
      }

      id = R.id.setVibration;
      SettingSwitchView setVibration = ViewBindings.findChildViewById(rootView, id);
      if (setVibration == null) {
        break missingId;
      }

      id = R.id.system;
      LinearLayoutCompat system = ViewBindings.findChildViewById(rootView, id);
      if (system == null) {
        break missingId;
      }

      // toolBar must resolve to a ToolBarView. Because the lookup is generic, a view of another
      // type under this id throws ClassCastException at this assignment rather than returning
      // null.
      id = R.id.toolBar;
      ToolBarView toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.user;
      LinearLayoutCompat user = ViewBindings.findChildViewById(rootView, id);
      if (user == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeed. The root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, audio, game, login, privacy,
          setAgreement, setClean, setDivider, setFeed, setGame, setGameLine, setGuide, setHelp,
          setLogoff, setLogout, setMusic, setPrivacy, setShare, setSound, setStyle, setUser,
          setVersion, setVibration, system, toolBar, user, version);
    }
    // Turns the failing numeric id into its resource name so the NullPointerException names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
