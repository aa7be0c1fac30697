/*
 * A text view that paints an outline behind its text. onDraw first draws the text with a
 * stroke-only copy of the view's paint, using outlineColor and outlineWidth, and then lets the
 * normal draw fill the glyphs on top.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import app.util.ViewUtils;


public class StrokeView extends AppCompatTextView {

    /**
     * These fields are public and read on every draw, but assigning them directly does not trigger
     * a redraw the way the setters below do.
     */
    public int outlineColor = Color.parseColor("#FFFFFF");
    public float outlineWidth = ViewUtils.dipToPx(1);


    public StrokeView(Context context) {
        this(context, null);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        try {
            Paint paint = this.getPaint();

            TextPaint strokePaint = new TextPaint();
            strokePaint.setTextSize(paint.getTextSize());
            strokePaint.setTypeface(paint.getTypeface());
            // Copying size, typeface, flags and alpha keeps the outline's glyph shapes matching
            // the fill, and fake bold thickens the stroke further.
            strokePaint.setFlags(paint.getFlags());
            strokePaint.setAlpha(paint.getAlpha());
            strokePaint.setFakeBoldText(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(outlineColor);
            strokePaint.setStrokeWidth(outlineWidth);

            android.text.Layout layout = getLayout();
            if (layout != null) {
                CharSequence text = layout.getText();
                float top = getBaseline() - layout.getLineBaseline(0);
                for (int i = 0; i < layout.getLineCount(); i++) {
                    canvas.drawText(text, layout.getLineStart(i), layout.getLineVisibleEnd(i),
                            getCompoundPaddingLeft() + layout.getLineLeft(i),
                            top + layout.getLineBaseline(i), strokePaint);
                }
            }
        }catch (Exception e){

        }finally {
            // This runs in finally so the regular text is still drawn even when building or
            // drawing the outline throws.
            super.onDraw(canvas);
        }
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
        invalidate();
    }

    public void setOutlineWidth(float outlineWidth) {
        this.outlineWidth = outlineWidth;
        invalidate();
    }
}
