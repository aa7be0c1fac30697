/*
 * Plays a short shower of coin images that fly from a start rectangle to a target rectangle inside
 * this FrameLayout. startRainAnimation checks the two [x, y, width, height] arrays and resets
 * state. It then schedules a Timer task every 45 ms that posts spawnCoin to the main thread until
 * createdCount reaches maxCount. Each coin is a CoinImageView that follows a quadratic Bezier
 * curve through a random control point while growing from the start size to the end size. When it
 * ends it removes itself and raises failedCount, and once failedCount reaches maxCount the outer
 * listener gets onAnimation with this view. The two AtomicIntegers are shared between the timer
 * thread and the main thread. reset, or detaching from the window, cancels everything.
 */
package com.gardetec.noon.ui.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.gardetec.noon.R;

import app.game.SoundPlayer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.CommonUtils;

import json.JsonUtil;
import app.util.ViewUtils;

public class CoinRewardView extends FrameLayout {
    // 动画状态管理参数
    public final AtomicInteger failedCount = new AtomicInteger(0);
    /**
     * Counts coins added so far. The timer thread reads it to stop scheduling, which is why it is
     * atomic. failedCount above rises for every coin that finishes or fails to start.
     */
    public final AtomicInteger createdCount = new AtomicInteger(0);
    /**
     * Outer callback. onCreated fires once the spawn count reaches maxCount, and onAnimation fires
     * when the whole shower is over or was refused.
     */
    public RainAnimationListener listener;
    public Timer rainTimer;
    public TimerTask rainTask;
    /**
     * Flight time per coin in ms. setDuration keeps it at least 100.
     */
    public long duration = 980;
    /**
     * Coins per shower. setMaxCount keeps it at least 1, so the finish check always has a
     * reachable target.
     */
    public int maxCount = 16;
    /**
     * Held for the current run. spawnCoin reads x and y from here, and CoinImageView.onMeasure
     * reads width and height. reset sets both arrays to null.
     */
    public int[] startPosition;
    /**
     * All four entries are used: x and y are the landing point, and width and height are the final
     * coin size.
     */
    public int[] endPosition;
    /**
     * Main-thread handler. The timer posts spawns through it, and cancelTimers clears all of its
     * pending posts, including a delayed finish.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public CoinRewardView(Context context) {
        this(context, null);
    }

    public CoinRewardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 生成并启动单个金币的动画效果
     */
    public final void spawnCoin() {
        if (createdCount.get() >= maxCount) {
            return;
        }
        // Adds, configures and starts one coin. If anything throws, the catch below still counts
        // the coin toward failedCount, so the finish can still fire.
        try {
            // 创建金币视图实例
            CoinImageView goldCoinView = new CoinImageView(getContext());
            addView(goldCoinView);
            // 配置起始和结束位置
            goldCoinView.configure(new Point(startPosition[0], startPosition[1]), new Point(endPosition[0],
                            endPosition[1]),
                    endPosition[2],
                    endPosition[3], duration);
            // 设置动画监听器并启动动画
            goldCoinView.setAnimationListener(new RainAnimationListener() {
                @Override
                public void onAnimation(View view) {
                    // Each coin removes itself when its flight ends. With maxCount 16, the 16th
                    // coin to end schedules notifyFinished 150 ms later, a post that cancelTimers
                    // would drop.
                    removeView(view);
                    if (failedCount.incrementAndGet() >= maxCount) {
                        handler.postDelayed(() -> notifyFinished(), 150);
                    }
                }

                // Per-coin creation events are not used.
                @Override
                public void onCreated(int createdCount) {
                }
            });
            // Started after addView, so the coin is already a child when its animator begins
            // moving it.
            goldCoinView.startAnimation();
            // 更新创建计数并通知
            if (createdCount.incrementAndGet() >= maxCount && listener != null) {
                // Reported to the outer listener once the spawn count reaches maxCount.
                listener.onCreated(createdCount.get());
            }
        } catch (Exception exception) {
            // A failed spawn finishes immediately instead of waiting the 150 ms used for a landed
            // coin.
            if (failedCount.incrementAndGet() >= maxCount) {
                notifyFinished();
            }
        }
    }

    /**
     * 完成金币雨的动画并进行清理操作
     */
    public final void finishRain() {
        // Used for invalid input. It stops any run in progress, zeroes the counts and reports the
        // end at once, so a caller waiting on onAnimation still hears back.
        cancelTimers();
        resetCounters();
        notifyFinished();
    }

    /**
     * 通知动画完成
     */
    public final void notifyFinished() {
        if (listener != null) {
            // The outer listener receives this whole view, not a single coin.
            listener.onAnimation(CoinRewardView.this);
        }
    }

    /**
     * 重置计数器
     */
    public final void resetCounters() {
        failedCount.set(0);
        createdCount.set(0);
    }

