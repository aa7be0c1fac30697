/*
 * Binds layout R.layout.e, a ConstraintLayout root with a RecyclerView, a TitleBar, a
 * LinearLayoutCompat and two TextViews. The inflate overloads inflate the tree unattached, add it
 * to the parent when asked, and pass it to bind. bind resolves the five children by id in field
 * order and throws NullPointerException for the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

/**
 * ViewBinding for e.xml.
 */
public final class RecyclerTitleBinding implements ViewBinding {
    /**
     * Same view bind received, cast to ConstraintLayout; getRoot returns it.
     */
    public final ConstraintLayout root;

    /** 空状态文本。 */
    public final TextView emptyText;

    /** 列表视图。 */
    public final RecyclerView recyclerView;

    /** 工具栏布局。 */
    public final LinearLayoutCompat toolbarLayout;

    /** 标题栏。 */
    public final TitleBar titleBar;

    /** 底部文本。 */
    public final TextView footerText;

    /**
     * Stores references only; no adapter or listener is set on recyclerView here, so the caller
     * configures it.
     */
    public RecyclerTitleBinding(
        ConstraintLayout root,
        TextView emptyText,
        RecyclerView recyclerView,
        LinearLayoutCompat toolbarLayout,
        TitleBar titleBar,
        TextView footerText
    ) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.toolbarLayout = toolbarLayout;
        this.titleBar = titleBar;
        this.footerText = footerText;
    }

    /**
     * 将视图绑定为 RecyclerTitleBinding。
     */
    public static RecyclerTitleBinding bind(View view) {
        int id = R.id.w6;
        TextView emptyText = ViewBindings.findChildViewById(view, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.I8;
        // Typed as RecyclerView, so the lookup's generic cast throws ClassCastException if I8
        // belongs to another view class.
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.Y9;
        LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(view, id);
        if (toolbarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // R.id.eb is also PatternLockBinding's titleBar id; lookups here see only this view's
        // subtree.
        id = R.id.eb;
        TitleBar titleBar = ViewBindings.findChildViewById(view, id);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        id = R.id.jb;
        TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Runs after all five lookups; the ConstraintLayout cast is the last point where bind can
        // fail.
        return new RecyclerTitleBinding(
            (ConstraintLayout) view,
            emptyText,
            recyclerView,
            toolbarLayout,
            titleBar,
            footerText
        );
    }

    /**
     * 从布局文件 Inflate e.xml。
     */
    public static RecyclerTitleBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach means the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    /**
     * 从布局文件 Inflate e.xml。
     */
    public static RecyclerTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root rather than parent.
        View root = inflater.inflate(R.layout.e, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a child is missing, the root is already attached when the
        // exception is thrown.
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
