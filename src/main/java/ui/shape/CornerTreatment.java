/*
 * Base hook for drawing a corner into a ShapePath. All three overloads end in the deprecated
 * three-argument form, which is empty, so the base class adds no corner segment. Subclasses draw
 * by overriding the radius overload, and the bounds overload first resolves a CornerSize to that
 * radius.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class CornerTreatment {

    /**
     * @param angle              角度。
     * @param interpolation      内插值。
     * @param path               要修改的{@link ShapePath}实例。
     * @param interpolatedRadius 该角的半径
     */
    public void getCornerPath(
            @NonNull ShapePath path, float angle, float interpolation, float interpolatedRadius) {
        // The radius is dropped here, because the deprecated form has no radius parameter.
        getCornerPath(angle, interpolation, path);
    }

    /**
     * @param angle         角度。
     * @param interpolation 内插值。
     * @param shapePath     要修改的{@link ShapePath}实例。
     */
    @Deprecated
    public void getCornerPath(float angle, float interpolation, @NonNull ShapePath shapePath) {
    }

    /**
     * 以{@link CornerSize}按边界算出的大小作为该角的半径。
     */
    public void getCornerPath(
            @NonNull ShapePath path, float angle, float interpolation, @NonNull RectF bounds,
            @NonNull CornerSize size) {
        getCornerPath(path, angle, interpolation, size.getCornerSize(bounds));
    }
}
