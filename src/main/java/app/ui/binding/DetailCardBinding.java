/*
 * Holds typed references to the nine required descendants of layout R.layout.f0, whose root is a
 * ConstraintLayout. Callers either use one of the two inflate overloads, which both end in bind,
 * or pass an already inflated view straight to bind. bind looks up each child by its R.id value in
 * field order and throws a NullPointerException at the first one that is absent. It builds the
 * instance only after every lookup succeeds, so a binding returned by bind has no null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * ViewBinding for f0.xml.
 */
public final class DetailCardBinding implements ViewBinding {
    /**
     * The exact view given to bind, cast to ConstraintLayout; getRoot hands back this reference
     * unchanged.
     */
    public final ConstraintLayout root;

    /** 名称文本。 */
    public final TextView nameText;

    /** 邮箱文本。 */
    public final TextView emailText;

    /** 手机号文本。 */
    public final TextView phoneText;

    /** 操作区域布局。 */
    public final RelativeLayout actionPanel;

    /** 操作文本。 */
    public final TextView actionText;

    /** 第一个分隔线。 */
    public final View dividerTop;

    /** 备注文本。 */
    public final TextView noteText;

    /** 第二个分隔线。 */
    public final View dividerBottom;

    /** 头像图片。 */
    public final ImageView avatarImage;

    /**
     * Only stores the references and checks none of them, so fields are guaranteed non-null only
     * when the instance comes from bind.
     */
    public DetailCardBinding(
        ConstraintLayout root,
        TextView nameText,
        TextView emailText,
        TextView phoneText,
        RelativeLayout actionPanel,
        TextView actionText,
        View dividerTop,
        TextView noteText,
        View dividerBottom,
        ImageView avatarImage
    ) {
        this.root = root;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.actionPanel = actionPanel;
        this.actionText = actionText;
        this.dividerTop = dividerTop;
        this.noteText = noteText;
        this.dividerBottom = dividerBottom;
        this.avatarImage = avatarImage;
    }

    /**
     * 将视图绑定为 DetailCardBinding。
     */
    public static DetailCardBinding bind(View view) {
        // Lookups run in field order and all reuse id, so the exception message names whichever id
        // failed first; once one is missing, later children are not searched.
        int id = R.id.j3;
        TextView nameText = ViewBindings.findChildViewById(view, id);
        if (nameText == null) {
            // getResourceName turns the numeric id into its full resource name for the message; an
            // absent R.id.j3 throws here before k3 through K6 are checked.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.k3;
        TextView emailText = ViewBindings.findChildViewById(view, id);
        if (emailText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.l3;
        TextView phoneText = ViewBindings.findChildViewById(view, id);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.m3;
        RelativeLayout actionPanel = ViewBindings.findChildViewById(view, id);
        if (actionPanel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.n3;
        TextView actionText = ViewBindings.findChildViewById(view, id);
        if (actionText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.p3;
        View dividerTop = ViewBindings.findChildViewById(view, id);
        if (dividerTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.w3;
        TextView noteText = ViewBindings.findChildViewById(view, id);
        if (noteText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.C3;
        View dividerBottom = ViewBindings.findChildViewById(view, id);
        if (dividerBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.K6;
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The cast to ConstraintLayout happens only after all nine lookups succeed, so a root of
        // another type passes every null check and then fails here with ClassCastException.
        return new DetailCardBinding(
            (ConstraintLayout) view,
            nameText,
            emailText,
            phoneText,
            actionPanel,
            actionText,
            dividerTop,
            noteText,
            dividerBottom,
            avatarImage
        );
    }

    /**
     * 从布局文件 Inflate f0.xml。
     */
    public static DetailCardBinding inflate(LayoutInflater inflater) {
        // With a null parent, no parent layout params are generated and nothing is attached; the
        // caller must add getRoot itself.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate f0.xml。
     */
    public static DetailCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false is always passed so that inflate returns the inflated root, not parent, which is
        // what bind needs; a non-null parent still supplies layout params.
        View root = inflater.inflate(R.layout.f0, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflating; attachToParent true with a null parent
            // throws NullPointerException here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