    /**
     * 取消所有定时器和任务
     */
    public final void cancelTimers() {
        // TimerTask.cancel stops future runs of the task, and Timer.cancel ends the timer's
        // thread, so each run needs a new Timer.
        if (rainTask != null) {
            rainTask.cancel();
        }
        if (rainTimer != null) {
            rainTimer.cancel();
        }
        // Passing null removes every pending spawn and the delayed finish, so neither reaches a
        // reset view.
        handler.removeCallbacksAndMessages(null);
        rainTask = null;
        rainTimer = null;
    }

    /**
     * 验证位置数组的有效性
     */
    public final boolean validatePositions(int[] start, int[] end) {
        // Each array needs at least four entries in the [x, y, width, height] layout. Extra
        // entries are ignored.
        return start != null && end != null && start.length >= 4 && end.length >= 4;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the shower and drops the coins without calling the listener.
        reset();
    }

    /**
     * 重置金币雨动画效果到初始状态
     */
    public void reset() {
        // Unlike finishRain, this neither calls the listener nor zeroes the counters.
        // startRainAnimation zeroes the counters on the next run.
        cancelTimers();
        startPosition = null;
        endPosition = null;
        // Each removed coin gets onDetachedFromWindow, which clears its listener, so its later
        // animation end is not counted.
        removeAllViews();
    }

    /**
     * 设置金币动画持续时间
     *
     * @param duration 持续时间(毫秒)
     */
    public void setDuration(long duration) {
        // For example, setDuration(50) stores 100.
        this.duration = Math.max(100, duration);
    }

    /**
     * 设置最大金币数量
     *
     * @param maxCount 金币数量
     */
    public void setMaxCount(int maxCount) {
        // For example, setMaxCount(0) stores 1.
        this.maxCount = Math.max(1, maxCount);
    }

