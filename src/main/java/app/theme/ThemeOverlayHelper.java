/*
 * Builds a themed Context for a view from its XML attributes. wrapWithThemeOverlay first resolves
 * a style from the theme-overlay attribute and the given defaults, then wraps the context in a
 * ContextThemeWrapper with that style. Any android:theme or library theme attribute is then
 * applied on top of the wrapper's theme.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.resources2.AttrIds;

public abstract class ThemeOverlayHelper {
    /**
     * The order matters: resolveThemeOverlayId reads index 0 as the platform theme and index 1 as
     * the library theme.
     */
    public static final int[] themeAttrs = {android.R.attr.theme, AttrIds.theme};
    public static final int[] styleAttrs = {AttrIds.themeOverlay};

    public static int resolveThemeOverlayId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The platform android:theme wins, and the library attribute is used only when the
        // platform one is absent. The result is 0 when neither is set.
        return resourceId == 0 ? resourceId2 : resourceId;
    }

    public static int resolveStyleId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrapWithThemeOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int resolveStyleId = resolveStyleId(context, attributeSet, defStyleAttr, defStyleRes);
        // Skipping a context that already carries this theme stops wrappers with the same theme
        // from stacking on repeated inflation.
        boolean alreadyWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resolveStyleId;
        if (resolveStyleId == 0 || alreadyWrapped) {
            return context;
        }
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resolveStyleId);
        int resolveThemeOverlayId = resolveThemeOverlayId(context, attributeSet);
        if (resolveThemeOverlayId != 0) {
            // force=true lets the attribute's theme values override those set by the wrapper's
            // style.
            contextThemeWrapper.getTheme().applyStyle(resolveThemeOverlayId, true);
        }
        return contextThemeWrapper;
    }
}
