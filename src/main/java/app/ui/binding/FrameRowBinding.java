/*
 * Binds layout R.layout.E0, whose root is a LinearLayout, to five typed child fields. Both inflate
 * overloads inflate without attaching, add the root to the parent only when asked, then delegate
 * to bind. bind fetches each child by id in field order and throws NullPointerException naming the
 * first missing id. R.id.X0 is also the id ImageRowBinding reads as timeText, but each lookup is
 * scoped to the view it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

/**
 * ViewBinding for E0.xml.
 */
public final class FrameRowBinding implements ViewBinding {
    /**
     * Same reference bind received, cast to LinearLayout; returned by getRoot.
     */
    public final LinearLayout root;

    /** 头部文本。 */
    public final TextView headerText;

    /** 帧容器。 */
    public final FrameLayout frameContainer;

    /** 标签文本。 */
    public final TextView labelText;

    /** 值文本。 */
    public final TextView valueText;

    /** 底部文本。 */
    public final TextView footerText;

    /**
     * Stores its arguments without checks; only bind guarantees they are non-null.
     */
    public FrameRowBinding(
        LinearLayout root,
        TextView headerText,
        FrameLayout frameContainer,
        TextView labelText,
        TextView valueText,
        TextView footerText
    ) {
        this.root = root;
        this.headerText = headerText;
        this.frameContainer = frameContainer;
        this.labelText = labelText;
        this.valueText = valueText;
        this.footerText = footerText;
    }

    /**
     * 将视图绑定为 FrameRowBinding。
     */
    public static FrameRowBinding bind(View view) {
        // X0 is looked up first, so if both it and a later id are missing, the message names X0.
        int id = R.id.X0;
        TextView headerText = ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.W2;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Bb;
        TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Eb;
        TextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Oc;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // The LinearLayout cast runs after all five lookups, so a root of another type surfaces as
        // ClassCastException, not the NullPointerException above.
        return new FrameRowBinding(
            (LinearLayout) view,
            headerText,
            frameContainer,
            labelText,
            valueText,
            footerText
        );
    }

    /**
     * 从布局文件 Inflate E0.xml。
     */
    public static FrameRowBinding inflate(LayoutInflater inflater) {
        // A null parent and false mean the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate E0.xml。
     */
    public static FrameRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so that the returned view is the layout root, not parent.
        View root = inflater.inflate(R.layout.E0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
