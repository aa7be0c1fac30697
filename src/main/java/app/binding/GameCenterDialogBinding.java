/*
 * Binds the dialog_game_center layout: a close image, a start text, a LinearLayoutCompat content
 * area holding a MediumTextView message, and a title text inside a RelativeLayout, all under a
 * ConstraintLayout root. inflate creates the view tree and hands its root to bind, which looks up
 * each child and builds the binding through the constructor. Callers then read the final fields to
 * set text and listeners, and add getRoot to a window or container.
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
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class GameCenterDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnStart;

    @NonNull
    public final LinearLayoutCompat content;

    /**
     * Typed as the app's MediumTextView, so the view found under this ID must be that class or a
     * subclass.
     */
    @NonNull
    public final MediumTextView message;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Keeps the given views unchecked; only bind verifies that each one exists.
     */
    public GameCenterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
                                    @NonNull TextView btnStart, @NonNull LinearLayoutCompat content,
                                    @NonNull MediumTextView message, @NonNull TextView title,
                                    @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnStart = btnStart;
        this.content = content;
        this.message = message;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameCenterDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root stays detached and its XML layout params are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GameCenterDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated with attach false so the layout root itself is returned and can be cast in
        // bind; the later addView runs only on request and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_game_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameCenterDialogBinding bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one ends in an error naming its ID.
        int id;
        // Every lookup shares this exit: breaking out skips the return and leaves id naming the
        // view that was not found.
        missingId: {
            // Lookups run in field order and stop at the first null; for example, with both title
            // and titleLayout absent, only title is reported.
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnStart;
            TextView btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.message;
            MediumTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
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

            // The root is cast without a check, so binding a tree whose top view is not a
            // ConstraintLayout throws ClassCastException here after all six children were found.
            return new GameCenterDialogBinding((ConstraintLayout) rootView, btnClose, btnStart, content,
                    message, title, titleLayout);
        }
        // Resolves the numeric ID to its full resource name so the NullPointerException message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
