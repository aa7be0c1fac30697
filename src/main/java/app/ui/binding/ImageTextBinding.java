/*
 * Binds a LinearLayout root from layout h0 to an ImageView, a TextView and two nested
 * LinearLayouts found inside it. inflate builds the root and hands it to bind. bind resolves the
 * four children in the order V0, R1, G4, H4 and stops at the first absent one with an exception
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class ImageTextBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView iconImage;

    public final TextView nameText;

    public final LinearLayout leftLayout;

    public final LinearLayout rightLayout;

    public ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
            @NonNull TextView nameText, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attachment is left to addView below so that the inflater's result is always the layout's
        // own root, not the parent.
        View root = inflater.inflate(R.layout.h0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        int id;
        // Because id is reassigned before each lookup, the value left after a break is the failing
        // one: if V0 and R1 exist but G4 does not, the message names G4 and H4 is never searched.
        missingId: {
            id = R.id.V0;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.R1;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.G4;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.H4;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; the cast of rootView to
            // LinearLayout assumes the layout root has that class.
            return new ImageTextBinding((LinearLayout) rootView, iconImage, nameText, leftLayout, rightLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
