/*
 * Binds one setting item layout. inflate builds the item from its resource, and bind looks up its
 * six children and passes them with the ConstraintLayout root to the constructor. Each inflate
 * call yields an independent tree, so several items need one binding each. Fields are final,
 * getRoot returns the top view, and a missing child ends bind with an exception naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class SettingItemBinding implements ViewBinding {
    
    public final ConstraintLayout root;

    @NonNull
    public final View itemDot;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final ImageView itemMore;

    @NonNull
    public final LinearLayout itemMoreLayout;

    @NonNull
    public final TextView itemSubtitle;

    @NonNull
    public final MediumTextView itemTitle;

    /**
     * Takes the views without validation; bind is what guarantees they are non-null and share one
     * root.
     */
    public SettingItemBinding(
        @NonNull ConstraintLayout root,
        @NonNull  View itemDot,
        @NonNull  ImageView itemIcon,
        @NonNull  ImageView itemMore,
        @NonNull  LinearLayout itemMoreLayout,
        @NonNull  TextView itemSubtitle,
        @NonNull  MediumTextView itemTitle
    ) {
        this.root = root;
        this.itemDot=  itemDot;
        this.itemIcon=  itemIcon;
        this.itemMore=  itemMore;
        this.itemMoreLayout=  itemMoreLayout;
        this.itemSubtitle=  itemSubtitle;
        this.itemTitle=  itemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SettingItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the layout attributes of the item's top element are not applied; pass
        // the target container to the three-argument form when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the item's own root comes back. Attaching is done
        // separately, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_setting_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingItemBinding bind(@NonNull View rootView) {
        int id;
        // The first missing child wins. If itemIcon and itemTitle were both absent, id would still
        // hold itemIcon's ID at the break, and only that name is reported.
        missingId:{
            id = R.id.itemDot;
            // itemDot is typed as plain View, so any view class with that ID is accepted; the
            // other lookups also require a matching class, or the assignment throws
            // ClassCastException.
            View itemDot = ViewBindings.findChildViewById(rootView, id);
            if (itemDot == null) {
                break missingId;
            }

            id = R.id.itemIcon;
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.itemMore;
            ImageView itemMore = ViewBindings.findChildViewById(rootView, id);
            if (itemMore == null) {
                break missingId;
            }

            id = R.id.itemMoreLayout;
            LinearLayout itemMoreLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemMoreLayout == null) {
                break missingId;
            }

            id = R.id.itemSubtitle;
            TextView itemSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSubtitle == null) {
                break missingId;
            }

            id = R.id.itemTitle;
            MediumTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // All six children were found when this runs; the root must be a ConstraintLayout or
            // the cast throws.
            return new SettingItemBinding(
                (ConstraintLayout) rootView,
                 itemDot,
                 itemIcon,
                 itemMore,
                 itemMoreLayout,
                 itemSubtitle,
                 itemTitle
            );
        }
        // The numeric ID is turned into its resource name so the exception says which child the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
