/*
 * Binds layout R.layout.F, a ConstraintLayout root holding a PatternLockView, a TitleBar and four
 * TextViews. Callers use either inflate overload or pass an existing view to bind. Both inflate
 * paths end in bind, which looks up the six children by id in field order and throws
 * NullPointerException for the first one that is absent. The PatternLockView and TitleBar come
 * back as their concrete types, so users of the binding need no casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * ViewBinding for F.xml.
 */
public final class PatternLockBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    public final ConstraintLayout root;

    /** 提示文本。 */
    public final TextView hintText;

    /** 消息文本。 */
    public final TextView messageText;

    /** 错误文本。 */
    public final TextView errorText;

    /** 图案锁视图。 */
    public final PatternLockView patternLockView;

    /** 忘记文本。 */
    public final TextView forgotText;

    /** 标题栏。 */
    public final TitleBar titleBar;

    /**
     * Plain field assignment; no lookups or null checks happen here.
     */
    public PatternLockBinding(
        ConstraintLayout root,
        TextView hintText,
        TextView messageText,
        TextView errorText,
        PatternLockView patternLockView,
        TextView forgotText,
        TitleBar titleBar
    ) {
        this.root = root;
        this.hintText = hintText;
        this.messageText = messageText;
        this.errorText = errorText;
        this.patternLockView = patternLockView;
        this.forgotText = forgotText;
        this.titleBar = titleBar;
    }

    /**
     * 将视图绑定为 PatternLockBinding。
     */
    public static PatternLockBinding bind(View view) {
        int id = R.id.h1;
        TextView hintText = ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.K1;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.A4;
        TextView errorText = ViewBindings.findChildViewById(view, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.F6;
        // findChildViewById is generic, so the declared type drives the cast at this assignment; a
        // view with id F6 of another class fails here with ClassCastException rather than at the
        // null check.
        PatternLockView patternLockView = ViewBindings.findChildViewById(view, id);
        if (patternLockView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.S9;
        TextView forgotText = ViewBindings.findChildViewById(view, id);
        if (forgotText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.eb;
        // R.id.eb is also read as titleBar in RecyclerTitleBinding; each lookup stays inside its
        // own view tree.
        TitleBar titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Reached only after all six children exist; the root cast can still throw
        // ClassCastException.
        return new PatternLockBinding(
            (ConstraintLayout) view,
            hintText,
            messageText,
            errorText,
            patternLockView,
            forgotText,
            titleBar
        );
    }

    /**
     * 从布局文件 Inflate F.xml。
     */
    public static PatternLockBinding inflate(LayoutInflater inflater) {
        // A null parent and false mean the root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate F.xml。
     */
    public static PatternLockBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the return value is the layout root that bind expects.
        View root = inflater.inflate(R.layout.F, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
