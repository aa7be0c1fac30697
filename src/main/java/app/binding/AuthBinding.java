/*
 * Binds the auth screen layout, whose root is a LinearLayoutCompat holding one required TextView.
 * inflate builds the tree and bind looks up that child, so the binding can also wrap a tree
 * inflated elsewhere. A missing child ends in an exception naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardetec.noon.R;

public final class AuthBinding implements ViewBinding {
    
    public final LinearLayoutCompat root;

    @NonNull
    public final TextView authCode;

    public AuthBinding(
        @NonNull LinearLayoutCompat root,
        @NonNull  TextView authCode
    ) {
        this.root = root;
        this.authCode=  authCode;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the layout's own root is returned; a true flag then needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuthBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends the single failed lookup to the shared error code below.
        missingId:{
            id = R.id.authCode;
            TextView authCode = ViewBindings.findChildViewById(rootView, id);
            if (authCode == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat here, not a ConstraintLayout, or the cast
            // throws ClassCastException.
            return new AuthBinding(
                (LinearLayoutCompat) rootView,
                 authCode
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
