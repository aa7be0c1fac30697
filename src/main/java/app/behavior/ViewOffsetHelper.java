package app.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewOffsetHelper {

    public final View view;

    public int offsetTop;
    public int offsetLeft;
    public int layoutTop;
    public int layoutLeft;
    public boolean verticalOffsetEnabled = true;
    public boolean horizontalOffsetEnabled = true;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    // 通过ViewCompat的offsetTopAndBottom/offsetLeftAndRight移动View，
    // 使其相对onViewLayout()记录的位置偏移offsetTop/offsetLeft。
    public void applyOffsets() {
        ViewCompat.offsetTopAndBottom(view, (offsetTop - (view.getTop() - layoutTop)));
        ViewCompat.offsetLeftAndRight(view, (offsetLeft - (view.getLeft() - layoutLeft)));
    }

    /**
     * 记录View布局后的原始位置（顶部和左侧）。
     */
    public void onViewLayout() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
    }

    public int getOffsetTop() {
        return offsetTop;
    }

    /**
     * Set the top and bottom offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (verticalOffsetEnabled && offsetTop != offset) {
            offsetTop = offset;
            applyOffsets();
            return true;
        }
        return false;
    }

    /**
     * Set the left and right offset for this {@link ViewOffsetHelper}'s view.
     *
     * @param offset the offset in px.
     * @return true if the offset has changed
     */
    public boolean setLeftAndRightOffset(int offset) {
        if (horizontalOffsetEnabled && offsetLeft != offset) {
            offsetLeft = offset;
            applyOffsets();
            return true;
        }
        return false;
    }
}
