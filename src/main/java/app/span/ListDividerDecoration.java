/*
 * Adds space under every list item except the last and paints a one-color horizontal divider in
 * that space, inset from both sides. Sizes given in dp are turned into pixels once, using the
 * display density.
 */
package app.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线
 *
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint dividerPaint;
    public final int dividerHeight;
    public final int dividerMargin;

    public ListDividerDecoration(Context context, int dividerColor, float dividerHeightDp, float dividerMarginDp) {
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(ContextCompat.getColor(context, dividerColor));
        // The height is rounded and never drops below 1 pixel: 0.5 dp at density 2 gives 1, and
        // 0.2 dp at density 1 rounds to 0 and is raised to 1.
        this.dividerHeight = Math.max(1, Math.round(dividerHeightDp * context.getResources().getDisplayMetrics().density));
        this.dividerMargin = Math.round(dividerMarginDp * context.getResources().getDisplayMetrics().density);
    }

    public final boolean isLastItem(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // A view with no adapter position, or a list with no adapter or no items, counts as last,
        // so it gets neither a bottom offset nor a divider.
        return position == RecyclerView.NO_POSITION || itemCount <= 0 || position == itemCount - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!isLastItem(parent, view)) {
            outRect.bottom = dividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() != null) {
            parent.getAdapter().getItemCount();
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && !isLastItem(parent, child)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                float left = child.getLeft() + params.leftMargin + dividerMargin;
                float right = child.getRight() - params.rightMargin - dividerMargin;
                // The divider begins just below the child's bottom margin, inside the offset added
                // in getItemOffsets, and since this is onDraw it is painted beneath the items.
                float top = child.getBottom() + params.bottomMargin;
                canvas.drawRect(left, top, right, top + dividerHeight, dividerPaint);
            }
        }
    }
}
