/*
 * Corner size that adds a fixed offset to another CornerSize's result and clamps the sum at zero.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class SumCornerSize implements CornerSize {

    public final CornerSize wrapped;
    public final float offset;

    public SumCornerSize(float offset, @NonNull CornerSize wrapped) {
        // Nested sums are flattened. SumCornerSize(2, SumCornerSize(3, a)) stores offset 5 around
        // a, so chains don't grow, and equality compares the flattened form.
        while (wrapped instanceof SumCornerSize) {
            offset += ((SumCornerSize) wrapped).offset;
            wrapped = ((SumCornerSize) wrapped).wrapped;
        }

        this.wrapped = wrapped;
        this.offset = offset;
    }

    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        // With a wrapped size of 4 and an offset of -6, the result is max(0, -2) = 0, never
        // negative.
        return Math.max(0, wrapped.getCornerSize(bounds) + offset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SumCornerSize)) {
            return false;
        }
        SumCornerSize that = (SumCornerSize) o;
        return wrapped.equals(that.wrapped) && this.offset == that.offset;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{wrapped, offset});
    }
}
