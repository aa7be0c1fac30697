/*
 * Holds typed references to the widgets of the view_game_controller layout so callers can reach
 * them without their own findViewById calls. Callers either use inflate, which builds the view
 * tree and hands its root to bind, or call bind directly on a tree they already inflated. bind
 * resolves each child once, and the constructor stores them in final fields. The binding is
 * read-only after that, and getRoot returns the top ConstraintLayout for placing in a window or
 * parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;
import com.gardetec.noon.ui.widgets.SettingImage;
import com.gardetec.noon.ui.widgets.StrokeView;

/**
 * Every field is final and set only by the constructor, so a binding always points into the tree
 * it was bound from; inflating again yields a new binding rather than updating this one.
 */
public final class GameControllerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView assets;

    @NonNull
    public final SettingImage btnSetting;

    @NonNull
    public final LinearLayoutCompat btnWithdraw;

    @NonNull
    public final StrokeView coinAdd;

    @NonNull
    public final ImageView iconHb;

    @NonNull
    public final ConstraintLayout notice;

    @NonNull
    public final TextView noticeContent;

    @NonNull
    public final ImageView noticeIcon;

    /**
     * Declared as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View statusBar;

    @NonNull
    public final ConstraintLayout toolBar;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final MediumTextView userId;

    @NonNull
    public final ImageView withdraw;

    /**
     * Stores the given views as they are and checks nothing itself; the null checks happen in
     * bind, the normal way to build an instance.
     */
    public GameControllerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView assets,
                                  @NonNull SettingImage btnSetting, @NonNull LinearLayoutCompat btnWithdraw,
                                  @NonNull StrokeView coinAdd, @NonNull ImageView iconHb,
                                  @NonNull ConstraintLayout notice, @NonNull TextView noticeContent,
                                  @NonNull ImageView noticeIcon, @NonNull View statusBar, @NonNull ConstraintLayout toolBar,
                                  @NonNull ImageView userAvatar, @NonNull MediumTextView userId,
                                  @NonNull ImageView withdraw) {
        this.rootView = rootView;
        this.assets = assets;
        this.btnSetting = btnSetting;
        this.btnWithdraw = btnWithdraw;
        this.coinAdd = coinAdd;
        this.iconHb = iconHb;
        this.notice = notice;
        this.noticeContent = noticeContent;
        this.noticeIcon = noticeIcon;
        this.statusBar = statusBar;
        this.toolBar = toolBar;
        this.userAvatar = userAvatar;
        this.userId = userId;
        this.withdraw = withdraw;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root comes back detached and the caller must place it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflates with attach set to false and adds the view afterwards, because inflating with
        // attach true would return the parent instead of the layout root that bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(R.layout.view_game_controller, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameControllerBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one ends in an error naming its ID.
        int id;
        // The labeled block acts as a shared exit: each failed lookup breaks out with id still
        // holding the ID it just searched for, and only a complete pass reaches the return inside
        // the block.
        missingId: {
            // Lookups run in field order and stop at the first null; for example, if both notice
            // and userId are absent, the error names notice and userId is never searched.
            id = R.id.assets;
            TextView assets = ViewBindings.findChildViewById(rootView, id);
            if (assets == null) {
                break missingId;
            }

            id = R.id.btnSetting;
            SettingImage btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.btnWithdraw;
            LinearLayoutCompat btnWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (btnWithdraw == null) {
                break missingId;
            }

            id = R.id.coinAdd;
            StrokeView coinAdd = ViewBindings.findChildViewById(rootView, id);
            if (coinAdd == null) {
                break missingId;
            }

            id = R.id.iconHb;
            ImageView iconHb = ViewBindings.findChildViewById(rootView, id);
            if (iconHb == null) {
                break missingId;
            }

            id = R.id.notice;
            ConstraintLayout notice = ViewBindings.findChildViewById(rootView, id);
            if (notice == null) {
                break missingId;
            }

            id = R.id.noticeContent;
            TextView noticeContent = ViewBindings.findChildViewById(rootView, id);
            if (noticeContent == null) {
                break missingId;
            }

            id = R.id.noticeIcon;
            ImageView noticeIcon = ViewBindings.findChildViewById(rootView, id);
            if (noticeIcon == null) {
                break missingId;
            }

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.userAvatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }

            id = R.id.userId;
            MediumTextView userId = ViewBindings.findChildViewById(rootView, id);
            if (userId == null) {
                break missingId;
            }

            id = R.id.withdraw;
            ImageView withdraw = ViewBindings.findChildViewById(rootView, id);
            if (withdraw == null) {
                break missingId;
            }

            // The root is cast without a check, so a tree whose top view is not a ConstraintLayout
            // fails here with ClassCastException, even though every child was found.
            return new GameControllerBinding((ConstraintLayout) rootView, assets, btnSetting, btnWithdraw,
                    coinAdd, iconHb, notice, noticeContent, noticeIcon, statusBar, toolBar, userAvatar,
                    userId, withdraw);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
