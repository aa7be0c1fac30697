/*
 * Binds the task dialog layout. inflate builds it, and bind looks up eleven required children,
 * then passes the root twice: once as the binding's root and once as dialogRoot. Fields are final
 * and point into one tree, and getRoot and dialogRoot return the same ConstraintLayout. A missing
 * child stops bind with an exception naming the ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class TaskDialogBinding implements ViewBinding {
    
    public final ConstraintLayout root;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final TextView dgContent;

    @NonNull
    public final ImageView dgIcon;

    @NonNull
    public final TextView dgTitle;

    /**
     * Set by bind to the same object as root, so changes made through either field affect one
     * view.
     */
    @NonNull
    public final ConstraintLayout dialogRoot;

    @NonNull
    public final View divider;

    @NonNull
    public final View line;

    @NonNull
    public final TextView step1;

    @NonNull
    public final TextView step2;

    @NonNull
    public final TextView step3;

    @NonNull
    public final LinearLayoutCompat tips;

    /**
     * The constructor does not require root and dialogRoot to match; bind is what passes the same
     * view for both.
     */
    public TaskDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull  TextView cancel,
        @NonNull  TextView confirm,
        @NonNull  TextView dgContent,
        @NonNull  ImageView dgIcon,
        @NonNull  TextView dgTitle,
        @NonNull  ConstraintLayout dialogRoot,
        @NonNull  View divider,
        @NonNull  View line,
        @NonNull  TextView step1,
        @NonNull  TextView step2,
        @NonNull  TextView step3,
        @NonNull  LinearLayoutCompat tips
    ) {
        this.root = root;
        this.cancel=  cancel;
        this.confirm=  confirm;
        this.dgContent=  dgContent;
        this.dgIcon=  dgIcon;
        this.dgTitle=  dgTitle;
        this.dialogRoot=  dialogRoot;
        this.divider=  divider;
        this.line=  line;
        this.step1=  step1;
        this.step2=  step2;
        this.step3=  step3;
        this.tips=  tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TaskDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the dialog's top-level layout attributes are not applied at inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is the dialog root that bind expects. The
        // parent only shapes its layout params.
        View root = inflater.inflate(R.layout.dialog_task, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when the flag is true; attachment precedes bind, so a
            // failure there leaves the view attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskDialogBinding bind(@NonNull View rootView) {
        // After a break, holds the ID of the first child that was not found.
        int id;
        missingId:{
            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.dgContent;
            TextView dgContent = ViewBindings.findChildViewById(rootView, id);
            if (dgContent == null) {
                break missingId;
            }

            id = R.id.dgIcon;
            ImageView dgIcon = ViewBindings.findChildViewById(rootView, id);
            if (dgIcon == null) {
                break missingId;
            }

            id = R.id.dgTitle;
            TextView dgTitle = ViewBindings.findChildViewById(rootView, id);
            if (dgTitle == null) {
                break missingId;
            }

            // the dialog root is the layout's root view itself
            ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

            // dialogRoot skips the lookup because the child search never matches rootView itself.
            // Its cast runs between the dgTitle and divider checks, so a root of the wrong type
            // fails there with ClassCastException, not with the missing-view error.
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.line;
            // divider and line are typed as plain View, so any view class with these IDs is
            // accepted.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.step1;
            TextView step1 = ViewBindings.findChildViewById(rootView, id);
            if (step1 == null) {
                break missingId;
            }

            id = R.id.step2;
            TextView step2 = ViewBindings.findChildViewById(rootView, id);
            if (step2 == null) {
                break missingId;
            }

            id = R.id.step3;
            TextView step3 = ViewBindings.findChildViewById(rootView, id);
            if (step3 == null) {
                break missingId;
            }

            id = R.id.tips;
            LinearLayoutCompat tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // Both the first and seventh arguments are the same dialogRoot reference, so root and
            // dialogRoot stay identical.
            return new TaskDialogBinding(
                dialogRoot,
                 cancel,
                 confirm,
                 dgContent,
                 dgIcon,
                 dgTitle,
                 dialogRoot,
                 divider,
                 line,
                 step1,
                 step2,
                 step3,
                 tips
            );
        }
        // Resolves the failed ID to its resource name. For example, if step2 were the first absent
        // child, that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
