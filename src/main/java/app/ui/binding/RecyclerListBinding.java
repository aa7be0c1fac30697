/*
 * Binds the R.layout.C0 layout, whose root is a LinearLayout, to an icon, a RecyclerView and a
 * label. inflate builds the tree and bind checks the three children in order. A missing child
 * makes bind throw a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class RecyclerListBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final RecyclerView recyclerView;
    public final TextView label;

    public RecyclerListBinding(LinearLayout root, ImageView icon, RecyclerView recyclerView, TextView label) {
        this.root = root;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.label = label;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The attach happens separately so bind receives
        // the layout's root.
        View view = inflater.inflate(R.layout.C0, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static RecyclerListBinding bind(View rootView) {
        int id;
        // If P0 and s2 resolve but qb does not, id is qb when the checks end, and the message
        // names it.
        id = R.id.P0;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.s2;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.qb;
                TextView label = ViewBindings.findChildViewById(rootView, id);
                if (label != null) {
                    // The cast requires the layout's root to be a LinearLayout.
                    return new RecyclerListBinding((LinearLayout) rootView, icon, recyclerView, label);
                }
            }
        }

        // Reached only after a failed lookup. The saved id becomes a resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
