/*
 * Paints the text with a multi-colour horizontal gradient that scrolls without end. The gradient
 * spans the view's width with MIRROR tiling, and a looping linear animator shifts its local matrix
 * from 0 to twice the width every 1500ms. Starting is posted so it runs after layout has given
 * getWidth() a value. Detaching cancels the animator, and attaching posts a fresh start.
 */
package com.fenmerio.sun.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

// 彩色文本
public class RainbowTextView extends AppCompatTextView {

    private Paint textPaint;
    private LinearGradient gradient;
    private Matrix shaderMatrix;
    private ValueAnimator shiftAnimator;
    private float shift = 0f;

    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Keeps the view's own paint, so setting a shader on it recolours the text.
        textPaint = getPaint();
        shaderMatrix = new Matrix();

        post(this::startAnimation);
    }

    private void startAnimation() {
        // Both the constructor and attach post a start, and this check turns the later one into a
        // no-op while an animator exists.
        if (shiftAnimator != null) return;
        startGradientAnimation();
    }

    private void startGradientAnimation() {
        int[] colors = new int[]{
                Color.parseColor("#F54084"), // 粉
                Color.parseColor("#FF7CA7"), // 浅粉
                Color.parseColor("#FCC106"), // 金黄
                Color.parseColor("#C769FF"), // 紫
                Color.parseColor("#F54084") // 粉
        };

        // The gradient covers one view width, and MIRROR repeats it reversed beyond that.
        gradient = new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.MIRROR);
        textPaint.setShader(gradient);

        // With MIRROR the pattern repeats every 2 × width, so a shift of exactly that loops
        // without a jump; e.g. width 200 runs the shift from 0 to 400.
        shiftAnimator = ValueAnimator.ofFloat(0, 2 * getWidth());
        shiftAnimator.setDuration(1500);
        shiftAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shiftAnimator.setInterpolator(new LinearInterpolator());
        shiftAnimator.addUpdateListener(this::updateShift);
        shiftAnimator.start();
    }

    private void updateShift(ValueAnimator animation) {
        shift = (float) animation.getAnimatedValue();
        shaderMatrix.setTranslate(shift, 0);
        gradient.setLocalMatrix(shaderMatrix);
        invalidate();
    }

    public void stopAnimation() {
        if (shiftAnimator != null) shiftAnimator.cancel();
        // Clearing the field lets the next startAnimation build a new gradient and animator at the
        // current width.
        shiftAnimator = null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animator stopped on detach, after layout so getWidth() is known.
        post(this::startAnimation);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
