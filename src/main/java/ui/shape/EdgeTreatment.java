/*
 * Default edge, drawn as a straight line of the full length along x, with angle and interpolation
 * ignored. isRoundedEdge reports false.
 */
package ui.shape;

import androidx.annotation.NonNull;

import com.google.android.material.shape.ShapePath;

public class EdgeTreatment {

    /**
     * @param length        边的长度。
     * @param angle         角旋转
     * @param interpolation 内插值。
     * @param path          要修改的{@link ShapePath}实例。
     */
    public void getEdgePath(float length, float angle, float interpolation, @NonNull ShapePath path) {
        path.lineTo(length, 0);
    }

    /**
     * 不接收角旋转值，以边长的一半代替。
     *
     * @param length        边的长度。
     * @param interpolation 内插值。
     * @param shapePath     要修改的{@link ShapePath}实例。
     */
    @Deprecated
    public void getEdgePath(
            float length, float interpolation, @NonNull ShapePath shapePath) {
        // Half the length stands in for the rotation, so a length of 100 passes an angle of 50.
        // The base overload ignores it anyway.
        getEdgePath(length, length / 2, interpolation, shapePath);
    }

    public boolean isRoundedEdge() {
        return false;
    }
}
