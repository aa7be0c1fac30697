/*
 * Draws a circular arc of the given radius at the corner, scaled by interpolation.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

/**
 * 圆角处理：在角处绘制一段圆弧。
 */
public class RoundedCornerTreatment extends CornerTreatment {
    public float radius = -1;

    public RoundedCornerTreatment() {
    }

    @Override
    public void getCornerPath(
            @NonNull ShapePath path, float angle, float interpolation, float interpolatedRadius) {
        final float interpolatedDoubleRadius = 2 * interpolatedRadius;
        path.reset(0, interpolatedRadius * interpolation, 180, 180 - angle);
        // The arc's oval is a square twice the radius wide. With angle 90, radius 10 and
        // interpolation 1, it starts at (0, 10), the 180° point of the square (0,0)-(20,20), and
        // sweeps 90° to (10, 0).
        path.addArc(
                0,
                0,
                interpolatedDoubleRadius * interpolation,
                interpolatedDoubleRadius * interpolation,
                180,
                angle);
    }

    @Deprecated
    public RoundedCornerTreatment(float size) {
        this.radius = size;
    }
}
