/*
 * Draws a shine band that sweeps across a rounded rectangle. colors and positions define the
 * band's gradient. Each animator frame, updateGradient moves the gradient's start along x and sets
 * y to x times angle, so the band travels on a slant. onDraw clips to a rounded rectangle of the
 * given radius and fills the rectangle path with the current shader. With lightModel 1 the sweep
 * starts from every onMeasure pass; otherwise it starts when one of the startLightAnimation calls
 * is made. Detaching cancels the animator.
 */
package com.gardetec.noon.ui.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.gardetec.noon.R;

public class LightView extends View {
    public int[] colors = new int[]{
            Color.parseColor("#00FFFFFF"),
            Color.parseColor("#4DFFFFFF"),
            Color.parseColor("#4DFFFFFF"),
            Color.parseColor("#00FFFFFF"),
    };
    /**
     * With the default colors, the edges are transparent and the visible band lies between 0.45
     * and 0.55.
     */
    public float[] positions = new float[]{0f, 0.45f, 0.55f, 1f};
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public ValueAnimator animator = null;
    /**
     * 光线模式
     */
    public int lightModel = 1;
    /**
     * duration 动画时长
     * lightRepeat 重复次数
     * angle 光线角度
     * offset 光线宽度
     */
    public int duration = 2200;
    public int repeatCount = -1;
    public float angle = 0.45f;
    /**
     * offset -1 means startAnimation uses a third of the width; radius -1 means onDraw uses half
     * the height.
     */
    public int offset = -1;

    public int radius = -1;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();


    public LightView(Context context) {
        this(context, null);
    }

    public LightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LightView);
            final String lightColors = ta.getString(R.styleable.LightView_lightColors);
            final String lightPositions = ta.getString(R.styleable.LightView_lightPositions);
            // Both lists must be given. The arrays are only replaced when the two lists have the
            // same number of entries.
            if (lightColors != null && lightPositions != null) {
                String[] colorStrs = lightColors.split(",");
                String[] positionStrs = lightPositions.split(",");
                int length = colorStrs.length;
                if (length == positionStrs.length) {
                    colors = new int[length];
                    positions = new float[length];
                    for (int i = 0; i < length; i++) {
                        colors[i] = Color.parseColor(colorStrs[i]);
                        positions[i] = Float.parseFloat(positionStrs[i]);
                    }
                }
            } else {
                colors = new int[]{
                        Color.parseColor("#00FFFFFF"),
                        Color.parseColor("#4DFFFFFF"),
                        Color.parseColor("#4DFFFFFF"),
                        Color.parseColor("#00FFFFFF"),
                };
            }
            lightModel = ta.getInt(R.styleable.LightView_lightModel, lightModel);
            duration = ta.getInt(R.styleable.LightView_lightDuration, duration);
            repeatCount = ta.getInt(R.styleable.LightView_lightRepeat, repeatCount);
            if (repeatCount < 0 && repeatCount != -1) {
                repeatCount = ValueAnimator.INFINITE;
            }
            radius = ta.getDimensionPixelSize(R.styleable.LightView_lightRadius, radius);
            angle = ta.getFloat(R.styleable.LightView_lightAngle, angle);
            offset = ta.getDimensionPixelSize(R.styleable.LightView_lightOffset, offset);
            ta.recycle();
        }
    }

    public float getAngle() {
        return angle;
    }

    public int getOffset() {
        return offset;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
    }

    /**
     * 光线模式，根据数据为对应渐变颜色
     */
    public void setColorAndPositions(int[] colors, float[] posisions) {
        // LinearGradient needs one position per color, so mismatched arrays are rejected here.
        if (colors.length != posisions.length) {
            throw new RuntimeException("error color");
        }
        this.colors = colors;
        this.positions = posisions;
    }

    /**
     * 光线模式，光线的角度
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * 光线模式，光线的宽度
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();
        if (radius < 0) {
            // Set once and kept: a height of 48 gives a radius of 24, so the ends are semicircles.
            radius = getHeight() / 2;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Clipping before drawing keeps the band inside the rounded corners.
        canvas.clipPath(clipPath);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // In model 1, every measure pass restarts the sweep; startAnimation cancels the previous
        // animator first.
        if (lightModel == 1) {
            startAnimation(width, height, repeatCount, duration);
        }
    }

    public final void updateGradient(float k, float offsetX, ValueAnimator animator) {
        // Example: k 0.45, an animated x of 100 and offset 120 give a gradient from (100, 45) to
        // (220, 99).
        float originX = (float) animator.getAnimatedValue();
        float destination = originX + offsetX;
        float deltaY = originX * k;
        float destinationY = destination * k;
        final LinearGradient linearGradient = new LinearGradient(originX, deltaY, destination, destinationY,
                colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        invalidate();
    }

    public final void startAnimation(int width, int height, int repeatCount, long duration) {
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        final float k = angle;
        // The derived offset is written back to the field, so later starts reuse it even if the
        // width changes.
        if (this.offset < 0) {
            this.offset = width / 3;
        }
        final float offset = this.offset;
        if (animator != null) {
            animator.cancel();
        }
        // The range runs from -2·offset to width + 2·offset, so the band starts and ends fully
        // outside the view. Width 300 with the default offset of 100 sweeps from -200 to 500.
        animator = ValueAnimator.ofFloat(0 - 2 * offset, width + 2 * offset);
        animator.setRepeatCount(repeatCount);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(duration);
        // The lambda holds k and offset from this call, so setAngle or setOffset only take effect
        // on the next start.
        animator.addUpdateListener(animation -> updateGradient(k, offset, animation));
        animator.start();
    }

    public void startLightAnimation() {
        // Uses the current size, so it should run after layout; before that, width and height are
        // 0.
        startAnimation(getWidth(), getHeight(), repeatCount, duration);
    }

    public void startLightAnimation(long duration) {
        startAnimation(getWidth(), getHeight(), repeatCount, duration);
    }

    public void startLightAnimation(long duration, int repeatCount) {
        startAnimation(getWidth(), getHeight(), repeatCount, duration);
    }
}
