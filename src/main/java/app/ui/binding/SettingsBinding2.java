/*
 * Binds a settings screen under a ConstraintLayout root: a header, four icons, four rows, a title
 * bar and five labels. inflate builds the view tree from the layout resource and passes it to
 * bind. bind must find all fifteen children before it builds the holder. Each field matches a
 * constructor parameter one to one and is fixed once the constructor has run.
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
import com.fenmerio.sun.ui.widget.TitleBar;

public final class SettingsBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView headerText;
    public final ImageView iconFirst;
    public final ImageView iconSecond;
    public final ImageView iconThird;
    public final ImageView iconFourth;
    public final RelativeLayout rowFirst;
    public final RelativeLayout rowSecond;
    public final RelativeLayout rowThird;
    public final RelativeLayout rowFourth;
    public final TitleBar titleBar;
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final TextView labelFifth;

    /**
     * Parameters come in the same order in which bind finds the views. Several parameters share a
     * type, so swapping two ImageView or TextView arguments still compiles but binds the wrong
     * view to a field.
     */
    public SettingsBinding2(ConstraintLayout root, TextView headerText, ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth, RelativeLayout rowFirst, RelativeLayout rowSecond, RelativeLayout rowThird, RelativeLayout rowFourth, TitleBar titleBar, TextView labelFirst, TextView labelSecond, TextView labelThird, TextView labelFourth, TextView labelFifth) {
        this.root = root;
        this.headerText = headerText;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.rowFourth = rowFourth;
        this.titleBar = titleBar;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
    }

    /**
     * Detached form: no parent is supplied and nothing is attached.
     */
    public static SettingsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is this layout's root. The optional addView
        // below needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.i, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fifteen lookups nest in a fixed order: the header, the four icons, the four rows, the title
     * bar, then the five labels. Each is reached only if every earlier one succeeded. So when only
     * the last label is missing, all fifteen searches still run before bind fails.
     */
    public static SettingsBinding2 bind(View rootView) {
        int id = R.id.R0;
        TextView headerText = ViewBindings.findChildViewById(rootView, id);
        if (headerText != null) {
            id = R.id.L4;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst != null) {
                id = R.id.Q4;
                ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
                if (iconSecond != null) {
                    id = R.id.U4;
                    ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
                    if (iconThird != null) {
                        id = R.id.W4;
                        ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
                        if (iconFourth != null) {
                            // The rows follow the icons, so a missing icon means no row is ever
                            // looked up.
                            id = R.id.T8;
                            RelativeLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
                            if (rowFirst != null) {
                                id = R.id.X8;
                                RelativeLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
                                if (rowSecond != null) {
                                    id = R.id.c9;
                                    RelativeLayout rowThird = ViewBindings.findChildViewById(rootView, id);
                                    if (rowThird != null) {
                                        id = R.id.d9;
                                        RelativeLayout rowFourth = ViewBindings.findChildViewById(rootView, id);
                                        if (rowFourth != null) {
                                            // R.id.eb is the same title-bar ID that the card-list,
                                            // list-screen and tabbed bindings use.
                                            id = R.id.eb;
                                            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                            if (titleBar != null) {
                                                id = R.id.xb;
                                                TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
                                                if (labelFirst != null) {
                                                    id = R.id.yb;
                                                    TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
                                                    if (labelSecond != null) {
                                                        id = R.id.zb;
                                                        TextView labelThird = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelThird != null) {
                                                            id = R.id.Ab;
                                                            TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelFourth != null) {
                                                                id = R.id.Gb;
                                                                TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
                                                                if (labelFifth != null) {
                                                                    // The argument order must match the constructor
                                                                    // exactly. The root is cast to ConstraintLayout,
                                                                    // which throws ClassCastException for any other root
                                                                    // type.
                                                                    return new SettingsBinding2((ConstraintLayout) rootView, headerText, iconFirst, iconSecond, iconThird, iconFourth, rowFirst, rowSecond, rowThird, rowFourth, titleBar, labelFirst, labelSecond, labelThird, labelFourth, labelFifth);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id keeps the last ID assigned, which is the first one not found. For example, if
        // rowThird at R.id.c9 is absent, id stays R.id.c9 and the message names it, while R.id.d9
        // and every later ID were never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root typed as ConstraintLayout, the same type bind casts it to.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
