/*
 * Thickens text by drawing each glyph both filled and stroked, with the outline width taken from
 * the mediumWidth attribute or setStrokeWidth and defaulting to 0.5.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.gardetec.noon.R;

public class MediumTextView extends AppCompatTextView {

    public float strokeWidth = 0.5f;


    public MediumTextView(Context context) {
        this(context, null);
    }

    public MediumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediumTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Views built in code pass null attrs and keep 0.5.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediumTextView);
            strokeWidth = a.getFloat(R.styleable.MediumTextView_mediumWidth, strokeWidth);
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The TextView's own paint is changed on every draw, just before super draws with it, so a
        // stroke width set later is picked up on the next redraw.
        Paint paint = getPaint();
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }
}
