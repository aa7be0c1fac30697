/*
 * A TextView that paints its glyphs with a linear gradient from startColor to endColor. The
 * gradient runs horizontally when orientation is 0 and vertically otherwise. Colors, orientation
 * and an optional asset font are read from XML attributes in the constructor. The setters store
 * the new value and invalidate the view, and onDraw rebuilds the shader from the current measured
 * size on every pass.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;

public class GradientTextView extends AppCompatTextView {
    public int startColor;
    public int endColor;
    public int orientation = 0;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes both colors stay 0, which as ARGB is fully transparent.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);
            startColor = a.getColor(R.styleable.GradientTextView_gradientStart, ContextCompat.getColor(getContext(), R.color.title));
            endColor = a.getColor(R.styleable.GradientTextView_gradientEnd, ContextCompat.getColor(getContext(), R.color.black));
            orientation = a.getInt(R.styleable.GradientTextView_gradientOrientation, 0);
            boolean customFont = a.getBoolean(R.styleable.GradientTextView_gradientCustomFont, false);
            // Loads the font from the app's assets folder.
            if (customFont) setCustomFont("fonts/zone.TTF");
            a.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Shader shader;
        // Any orientation other than 0 gives a vertical gradient. Building the shader on every
        // draw from the measured size lets it follow size changes.
        if (orientation == 0) {
            // 水平渐变
            shader = new LinearGradient(0, 0, getMeasuredWidth(), 0, startColor, endColor, Shader.TileMode.REPEAT);
        } else {
            // 垂直渐变
            shader = new LinearGradient(0, 0, 0, getMeasuredHeight(), startColor, endColor, Shader.TileMode.REPEAT);
        }
        // Putting the shader on the text paint makes the glyphs take the gradient instead of the
        // text color.
        getPaint().setShader(shader);
        super.onDraw(canvas);
    }

    // 设置自定义字体
    public void setCustomFont(String fontPath) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(typeface);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }
}
