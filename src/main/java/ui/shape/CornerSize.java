/*
 * Implemented here by absolute, relative and offset-summing sizes.
 */
package ui.shape;

import android.graphics.RectF;

import androidx.annotation.NonNull;

/**
 * 根据传入的{@link RectF}边界计算尺寸。
 */
public interface CornerSize {

    float getCornerSize(@NonNull RectF bounds);
}
