/*
 * Draws a row of page dots in which the selected one stretches into a pill, with the stretch
 * animated when the selection changes. setCount fixes the number of items and resets the
 * selection, and onMeasure sizes the row from that count. setSelected runs an ObjectAnimator that
 * drives selectedProgress from 0 to 1 through its public getter and setter, and each step redraws.
 */
package com.fenmerio.sun.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.BaseLayout;

import app.ui.binding.MinimalBinding;

public class GuideIndicator extends BaseLayout {

    public int count = 0;
    public int selectedIndex = 0;
    /**
     * Growth of the selected item from dot (0) to full pill (1).
     */
    public float selectedProgress = 1f;
    public Paint selectedPaint;
    public Paint unselectedPaint;
    public ObjectAnimator selectionAnimator;

    public GuideIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public MinimalBinding createBinding() {
        return MinimalBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initAttrs(AttributeSet attrs) {
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setColor(0xFFDD3B78);

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setColor(0x33FFFFFF);

        // Lets onDraw run for this layout.
        setWillNotDraw(false);
    }

    public void setCount(int count) {
        this.count = count;
        this.selectedIndex = 0;
        this.selectedProgress = 1f;
        requestLayout();
        invalidate();
    }

    public void setSelected(int selectedIndex) {
        // The same index or an out-of-range value is ignored, so a call made before setCount does
        // nothing.
        if (selectedIndex == this.selectedIndex || selectedIndex < 0 || selectedIndex >= count) {
            return;
        }
        this.selectedIndex = selectedIndex;
        if (selectionAnimator == null) {
            // The property is looked up by name, so renaming getSelectedProgress or
            // setSelectedProgress breaks the animation.
            selectionAnimator = ObjectAnimator.ofFloat(this, "selectedProgress", 0f, 1f);
            selectionAnimator.setDuration(240);
        }
        selectionAnimator.cancel();
        setSelectedProgress(0f);
        selectionAnimator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // With a count of 0 the width is forced to 0, since indicatorWidth would go negative.
        int width = count > 0 ? (int) indicatorWidth(density) : 0;
        int height = (int) (8f * density);
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }

        float density = getResources().getDisplayMetrics().density;
        float dotRadius = 4f * density;
        float dashWidth = 12f * density;
        float gap = 10f * density;
        // Half-width of the selected item, from 4 dp at progress 0 to 12 dp at 1; unselected items
        // keep a half-width equal to the dot radius.
        float selectedBaseWidth = dotRadius + (dashWidth - dotRadius) * selectedProgress;
        float unselectedWidth = indicatorWidth(density);
        // startX is the center of the first item: the left edge of the centered row plus that
        // item's half-width.
        float startX = Math.max((getWidth() - unselectedWidth) / 2f, 0f) + (selectedIndex == 0 ? selectedBaseWidth : dotRadius);
        float centerY = getHeight() / 2f;

        for (int i = 0; i < count; i++) {
            float itemWidth = i == selectedIndex ? selectedBaseWidth : dotRadius;

            Paint paint = i == selectedIndex ? selectedPaint : unselectedPaint;
            canvas.drawRoundRect(
                    startX - itemWidth,
                    centerY - dotRadius,
                    startX + itemWidth,
                    centerY + dotRadius,
                    dotRadius,
                    dotRadius,
                    paint
            );
            startX += itemWidth * 2f + gap;
        }
    }

    public float getSelectedProgress() {
        return selectedProgress;
    }

    public void setSelectedProgress(float selectedProgress) {
        this.selectedProgress = selectedProgress;
        invalidate();
    }

    public final float indicatorWidth(float density) {
        // Full row width at full progress: one 24 dp pill plus 18 dp (an 8 dp dot and a 10 dp gap)
        // for each other item, so 3 items at density 2 give 48 + 2 × 36 = 120 px.
        return density * 24f + (count - 1) * (8f * density + 10f * density);
    }
}
