/*
 * Corner size computed as a fraction of the bounds.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 一个{@link CornerSize}，它使用边界尺寸的相对百分比设置
 */
public final class RelativeCornerSize implements CornerSize {
    public final float percent;

    /**
     * The 0..1 range is only an annotation, and the constructor does not check it.
     */
    public RelativeCornerSize(@FloatRange(from = 0.0, to = 1.0) float percent) {
        this.percent = percent;
    }

    /**
     * 返回尺寸百分比
     */
    @FloatRange(from = 0.0, to = 1.0)
    public float getRelativePercent() {
        return percent;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // Only the height is used. Percent 0.5 on 200×80 bounds gives 40, half the height,
        // whatever the width.
        return percent * bounds.height();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RelativeCornerSize)) {
            return false;
        }
        RelativeCornerSize that = (RelativeCornerSize) o;
        // Floats are compared with ==, so a NaN percent equals no other instance.
        return this.percent == that.percent;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{percent});
    }
}
