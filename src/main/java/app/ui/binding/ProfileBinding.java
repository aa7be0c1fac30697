/*
 * Maps layout R.layout.F0, rooted at a LinearLayout, onto nineteen typed fields for its required
 * descendants. These include the containers contentLayout and footerLayout, text and image views,
 * a plain separator View and a GradientTextView. Both inflate overloads build the tree, attach it
 * to a parent only when asked, and hand the root to bind. bind checks the children one id at a
 * time in field order and throws a NullPointerException naming the first id it cannot find, so a
 * binding it returns has no null fields. Beyond these final references, the class holds no state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;

/**
 * ViewBinding for F0.xml.
 */
public final class ProfileBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it.
     */
    public final LinearLayout root;

    /** 内容布局。 */
    public final LinearLayout contentLayout;

    /** 标题文本。 */
    public final TextView titleText;

    /** 封面图片。 */
    public final ImageView coverImage;

    /** 作者文本。 */
    public final TextView authorText;

    /** 日期文本。 */
    public final TextView dateText;

    /** 点赞文本。 */
    public final TextView likesText;

    /** 评论文本。 */
    public final TextView commentsText;

    /** 分享文本。 */
    public final TextView sharesText;

    /** 浏览文本。 */
    public final TextView viewsText;

    /** 头像图片。 */
    public final ImageView avatarImage;

    /** 用户名文本。 */
    public final TextView userNameText;

    /** 用户标签文本。 */
    public final TextView userTagText;

    /** 分隔线。 */
    public final View separator;

    /** 底部布局。 */
    public final LinearLayout footerLayout;

    /** 底部文本。 */
    public final TextView footerText;

    /** 渐变文本。 */
    public final GradientTextView gradientText;

    /** 标签文本。 */
    public final TextView tagText;

    /** 额外文本。 */
    public final TextView extraText;

    /** 操作文本。 */
    public final TextView actionText;

    /**
     * Twenty parameters in the same order bind resolves them; there is no validation, so only
     * instances made by bind are guaranteed non-null.
     */
    public ProfileBinding(
        LinearLayout root,
        LinearLayout contentLayout,
        TextView titleText,
        ImageView coverImage,
        TextView authorText,
        TextView dateText,
        TextView likesText,
        TextView commentsText,
        TextView sharesText,
        TextView viewsText,
        ImageView avatarImage,
        TextView userNameText,
        TextView userTagText,
        View separator,
        LinearLayout footerLayout,
        TextView footerText,
        GradientTextView gradientText,
        TextView tagText,
        TextView extraText,
        TextView actionText
    ) {
        // Each assignment fills the public final field of the same name; the fields are never
        // reassigned, so re-inflating the layout needs a new binding.
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.authorText = authorText;
        this.dateText = dateText;
        this.likesText = likesText;
        this.commentsText = commentsText;
        this.sharesText = sharesText;
        this.viewsText = viewsText;
        this.avatarImage = avatarImage;
        this.userNameText = userNameText;
        this.userTagText = userTagText;
        this.separator = separator;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.gradientText = gradientText;
        this.tagText = tagText;
        this.extraText = extraText;
        this.actionText = actionText;
    }

    /**
     * 将视图绑定为 ProfileBinding。
     */
    public static ProfileBinding bind(View view) {
        // Lookups search the whole subtree below view, so a view nested inside contentLayout or
        // footerLayout is still found directly by its own id.
        int id = R.id.j;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            // Throws before any later id is examined, so only the first missing view is reported
            // even if several are absent.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.k;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.l;
        ImageView coverImage = ViewBindings.findChildViewById(view, id);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.m;
        TextView authorText = ViewBindings.findChildViewById(view, id);
        if (authorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.o0;
        TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.p0;
        // likesText, commentsText, sharesText and viewsText are four TextViews resolved back to
        // back from ids p0, q0, r0 and F0; only the id tells them apart.
        TextView likesText = ViewBindings.findChildViewById(view, id);
        if (likesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.q0;
        TextView commentsText = ViewBindings.findChildViewById(view, id);
        if (commentsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.r0;
        TextView sharesText = ViewBindings.findChildViewById(view, id);
        if (sharesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.F0;
        TextView viewsText = ViewBindings.findChildViewById(view, id);
        if (viewsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.V0;
        // avatarImage and coverImage are both ImageView and differ only by id (V0 and l), so
        // swapping those ids in the layout would swap the fields without any error.
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.n1;
        TextView userNameText = ViewBindings.findChildViewById(view, id);
        if (userNameText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.D1;
        TextView userTagText = ViewBindings.findChildViewById(view, id);
        if (userTagText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.E3;
        // Declared as View, so any widget class with id E3 passes; no narrower cast is applied.
        View separator = ViewBindings.findChildViewById(view, id);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.a8;
        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
        if (footerLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.b8;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.c8;
        // The generic lookup casts to GradientTextView at this assignment, so a plain TextView
        // carrying c8 throws ClassCastException here, not the missing-view exception.
        GradientTextView gradientText = ViewBindings.findChildViewById(view, id);
        if (gradientText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.U9;
        TextView tagText = ViewBindings.findChildViewById(view, id);
        if (tagText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Lc;
        TextView extraText = ViewBindings.findChildViewById(view, id);
        if (extraText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Pc;
        TextView actionText = ViewBindings.findChildViewById(view, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Constructed only after all nineteen lookups succeed; the LinearLayout cast of view is
        // the one check left and throws ClassCastException for a different root type.
        return new ProfileBinding(
            (LinearLayout) view,
            contentLayout,
            titleText,
            coverImage,
            authorText,
            dateText,
            likesText,
            commentsText,
            sharesText,
            viewsText,
            avatarImage,
            userNameText,
            userTagText,
            separator,
            footerLayout,
            footerText,
            gradientText,
            tagText,
            extraText,
            actionText
        );
    }

    /**
     * 从布局文件 Inflate F0.xml。
     */
    public static ProfileBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, giving a detached root without
        // parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate F0.xml。
     */
    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the F0 root itself; passing true would hand bind the parent
        // instead of the layout root.
        View root = inflater.inflate(R.layout.F0, parent, false);
        if (attachToParent) {
            // Attaching is done here after inflation; parent must not be null when attachToParent
            // is true.
            parent.addView(root);
        }
        // Binding happens after any attach, so a NullPointerException from a missing child leaves
        // the root already added to parent.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        // Covariant return narrows ViewBinding.getRoot to LinearLayout.
        return root;
    }
}
