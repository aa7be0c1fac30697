/*
 * Draws a straight chamfer from the corner's start point to the point one radius along the rotated
 * edge, scaled by interpolation.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

/**
 * 切角处理：在角处绘制一条斜线。
 */
public class CutCornerTreatment extends CornerTreatment {
    public float angle = -1;

    public CutCornerTreatment() {
    }

    @Override
    public void getCornerPath(
            @NonNull ShapePath path, float angle, float interpolation, float interpolatedRadius) {
        path.reset(0, interpolatedRadius * interpolation, 180, 180 - angle);

        double offset = Math.sin(Math.toRadians(angle)) * interpolatedRadius * interpolation;
        double x = Math.sin(Math.toRadians(90 - angle)) * interpolatedRadius * interpolation;

        // With angle 90, radius 10 and interpolation 1, the path starts at (0, 10), offset = sin
        // 90° × 10 = 10 and x = sin 0° × 10 = 0, so the line ends at (10, 0).
        path.lineTo((float) offset, (float) x);
    }

    @Deprecated
    public CutCornerTreatment(float size) {
        this.angle = size;
    }
}
