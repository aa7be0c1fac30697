/*
 * Paints its text with a two-color linear gradient across the view's measured width, or across its
 * measured height when vertical. onDraw builds a new gradient from the current colors and
 * orientation and installs it on the text paint before the normal text drawing. Because of this,
 * the setters only store a value and invalidate.
 */
package com.fenmerio.sun.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;

/**
 * Custom TextView with gradient text color support
 * Uses LinearGradient to create a smooth color transition
 */
public class GradientTextView extends AppCompatTextView {

    public int startColor;
    public int endColor;
    /**
     * Only 0 selects horizontal; onDraw treats any other value as vertical.
     */
    public int orientation = 0; // 0 = horizontal, 1 = vertical

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Colors and orientation are read only when inflated with attributes; a missing attribute
        // falls back to the two color resources and to horizontal.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
            startColor = typedArray.getColor(R.styleable.GradientTextView_gradientStart, ContextCompat.getColor(getContext(), R.color.C));
            endColor = typedArray.getColor(R.styleable.GradientTextView_gradientEnd, ContextCompat.getColor(getContext(), R.color.b));
            orientation = typedArray.getInt(R.styleable.GradientTextView_gradientOrientation, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        LinearGradient gradient;

        if (orientation == 0) {
            gradient = new LinearGradient(
                    0, 0, getMeasuredWidth(), 0,
                    startColor, endColor,
                    Shader.TileMode.REPEAT);
        } else {
            gradient = new LinearGradient(
                    0, 0, 0, getMeasuredHeight(),
                    startColor, endColor,
                    Shader.TileMode.REPEAT);
        }
        // The shader must be on the paint before super.onDraw, which draws the glyphs with that
        // same paint.
        paint.setShader(gradient);

        super.onDraw(canvas);
    }

    /**
     * fontPath is resolved inside the app's assets, and a new Typeface is created on every call.
     */
    public void setCustomFont(String fontPath) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(typeface);
    }

    public void setStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        this.endColor = color;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }
}
