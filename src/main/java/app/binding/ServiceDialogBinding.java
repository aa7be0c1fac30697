/*
 * Binds the service dialog layout. The inflate methods build it from its resource and hand the
 * root to bind, which looks up the seven required children and passes them with the root to the
 * constructor. The result keeps final references into that single tree, and getRoot exposes its
 * top ConstraintLayout. bind also accepts a tree inflated elsewhere, and a missing child stops it
 * with an exception naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;
import com.gardetec.noon.ui.widgets.MediumTextView;

public final class ServiceDialogBinding implements ViewBinding {
    
    public final ConstraintLayout root;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final TextView btnCopy;

    @NonNull
    public final MediumTextView contact;

    @NonNull
    public final LinearLayoutCompat content;

    @NonNull
    public final MediumTextView message;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleLayout;

    /**
     * Assigns without checks; only bind ensures every view is non-null and comes from the same
     * tree.
     */
    public ServiceDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull  ImageView btnClose,
        @NonNull  TextView btnCopy,
        @NonNull  MediumTextView contact,
        @NonNull  LinearLayoutCompat content,
        @NonNull  MediumTextView message,
        @NonNull  TextView title,
        @NonNull  RelativeLayout titleLayout
    ) {
        this.root = root;
        this.btnClose=  btnClose;
        this.btnCopy=  btnCopy;
        this.contact=  contact;
        this.content=  content;
        this.message=  message;
        this.title=  title;
        this.titleLayout=  titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ServiceDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout attributes of the top element are not turned into layout
        // params; use the three-argument form when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ServiceDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root. The parent only shapes its
        // layout params, and the flag below decides attachment.
        View root = inflater.inflate(R.layout.dialog_service, parent, false);
        if (attachToParent) {
            // A true flag requires a non-null parent. Attachment comes before bind, so a failed
            // bind leaves the view in the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ServiceDialogBinding bind(@NonNull View rootView) {
        // Tracks the current lookup's ID so the code after the labeled block knows which view was
        // missing.
        int id;
        missingId:{
            id = R.id.btnClose;
            ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnCopy;
            TextView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.contact;
            // contact and message are MediumTextView. A view with the matching ID but another
            // class fails the implicit cast here rather than yielding null.
            MediumTextView contact = ViewBindings.findChildViewById(rootView, id);
            if (contact == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayoutCompat content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.message;
            MediumTextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Reached only once all seven checks pass. The root cast fails if the root is not a
            // ConstraintLayout.
            return new ServiceDialogBinding(
                (ConstraintLayout) rootView,
                 btnClose,
                 btnCopy,
                 contact,
                 content,
                 message,
                 title,
                 titleLayout
            );
        }
        // Resolves the failed ID to its resource name for the message. If btnClose were the first
        // absent child, its name is the one reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
