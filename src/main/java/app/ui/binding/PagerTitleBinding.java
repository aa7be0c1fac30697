/*
 * Binds a ConstraintLayout root from layout H to a TextView, a TitleBar and a ViewPager2 inside
 * it. inflate and bind share one path. The root is inflated detached and optionally added to the
 * parent. Then bind resolves Z7, eb and Gc in turn and fails on the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.TitleBar;

public final class PagerTitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView emptyText;

    public final TitleBar titleBar;

    public final ViewPager2 viewPager;

    public PagerTitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyText,
            @NonNull TitleBar titleBar, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.titleBar = titleBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; passing false keeps the inflater from
        // attaching the root to it.
        View root = inflater.inflate(R.layout.H, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerTitleBinding bind(@NonNull View rootView) {
        int id;
        // If Z7 and eb are found but Gc is missing, the break leaves id equal to R.id.Gc and the
        // exception message carries that id's resource name.
        missingId: {
            id = R.id.Z7;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.eb;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.Gc;
            // bind only finds the ViewPager2 and configures nothing on it, including its adapter.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new PagerTitleBinding((ConstraintLayout) rootView, emptyText, titleBar, viewPager);
        }
        // getResourceName maps the numeric id back to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