    /**
     * 设置动画监听器回调
     *
     * @param listener 监听器
     */
    public void setRainAnimationListener(RainAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * 使用View和偏移量计算目标位置并启动金币雨动画效果
     *
     * @param startPosition 起始位置[x, y, width, height]
     * @param targetView    目标View
     * @param offset        偏移量[x, y]
     */
    public void startRainAnimation(int[] startPosition, View targetView, int... offset) {
        // Bad input ends through finishRain, so the listener still gets onAnimation.
        if (targetView == null || startPosition == null || startPosition.length < 4) {
            finishRain();
            return;
        }
        int[] targetLocation = new int[2];
        // The target is read in screen coordinates. Coins are placed with setX and setY relative
        // to this view, so the landing point matches the target on screen only when this view's
        // origin is at the screen's origin.
        targetView.getLocationOnScreen(targetLocation);
        // 应用偏移量
        if (offset != null && offset.length > 0) {
            targetLocation[0] += offset[0];
            if (offset.length > 1) {
                targetLocation[1] += offset[1];
            }
        }
        // Measured size is used, so a target that has not been measured yet gives 0 × 0 and the
        // coins shrink to nothing.
        int[] endPosition = new int[]{targetLocation[0], targetLocation[1], targetView.getMeasuredWidth(),
                targetView.getMeasuredHeight()};
        startRainAnimation(startPosition, endPosition);
    }

    /**
     * 使用指定的起始和结束位置启动金币雨动画效果
     *
     * @param startPosition 起始位置 [x, y, width, height]
     * @param endPosition   结束位置 [x, y, width, height]
     */
    public void startRainAnimation(int[] startPosition, int[] endPosition) {
        if (!validatePositions(startPosition, endPosition)) {
            finishRain();
            return;
        }
        new StringBuilder().append("开始位置：").append(JsonUtil.toJSONString(startPosition))
                .append("，结束位置：").append(JsonUtil.toJSONString(endPosition));
        // Any earlier run is stopped and its counts zeroed before the new positions are stored, so
        // its queued spawns cannot mix into this run.
        cancelTimers();
        resetCounters();
        // 存储位置信息
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        // 创建并调度金币生成任务
        rainTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, so it only checks the atomic counter and
                // hands the view work to the main thread.
                if (createdCount.get() >= maxCount) {
                    cancel();
                    return;
                }
                handler.post(CoinRewardView.this::spawnCoin);
            }
        };
        rainTimer = new Timer();
        // The first coin is posted at once, then one every 45 ms. With maxCount 16, the last is
        // posted after about 15 × 45 = 675 ms.
        rainTimer.schedule(rainTask, 0, 45);
        // 播放音效
        SoundPlayer.getInstance().coin();
    }

    /**
     * On a CoinImageView, onAnimation means one coin finished. On the outer listener, it means the
     * whole shower finished.
     */
    public interface RainAnimationListener {
        void onAnimation(View view);

        void onCreated(int createdCount);
    }

    /**
     * 金币视图
     */
    public final class CoinImageView extends androidx.appcompat.widget.AppCompatImageView implements ValueAnimator.AnimatorUpdateListener {
        public final Paint paint = new Paint();
        public RainAnimationListener animationListener;
        public Point startPoint, endPoint;
        public long duration;
        /**
         * The start size comes from startPosition in onMeasure, and the end size from configure.
         */
        public int startWidth, startHeight, endWidth, endHeight;

        public CoinImageView(Context context) {
            this(context, null);
        }

        public CoinImageView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CoinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // 初始化画笔
            paint.setColor(Color.TRANSPARENT);
            paint.setAntiAlias(true);
            // 配置ImageView属性
            setScaleType(ScaleType.FIT_XY);
            setAdjustViewBounds(true);
            setImageResource(R.mipmap.f59c8004d88fa7f5_55);

        }

        /**
         * 通知动画结束
         */
        public final void notifyAnimationEnd() {
            if (animationListener != null) {
                animationListener.onAnimation(this);
            }
        }

        /**
         * 配置动画参数
         *
         * @param startPoint  起始位置
         * @param endPoint    结束位置
         * @param width       目标宽度
         * @param height      目标高度
         * @param duration    动画持续时间
         */
        public void configure(Point startPoint, Point endPoint, int width, int height, long duration) {
            // Only stores the values. Nothing moves until startAnimation.
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.endWidth = width;
            this.endHeight = height;
            this.duration = duration;
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
            // Each frame sets the position from the Bezier point and the size by straight-line
            // interpolation on the animated fraction. For example, start 40 px, end 80 px and
            // fraction 0.25 give 50 px.
            Point currentPoint = (Point) valueAnimator.getAnimatedValue();
            setX(currentPoint.x);
            setY(currentPoint.y);
            float fraction = valueAnimator.getAnimatedFraction();
            int currentWidth = (int) (startWidth + (endWidth - startWidth) * fraction);
            int currentHeight = (int) (startHeight + (endHeight - startHeight) * fraction);
            setMeasuredDimension(currentWidth, currentHeight);
            layout(getLeft(), getTop(), getLeft() + currentWidth, getTop() + currentHeight);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Clearing the listener means a coin removed by reset does not report its end to the
            // counter in spawnCoin.
            animationListener = null;
            startPoint = endPoint = null;
        }

        @Override
        public void onMeasure(int wps, int hps) {
            // Ignores the parent's measure specs and always takes the start rectangle's size. It
            // reads the outer startPosition, which must still be set when a layout pass runs.
            startWidth = startPosition[2];
            startHeight = startPosition[3];
            setMeasuredDimension(startWidth, startHeight);
        }

        /**
         * 设置动画监听器
         */
        public void setAnimationListener(RainAnimationListener listener) {
            this.animationListener = listener;
        }

        /**
         * 开始动画
         */
        public void startAnimation() {
            // Missing points end the coin at once, so the finish count still advances.
            if (startPoint == null || endPoint == null) {
                notifyAnimationEnd();
                return;
            }
            try {
                // The control point is the start point shifted by a random amount drawn with the
                // bounds -888 to 888 in pixels horizontally, and -300 to 300 converted from dp
                // vertically. This way each coin arcs differently.
                int x = startPoint.x + CommonUtils.getRandomNum(-888, 888);
                int y = startPoint.y + ViewUtils.dipToPx(CommonUtils.getRandomNum(-300, 300));
                Point controlPoint = new Point(x, y);
                ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint,
                        endPoint);
                valueAnimator.addUpdateListener(this);
                valueAnimator.setDuration(duration);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                // Both a normal end and a cancel reach onAnimationEnd, so the coin reports once
                // whenever its animator stops.
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        notifyAnimationEnd();
                    }
                });
                valueAnimator.start();
            } catch (Exception exception) {
                // If the animator cannot be built or started, the coin still reports its end so
                // counting continues.
                notifyAnimationEnd();
            }
        }
    }

    /**
     * 贝塞尔曲线计算器
     */
    public static final class BezierEvaluator implements TypeEvaluator<Point> {
        public final Point controlPoint;

        public BezierEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public Point evaluate(float bezierCoefficientT, Point startValue, Point endValue) {
            // Computes the quadratic Bezier (1−t)²·P0 + 2t(1−t)·C + t²·P1, with t already shaped
            // by the interpolator. For example, P0.x 0, C.x 100 and P1.x 200 at t 0.5 give 0 + 50
            // + 50 = 100. Results are truncated to int.
            float tc = 1f - bezierCoefficientT;
            float pointX = tc * tc * startValue.x + 2f * bezierCoefficientT * tc * controlPoint.x +
                    bezierCoefficientT * bezierCoefficientT * endValue.x;
            float pointY = tc * tc * startValue.y + 2f * bezierCoefficientT * tc * controlPoint.y +
                    bezierCoefficientT * bezierCoefficientT * endValue.y;
            return new Point((int) pointX, (int) pointY);
        }
    }
}
