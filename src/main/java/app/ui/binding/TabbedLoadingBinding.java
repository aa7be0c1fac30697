/*
 * Binds a screen under a ConstraintLayout root: a LinearLayoutCompat container, a message text, a
 * circular progress indicator, a RecyclerView, a TabLayout and a title bar. inflate builds the
 * view tree from the layout resource and hands it to bind. bind finds all six children by ID, in
 * declaration order, before it constructs the holder. So an instance built by bind exposes every
 * one of these views as non-null.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class TabbedLoadingBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayoutCompat tabContainer;
    public final TextView messageText;
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView contentList;
    public final TabLayout tabLayout;
    public final TitleBar titleBar;

    /**
     * Takes the views without checking them; only bind ensures that none is null.
     */
    public TabbedLoadingBinding(ConstraintLayout root, LinearLayoutCompat tabContainer, TextView messageText, CircularProgressIndicator progressIndicator, RecyclerView contentList, TabLayout tabLayout, TitleBar titleBar) {
        this.root = root;
        this.tabContainer = tabContainer;
        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.contentList = contentList;
        this.tabLayout = tabLayout;
        this.titleBar = titleBar;
    }

    /**
     * Detached form: no parent is supplied and nothing is attached.
     */
    public static TabbedLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's own root is what gets bound. Attaching is a
        // separate addView call, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.I, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The container is checked first and the title bar last; a miss at any step skips every later
     * lookup.
     */
    public static TabbedLoadingBinding bind(View rootView) {
        int id = R.id.y6;
        LinearLayoutCompat tabContainer = ViewBindings.findChildViewById(rootView, id);
        if (tabContainer != null) {
            id = R.id.I7;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText != null) {
                id = R.id.k8;
                // The result is assigned to Material's CircularProgressIndicator, so the view at
                // R.id.k8 must be of that class or a subclass. Otherwise the assignment throws
                // ClassCastException; the same holds for the TabLayout at R.id.qa.
                CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
                if (progressIndicator != null) {
                    id = R.id.I8;
                    // Reuses R.id.I8, the ID of the list in the card-list and list-screen
                    // bindings.
                    RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
                    if (contentList != null) {
                        id = R.id.qa;
                        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
                        if (tabLayout != null) {
                            id = R.id.eb;
                            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                            if (titleBar != null) {
                                return new TabbedLoadingBinding((ConstraintLayout) rootView, tabContainer, messageText, progressIndicator, contentList, tabLayout, titleBar);
                            }
                        }
                    }
                }
            }
        }
        // For example, with tabContainer and messageText found but nothing at R.id.k8, id is
        // R.id.k8 and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
