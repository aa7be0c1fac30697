/*
 * Base ConstraintLayout that inflates its content from a subclass binding, adds the root to fill
 * the layout and then hands the XML attributes to initAttrs. All constructors end in the
 * three-argument one, so views made in code pass null attrs to initAttrs.
 */
package app.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public abstract class BaseLayout<V extends ViewBinding> extends ConstraintLayout {

    public V binding;

    public abstract V createBinding();

    public abstract void initAttrs(AttributeSet attrs);

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = createBinding();
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initAttrs(attrs);
    }

}
