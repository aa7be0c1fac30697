/*
 * Binds a LinearLayout root from layout G0 to two TextViews and a LinearLayoutCompat inside it.
 * bind finds them under d2, S3 and T3 in that order and passes them to the constructor. The
 * constructor stores them in fields whose names differ from its parameter names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenmerio.sun.R;

public final class LabelValueBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView linkText;

    public final LinearLayoutCompat contentLayout;

    public final TextView titleText;

    /**
     * The mapping is positional: labelText goes to linkText, detailLayout to contentLayout and
     * valueText to titleText. So the view under d2 is read through linkText and the one under T3
     * through titleText.
     */
    public LabelValueBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
            @NonNull LinearLayoutCompat detailLayout, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.linkText = labelText;
        this.contentLayout = detailLayout;
        this.titleText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.G0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelValueBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block carries the id of the first view not found to the error path
        // below; if all three exist, the method returns from inside the block.
        missingId: {
            id = R.id.d2;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.S3;
            LinearLayoutCompat detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }

            id = R.id.T3;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new LabelValueBinding((LinearLayout) rootView, labelText, detailLayout, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
