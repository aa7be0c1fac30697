/*
 * Binds a header layout whose LinearLayout root contains two RelativeLayout rows, an icon, a
 * divider, three text views and a gradient text widget. inflate builds the view tree from the
 * layout resource and passes it to bind. bind resolves all eight children by ID before it creates
 * the holder, so an instance built by bind never carries a null child. Callers then reach each
 * view through a public final field, and the root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.GradientTextView;

public final class GradientHeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final RelativeLayout headerRow;
    public final ImageView iconImage;
    public final TextView labelText;
    public final RelativeLayout contentRow;
    public final View dividerView;
    public final TextView valueText;
    public final TextView subValueText;
    public final GradientTextView gradientText;

    /**
     * Stores the views exactly as given and does not check them; calling bind is the way to
     * guarantee that none is null.
     */
    public GradientHeaderBinding(LinearLayout root, RelativeLayout headerRow, ImageView iconImage, TextView labelText, RelativeLayout contentRow, View dividerView, TextView valueText, TextView subValueText, GradientTextView gradientText) {
        this.root = root;
        this.headerRow = headerRow;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.contentRow = contentRow;
        this.dividerView = dividerView;
        this.valueText = valueText;
        this.subValueText = subValueText;
        this.gradientText = gradientText;
    }

    /**
     * Detached form: no parent is supplied and nothing is attached.
     */
    public static GradientHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GradientHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's own root instead of the parent, and
        // parent still supplies layout params. With attachToParent true, parent must be non-null
        // or addView throws.
        View root = inflater.inflate(R.layout.j0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before it succeeded, in the order the fields are declared.
     * So a missing header row ends the search before the icon is tried.
     */
    public static GradientHeaderBinding bind(View rootView) {
        int id = R.id.F0;
        RelativeLayout headerRow = ViewBindings.findChildViewById(rootView, id);
        if (headerRow != null) {
            id = R.id.V0;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = R.id.n1;
                TextView labelText = ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = R.id.e2;
                    RelativeLayout contentRow = ViewBindings.findChildViewById(rootView, id);
                    if (contentRow != null) {
                        id = R.id.E3;
                        View dividerView = ViewBindings.findChildViewById(rootView, id);
                        if (dividerView != null) {
                            id = R.id.U9;
                            TextView valueText = ViewBindings.findChildViewById(rootView, id);
                            if (valueText != null) {
                                id = R.id.rb;
                                TextView subValueText = ViewBindings.findChildViewById(rootView, id);
                                if (subValueText != null) {
                                    id = R.id.Fb;
                                    GradientTextView gradientText = ViewBindings.findChildViewById(rootView, id);
                                    if (gradientText != null) {
                                        // Reached only when all eight children were found. The
                                        // root is cast to LinearLayout, so a layout with any other
                                        // root type fails here with ClassCastException.
                                        return new GradientHeaderBinding((LinearLayout) rootView, headerRow, iconImage, labelText, contentRow, dividerView, valueText, subValueText, gradientText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is reassigned before each lookup and never after a miss, so it names the first
        // missing child. For example, if the divider at R.id.E3 is absent, R.id.U9 and the IDs
        // after it are never tried, and the message reports R.id.E3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Narrows the interface's View return type to LinearLayout, the same type bind casts the root
     * to.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
