/*
 * Lays out a CoordinatorLayout child directly below an anchor view that the subclass picks from
 * the child's dependencies, then pulls it up over the anchor by an overlap that comes from the
 * subclass's ratio and is capped at maxOverlap. During measurement, a MATCH_PARENT or WRAP_CONTENT
 * child gets a height built from the parent height plus the anchor's overlap height. The anchor's
 * height is then subtracted, unless the subclass overlaps the anchor. layoutChild stores the gap
 * between the laid-out top and the anchor's bottom in overlapOffset. With no anchor it falls back
 * to the parent's layout and sets that offset to 0.
 */
package app.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public abstract class DependentBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * Both rectangles are reused by each layoutChild call, as the available area and as the
     * gravity result, so they only hold the last pass's values.
     */
    public final Rect tempBounds = new Rect();
    public final Rect outRect = new Rect();

    /**
     * 与锚点View重叠的最大像素值
     */
    public int maxOverlap;
    /**
     * Set by layoutChild to out.top minus the anchor's bottom. With TOP gravity, a top margin of 8
     * and no insets, it is 8. It stays 0 when no anchor is found.
     */
    public int overlapOffset = 0;

    public DependentBehavior() {
    }

    public DependentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param layoutDirection 0/LAYOUT_DIRECTION_LTR 代表LTR
     */
    @Override
    public void layoutChild(final CoordinatorLayout parent, final V child, final int layoutDirection) {
        // Only views the child depends on are candidates, so the anchor must be a declared
        // dependency for the anchored path to run.
        final List<View> dependencies = parent.getDependencies(child);
        View anchor = findAnchorView(dependencies);
        if (anchor != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            final Rect available = tempBounds; // 因为child需要显示在anchor下方，使用CoordinatorLayout的宽高和Anchor的bottom计算
            // The bottom edge adds anchor.getBottom() so the area keeps the parent's full height
            // even though it starts at the anchor. For example, parent height 1000 and anchor
            // bottom 200, with no padding or margins, give top 200 and bottom 1200.
            available.set(
                    parent.getPaddingLeft() + lp.leftMargin,
                    anchor.getBottom() + lp.topMargin,
                    parent.getWidth() - parent.getPaddingRight() - lp.rightMargin,
                    parent.getHeight() + anchor.getBottom() - parent.getPaddingBottom() - lp.bottomMargin);

            WindowInsetsCompat insets = parent.getLastWindowInsets();
            // Horizontal insets are taken off only when the parent fits system windows and the
            // child does not. Top and bottom insets are not applied here.
            if (insets != null
                    && ViewCompat.getFitsSystemWindows(parent)
                    && !ViewCompat.getFitsSystemWindows(child)
            ) {
                // 如果和parent一样可以处理inset insets 并且child不可以处理，对parent可用空间进行修正
                available.left += insets.getSystemWindowInsetLeft();
                available.right -= insets.getSystemWindowInsetRight();
            }

            final Rect out = this.outRect;
            // Places the measured child inside the available area. NO_GRAVITY is mapped to
            // START|TOP, so the child then sits at the area's top-start corner.
            GravityCompat.apply(resolveGravity(lp.gravity), child.getMeasuredWidth(),
                    child.getMeasuredHeight(), available, out, layoutDirection);

            // 计算child与锚点view重叠的Y轴偏移量
            final int _overlap = getOverlapPixelsForOffset(anchor);
            // Both edges move up by the same amount, so the child keeps its measured height while
            // overlapping the anchor.
            child.layout(out.left, out.top - _overlap, out.right, out.bottom - _overlap);
            // 偏移量为orig.top - anchor.bottom
            overlapOffset = out.top - anchor.getBottom();
        } else {
            super.layoutChild(parent, child, layoutDirection);
            overlapOffset = 0;
        }
    }

    public static int resolveGravity(int gravity) {
        // NO_GRAVITY becomes START|TOP. Any other value passes through unchanged, including one
        // with no vertical part.
        return gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : gravity;
    }

    /**
     * @return view与锚点View重叠的偏移量，单位为px
     * getOverlapRatio(view)取偏移量比例，MathUtils.clamp取边界位置的有效偏移
     * return 0：即tempBounds.top与anchor.bottom计算出来的top不变，偏移量为0
     */
    public final int getOverlapPixelsForOffset(final View child) {
        // Example: ratio 0.5 with maxOverlap 100 gives 50. A ratio above 1 is capped at 100, and a
        // negative ratio gives 0. The cast truncates, so 0.999 gives 99.
        return maxOverlap == 0
                ? 0
                : MathUtils.clamp((int) (getOverlapRatio(child) * maxOverlap), 0, maxOverlap);
    }

    /**
     * The overlap ratio for the given anchor view.
     *
     * @param child the anchor view.
     */
    public abstract float getOverlapRatio(View child);

    /**
     * Extra height added to availableHeight in onMeasureChild; by default it is the anchor's
     * measured height.
     */
    public int getOverlapHeight(View child) {
        return child.getMeasuredHeight();
    }

    public final int getOverlapOffset() {
        return overlapOffset;
    }

    public final void setMaxOverlap(int maxOverlap) {
        this.maxOverlap = maxOverlap;
    }

    /**
     * When true, onMeasureChild keeps the anchor height in the child's space and translates the
     * child up by that height instead.
     */
    public boolean isOverlapAnchor() {
        return false;
    }

    /**
     * May return null, which sends both layout and measurement down the parent's default path.
     */
    public abstract View findAnchorView(final List<View> dependencies);

    @Override
    public boolean onMeasureChild(final CoordinatorLayout parent, final V child,
                                  final int parentWidthMeasureSpec, final int widthUsed,
                                  final int parentHeightMeasureSpec, final int heightUsed) {
        // Only MATCH_PARENT and WRAP_CONTENT heights are re-measured. Fixed heights return false,
        // and the parent measures them itself.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {

            // Find the dependencies
            final List<View> dependencies = parent.getDependencies(child);
            final View anchor = findAnchorView(dependencies);
            if (anchor != null) {
                int availableHeight;

                int height = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // A spec size of 0, as with an unspecified spec, falls back to the parent's
                // current height.
                if (height > 0) {
                    if (ViewCompat.getFitsSystemWindows(anchor)) {
                        WindowInsetsCompat insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            // When the anchor fits system windows, the top and bottom insets are
                            // added back onto the spec height.
                            height += insets.getSystemWindowInsetTop() + insets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    // If the parent's height spec has no size, use the parent's height
                    height = parent.getHeight();
                }

                // Example: height 1000 and an anchor measured at 200 give 1200 here. That becomes
                // 1000 when not overlapping, or stays 1200 with a translation of -200 when
                // overlapping.
                availableHeight = height + getOverlapHeight(anchor);
                final int anchorTop = anchor.getMeasuredHeight();
                if (isOverlapAnchor()) {
                    // Moves the child up by the anchor's measured height without changing its
                    // layout position.
                    child.setTranslationY(-anchorTop);
                } else {
                    availableHeight -= anchorTop;
                }

                // Let the parent measure the child with the updated height
                final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableHeight,
                        childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                ? View.MeasureSpec.EXACTLY
                                : View.MeasureSpec.AT_MOST);

                parent.onMeasureChild(child, parentWidthMeasureSpec,
                        widthUsed, heightMeasureSpec, heightUsed);
                // Returning true tells CoordinatorLayout that the child is already measured, so it
                // is not measured again.
                return true;
            }
        }
        return false;
    }
}
