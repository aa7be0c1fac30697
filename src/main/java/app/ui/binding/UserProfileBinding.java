/*
 * Binds a profile layout under a ConstraintLayout root: images for an avatar, a badge and corners,
 * three LinearLayoutCompat containers, and several text views for the name, ID, date, level,
 * status and bottom line. inflate turns the layout resource into a view tree and passes it to
 * bind. bind locates all twelve children in a fixed order and builds the holder only when every
 * one is present. Otherwise it throws a NullPointerException whose message names the first missing
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.widget.CornerImageView;

public final class UserProfileBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView avatarImage;
    public final LinearLayoutCompat infoContainer;
    public final TextView nameText;
    public final TextView idText;
    public final TextView dateText;
    public final TextView levelText;
    public final ImageView badgeImage;
    public final TextView statusText;
    public final LinearLayoutCompat extraContainer;
    public final CornerImageView cornerImage;
    public final LinearLayoutCompat footerContainer;
    public final TextView bottomText;

    /**
     * Fields are assigned one to one from the parameters with no checks. Because many parameters
     * share TextView, ImageView or LinearLayoutCompat types, arguments that are passed out of
     * order still compile but bind views to the wrong fields.
     */
    public UserProfileBinding(ConstraintLayout root, ImageView avatarImage, LinearLayoutCompat infoContainer, TextView nameText, TextView idText, TextView dateText, TextView levelText, ImageView badgeImage, TextView statusText, LinearLayoutCompat extraContainer, CornerImageView cornerImage, LinearLayoutCompat footerContainer, TextView bottomText) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.infoContainer = infoContainer;
        this.nameText = nameText;
        this.idText = idText;
        this.dateText = dateText;
        this.levelText = levelText;
        this.badgeImage = badgeImage;
        this.statusText = statusText;
        this.extraContainer = extraContainer;
        this.cornerImage = cornerImage;
        this.footerContainer = footerContainer;
        this.bottomText = bottomText;
    }

    /**
     * Detached form: no parent is supplied and nothing is attached.
     */
    public static UserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's root rather than parent,
        // while parent can still supply layout params. When attachToParent is true, parent must be
        // non-null for addView.
        View root = inflater.inflate(R.layout.i0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twelve lookups nest in declaration order, from avatarImage to bottomText. Each runs only
     * after every earlier view was found, so one early miss skips all the remaining searches.
     */
    public static UserProfileBinding bind(View rootView) {
        int id = R.id.n;
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
            id = R.id.o;
            LinearLayoutCompat infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer != null) {
                id = R.id.G0;
                TextView nameText = ViewBindings.findChildViewById(rootView, id);
                if (nameText != null) {
                    id = R.id.J1;
                    TextView idText = ViewBindings.findChildViewById(rootView, id);
                    if (idText != null) {
                        id = R.id.g3;
                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                        if (dateText != null) {
                            // R.id.w3 is the same ID the pattern-entry binding uses for its action
                            // text. Each lookup only searches this rootView, so the two layouts do
                            // not interfere.
                            id = R.id.w3;
                            TextView levelText = ViewBindings.findChildViewById(rootView, id);
                            if (levelText != null) {
                                id = R.id.L6;
                                ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                                if (badgeImage != null) {
                                    id = R.id.M6;
                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                    if (statusText != null) {
                                        id = R.id.Va;
                                        LinearLayoutCompat extraContainer = ViewBindings.findChildViewById(rootView, id);
                                        if (extraContainer != null) {
                                            id = R.id.Qb;
                                            // The result is assigned to CornerImageView, so the
                                            // view at R.id.Qb must be of that class or a subclass.
                                            // Otherwise the assignment throws ClassCastException.
                                            CornerImageView cornerImage = ViewBindings.findChildViewById(rootView, id);
                                            if (cornerImage != null) {
                                                id = R.id.Rb;
                                                LinearLayoutCompat footerContainer = ViewBindings.findChildViewById(rootView, id);
                                                if (footerContainer != null) {
                                                    id = R.id.Ub;
                                                    TextView bottomText = ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomText != null) {
                                                        // Reached only when all twelve children are
                                                        // non-null. The root is cast to ConstraintLayout, so
                                                        // a layout with any other root type fails here.
                                                        return new UserProfileBinding((ConstraintLayout) rootView, avatarImage, infoContainer, nameText, idText, dateText, levelText, badgeImage, statusText, extraContainer, cornerImage, footerContainer, bottomText);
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
        // id holds the ID of the first view not found. For example, if everything through
        // statusText exists but R.id.Va does not, id stays R.id.Va, the message names that
        // resource, and R.id.Qb onward were never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root already typed as ConstraintLayout, as the override's narrower return type
     * allows.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
