/*
 * Splits a fixed horizontal gap between the two columns of a two-span GridLayoutManager. Other
 * layout managers and span counts get no offsets from it, and it adds no vertical spacing.
 */
package app.span;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间距
 *
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // 检查RecyclerView的布局管理器是否是GridLayoutManager
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }

        // 获取GridLayoutManager
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // 检查GridLayoutManager的列数是否为2
        if (layoutManager.getSpanCount() != 2) {
            return;
        }

        // 获取当前项目在RecyclerView中的位置
        int position = parent.getChildAdapterPosition(view);
        // 如果位置无效，直接返回
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // 获取当前项目的跨度索引
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(position, layoutManager.getSpanCount());

        // 如果项目在第一列，左边不留边距，右边留一半的边距
        // 如果项目在第二列，左边留一半的边距，右边不留边距
        outRect.left = spanIndex == 0 ? 0 : spacing / 2;
        // With spacing 10, the first column gets right 5 and the second gets left 5, so the gap is
        // 10 and the outer edges stay flush. An odd spacing such as 11 gives 5 + 5 = 10 through
        // integer division.
        outRect.right = spanIndex == 0 ? spacing / 2 : 0;

        // 设置上边和下边的边距为0
        outRect.top = 0;
        outRect.bottom = 0;
    }
}
