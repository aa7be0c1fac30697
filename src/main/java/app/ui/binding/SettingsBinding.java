/*
 * Collects the thirty child views of the R.layout.C screen, plus its ConstraintLayout root, into
 * one holder of final fields. inflate creates the tree, attaches it to a parent when asked, and
 * passes the root to bind. bind looks the children up one at a time in a fixed order, and each
 * lookup is nested inside the success of the one before. The first id that resolves to null
 * therefore skips all the rest. That id is turned into its resource name and thrown in a
 * NullPointerException, so a holder is returned only when all thirty children were found.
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

public final class SettingsBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RelativeLayout headerLayout;
    public final RelativeLayout bodyLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout overlayLayout;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ImageView iconTop;
    public final ImageView iconBottom;
    public final ImageView iconStart;
    public final ImageView iconEnd;
    public final ImageView iconCenter;
    /**
     * Typed as plain View, so any widget carrying the D3 id satisfies the lookup. Only its
     * presence is checked.
     */
    public final View divider;
    public final ImageView iconExtra1;
    public final ImageView iconExtra2;
    public final ImageView iconExtra3;
    public final ImageView iconExtra4;
    public final ImageView iconExtra5;
    public final ImageView iconExtra6;
    public final ImageView iconExtra7;
    public final ImageView iconExtra8;
    public final RelativeLayout panelOne;
    public final RelativeLayout panelTwo;
    public final RelativeLayout panelThree;
    public final TextView labelMain;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    /**
     * Same TitleBar widget type and the same eb id that LoadingPageBinding binds for its title
     * bar.
     */
    public final com.fenmerio.sun.ui.widget.TitleBar titleBar;
    public final TextView labelFooter;

    /**
     * Takes all thirty-one references by position. Many neighbouring parameters share a type, so
     * swapping two ImageView, RelativeLayout or TextView arguments still compiles but ties the
     * wrong view to a field. The single call in bind is what keeps the order right, and no
     * argument is checked for null here.
     */
    public SettingsBinding(ConstraintLayout root, RelativeLayout headerLayout, RelativeLayout bodyLayout, RelativeLayout footerLayout, RelativeLayout overlayLayout, ImageView iconLeft, ImageView iconRight, ImageView iconTop, ImageView iconBottom, ImageView iconStart, ImageView iconEnd, ImageView iconCenter, View divider, ImageView iconExtra1, ImageView iconExtra2, ImageView iconExtra3, ImageView iconExtra4, ImageView iconExtra5, ImageView iconExtra6, ImageView iconExtra7, ImageView iconExtra8, RelativeLayout panelOne, RelativeLayout panelTwo, RelativeLayout panelThree, TextView labelMain, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, com.fenmerio.sun.ui.widget.TitleBar titleBar, TextView labelFooter) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.overlayLayout = overlayLayout;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.iconTop = iconTop;
        this.iconBottom = iconBottom;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconCenter = iconCenter;
        this.divider = divider;
        this.iconExtra1 = iconExtra1;
        this.iconExtra2 = iconExtra2;
        this.iconExtra3 = iconExtra3;
        this.iconExtra4 = iconExtra4;
        this.iconExtra5 = iconExtra5;
        this.iconExtra6 = iconExtra6;
        this.iconExtra7 = iconExtra7;
        this.iconExtra8 = iconExtra8;
        this.panelOne = panelOne;
        this.panelTwo = panelTwo;
        this.panelThree = panelThree;
        this.labelMain = labelMain;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.titleBar = titleBar;
        this.labelFooter = labelFooter;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Hands back the ConstraintLayout that bind cast from its argument, narrowed from View so
        // callers can use ConstraintLayout methods directly.
        return root;
    }

    public static SettingsBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching. The resulting root has no
        // parent-derived layout params until something adds it to a container.
        return inflate(inflater, null, false);
    }

    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false. The inflater can then build layout params
        // that fit the parent, yet still returns the layout's own root instead of the parent.
        View view = inflater.inflate(R.layout.C, parent, false);
        if (attachToParent) {
            // Attached only after inflating. attachToParent true with a null parent throws here
            // before bind runs.
            parent.addView(view);
        }
        return bind(view);
    }

    public static SettingsBinding bind(View rootView) {
        int id;
        // id is reassigned before every lookup and read only on the failure path, so it always
        // holds the id of the lookup that returned null.
        id = R.id.b;
        // The target type is inferred from the variable. A view of another class under this id
        // throws ClassCastException at the assignment rather than reaching the null check.
        RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = R.id.c;
            RelativeLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout != null) {
                id = R.id.d;
                RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    id = R.id.e;
                    RelativeLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
                    if (overlayLayout != null) {
                        // Seven ImageView lookups follow. For example, if B and C resolve but F
                        // does not, the nesting stops and the message names F.
                        id = R.id.B;
                        ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
                        if (iconLeft != null) {
                            id = R.id.C;
                            ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
                            if (iconRight != null) {
                                id = R.id.F;
                                ImageView iconTop = ViewBindings.findChildViewById(rootView, id);
                                if (iconTop != null) {
                                    id = R.id.w2;
                                    ImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
                                    if (iconBottom != null) {
                                        id = R.id.x2;
                                        ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
                                        if (iconStart != null) {
                                            id = R.id.y2;
                                            ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
                                            if (iconEnd != null) {
                                                id = R.id.z2;
                                                ImageView iconCenter = ViewBindings.findChildViewById(rootView, id);
                                                if (iconCenter != null) {
                                                    // Sits between the two runs of ImageView lookups.
                                                    // Its failure is reported like any other, with D3
                                                    // left in id.
                                                    id = R.id.D3;
                                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                                    if (divider != null) {
                                                        // Eight more ImageViews. When several views are
                                                        // missing, only the first in this order is reported,
                                                        // because the ones after it are never looked up.
                                                        id = R.id.B4;
                                                        ImageView iconExtra1 = ViewBindings.findChildViewById(rootView, id);
                                                        if (iconExtra1 != null) {
                                                            id = R.id.C4;
                                                            ImageView iconExtra2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (iconExtra2 != null) {
                                                                id = R.id.D4;
                                                                ImageView iconExtra3 = ViewBindings.findChildViewById(rootView, id);
                                                                if (iconExtra3 != null) {
                                                                    id = R.id.E4;
                                                                    ImageView iconExtra4 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (iconExtra4 != null) {
                                                                        id = R.id.I4;
                                                                        ImageView iconExtra5 = ViewBindings.findChildViewById(rootView, id);
                                                                        if (iconExtra5 != null) {
                                                                            id = R.id.K4;
                                                                            ImageView iconExtra6 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (iconExtra6 != null) {
                                                                                id = R.id.O4;
                                                                                ImageView iconExtra7 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (iconExtra7 != null) {
                                                                                    id = R.id.T4;
                                                                                    ImageView iconExtra8 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (iconExtra8 != null) {
                                                                                        // Three RelativeLayout panels. The same presence and
                                                                                        // type rules apply as for the header group at the
                                                                                        // top.
                                                                                        id = R.id.C5;
                                                                                        RelativeLayout panelOne = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (panelOne != null) {
                                                                                            id = R.id.D5;
                                                                                            RelativeLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (panelTwo != null) {
                                                                                                id = R.id.I5;
                                                                                                RelativeLayout panelThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (panelThree != null) {
                                                                                                    // Five TextView lookups in a row. Any one returning
                                                                                                    // null ends bind with its own id in the message.
                                                                                                    id = R.id.J9;
                                                                                                    TextView labelMain = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (labelMain != null) {
                                                                                                        id = R.id.K9;
                                                                                                        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (labelOne != null) {
                                                                                                            id = R.id.L9;
                                                                                                            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (labelTwo != null) {
                                                                                                                id = R.id.N9;
                                                                                                                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (labelThree != null) {
                                                                                                                    id = R.id.O9;
                                                                                                                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (labelFour != null) {
                                                                                                                        // Looked up by the same id LoadingPageBinding uses,
                                                                                                                        // so the two layouts share the id for their title
                                                                                                                        // bars.
                                                                                                                        id = R.id.eb;
                                                                                                                        com.fenmerio.sun.ui.widget.TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (titleBar != null) {
                                                                                                                            // Last of the thirty lookups. The holder is built
                                                                                                                            // only when this one is non-null too.
                                                                                                                            id = R.id.ic;
                                                                                                                            TextView labelFooter = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (labelFooter != null) {
                                                                                                                                // Argument order mirrors the constructor's parameter
                                                                                                                                // list exactly. The root cast assumes the layout's
                                                                                                                                // top element is a ConstraintLayout and throws
                                                                                                                                // ClassCastException otherwise.
                                                                                                                                return new SettingsBinding((ConstraintLayout) rootView, headerLayout, bodyLayout, footerLayout, overlayLayout, iconLeft, iconRight, iconTop, iconBottom, iconStart, iconEnd, iconCenter, divider, iconExtra1, iconExtra2, iconExtra3, iconExtra4, iconExtra5, iconExtra6, iconExtra7, iconExtra8, panelOne, panelTwo, panelThree, labelMain, labelOne, labelTwo, labelThree, labelFour, titleBar, labelFooter);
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

        // Reached from whichever depth of the nesting failed first, with id still naming that
        // lookup. getResourceName makes the message show a resource name rather than a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means a layout that lacks any of the thirty views is caught when bind runs,
        // not later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
