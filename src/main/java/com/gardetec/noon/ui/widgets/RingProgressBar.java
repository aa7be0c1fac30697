/*
 * Draws a square, circular progress ring: a filled background disk, a full-circle track, a
 * progress arc from twelve o'clock and a centered percentage label. Setters store a value and
 * invalidate, and onDraw reads every field afresh. It reuses one Paint whose style, stroke, color
 * and shader each step sets before drawing. onMeasure makes the view square, using 100dp for any
 * side that isn't given an exact size.
 */
package com.gardetec.noon.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;

public class RingProgressBar extends View {

    public Paint paint = new Paint();
    public final RectF progressRect = new RectF();
    public int progressWidth = dpToPx(3);
    public int bgColor = 0;
    public int progressBgColor = Color.LTGRAY;
    public int progressColor = Color.RED;
    public int textColor = 0;
    public int textSize = dpToPx(16);
    public int max = 100;
    public int progress = 0;

    /**
     * Field initializers run after the View constructor, so getContext() is usable here. Because
     * this array is non-null by default, the gradient replaces progressColor unless
     * setProgressGradientColor gets null or an empty array.
     */
    public int[] gradientColors = {ContextCompat.getColor(getContext(), R.color.colorAccent), Color.CYAN};
    public float[] gradientPositions = null;


    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setAntiAlias(true);
    }

    private float getProgressScale() {
        // Float division: progress 25 of max 100 gives 0.25, so onDraw sweeps 90 degrees. A max of
        // 0 yields infinity or NaN rather than an exception.
        return (float) progress / max;
    }

    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel: 3dp at density 2.625 is 7.875 + 0.5, truncated to 8px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    // without an exact size the view falls back to 100dp
    public final int measureDimension(int mode, int size) {
        return mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED ? dpToPx(100) : size;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressPercent() {
        int percent = 0;
        try {
            // Truncates toward zero: progress 1 of max 3 gives 33.33, shown as 33%.
            percent = (int) (((float) progress / (float) max) * 100);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return percent;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 背景
        canvas.drawColor(Color.TRANSPARENT);

        // 画背景圆环
        paint.setStrokeCap(Paint.Cap.ROUND); // 设置画笔顿挫点
        // Style here is FILL, which is Paint's default and what the text step leaves behind, so
        // this full arc paints the whole oval as a disk of bgColor.
        paint.setColor(bgColor);
        // Insetting by half the stroke keeps the ring's outer edge inside the view; with integer
        // division a 9px stroke gives a 4px inset.
        progressRect.left = progressWidth / 2;
        progressRect.top = progressWidth / 2;
        progressRect.right = viewWidth - progressWidth / 2;
        progressRect.bottom = viewHeight - progressWidth / 2;
        canvas.drawArc(progressRect, -90, 360, false, paint); // 画圆环

        paint.setStyle(Paint.Style.STROKE);
        // 画进度条圆环
        paint.setColor(progressBgColor);
        paint.setStrokeWidth(progressWidth);
        canvas.drawArc(progressRect, -90, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        // 画进度条圆环
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND); /// 设置画笔顿挫点
        paint.setStrokeWidth(progressWidth);
        float progressAngle = 360 * getProgressScale();


        // 渐变
        if (gradientColors != null && gradientColors.length > 0) {
            // SweepGradient starts at three o'clock, so the matrix turns it -90 degrees to begin
            // where the arc begins. With null positions the colors spread evenly round the circle.
            paint.setColor(gradientColors[0]);
            SweepGradient sweepGradient = new SweepGradient(progressRect.centerX(), progressRect.centerY(), gradientColors, gradientPositions);
            Matrix matrix = new Matrix();
            matrix.setRotate(-90, progressRect.centerX(), progressRect.centerY());
            sweepGradient.setLocalMatrix(matrix);
            paint.setShader(sweepGradient);
        }
        canvas.drawArc(progressRect, -90, progressAngle, false, paint); // 画圆环
        // Clears the shader so the label is drawn in textColor rather than the gradient.
        paint.setShader(null);

        // 画文本
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        String progressText = getProgressPercent() + "%";
        Rect textBounds = new Rect();
        paint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        // Centers on the measured text box: a 300px view with 60x30 bounds gives x 120 and
        // baseline y 165.
        int textX = viewWidth / 2 - textBounds.width() / 2;
        int textY = viewHeight / 2 + textBounds.height() / 2;
        canvas.drawText(progressText, textX, textY, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int result_width = measureDimension(widthMode, widthSize);
        int result_height = measureDimension(heightMode, heightSize);

        // 保证正方形
        int result_size = result_width;
        if (result_height != result_width) {
            // For example, an exact width of 200px and a wrap_content height at density 3 (300px)
            // give 300x300.
            result_size = Math.max(result_width, result_height);
        }

        setMeasuredDimension(result_size, result_size);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressGradientColor(int[] gradientColors) {
        this.gradientColors = gradientColors;
        invalidate();
    }

    public void setProgressWidth(int progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
