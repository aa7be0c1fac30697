/*
 * Runs an action when a target number of clicks lands within a time window, by default five taps
 * within three seconds. onClick stores timestamps in a fixed array sized to the target and reports
 * progress to an optional listener. Once the array is full, it compares the oldest and newest
 * timestamps. Either way the counter then resets, so a burst that is too slow starts over from
 * zero.
 */
package app.util;

import java.util.Arrays;

/**
 * @desc 设置时长内点击多次回调
 */
public class ClickCounter {

    // 进度监听接口
    public interface ProgressListener {
        void onProgress(int currentCount, int targetCount); // 进度更新
        void onReset(); // 重置通知
    }

    public final int targetClickCount;  // 目标点击次数
    public final long timeWindow;      // 时间窗口（毫秒）
    public final Runnable targetAction; // 目标动作

    public final long[] clickTimestamps;
    public int clickCount;
    public ProgressListener progressListener;

    public ClickCounter(Runnable targetAction) {
        this(5, 3000, targetAction);
    }

    public ClickCounter(int targetClickCount, long timeWindow, Runnable targetAction) {
        // Rejects settings that would give an empty array or a window of no length.
        if (targetClickCount <= 0) {
            throw new IllegalArgumentException(
                    CommonUtils.getString().getPerWindowParams1());
        }
        if (timeWindow <= 0) {
            throw new IllegalArgumentException(
                    CommonUtils.getString().getPerWindowParams2());
        }
        if (targetAction == null) {
            throw new IllegalArgumentException(
                    CommonUtils.getString().getPerWindowParams3());
        }

        this.targetClickCount = targetClickCount;
        this.timeWindow = timeWindow;
        this.targetAction = targetAction;

        this.clickTimestamps = new long[targetClickCount];
        this.clickCount = 0;
    }

    public void onClick() {
        // 记录点击时间
        if (clickCount < targetClickCount) {
            clickTimestamps[clickCount] = System.currentTimeMillis();
            clickCount++;
        } else {
            // 数组已满，移除最旧的时间，添加新时间
            System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, targetClickCount - 1);
            clickTimestamps[targetClickCount - 1] = System.currentTimeMillis();
        }

        // 进度回调
        if (progressListener != null) {
            // Progress is reported before the check, so on the last click onProgress(target,
            // target) comes before the action and onReset.
            progressListener.onProgress(clickCount, targetClickCount);
        }

        // 检查是否达到目标次数
        if (clickCount >= targetClickCount) {
            long firstClickTime = clickTimestamps[0];
            long lastClickTime = clickTimestamps[targetClickCount - 1];
            // With target 5 and window 3000, stamps at 0, 500, 1000, 2000 and 2900 span 2900 ms
            // and fire; a span of 3100 resets without firing.
            if (lastClickTime - firstClickTime <= timeWindow) {
                targetAction.run();
                reset();
            } else {
                // 时间窗口已过，重新计数
                reset();
            }
        }
    }

    // 重置计数
    public void reset() {
        // Also tells the listener, including after a successful trigger.
        Arrays.fill(clickTimestamps, 0);
        clickCount = 0;
        if (progressListener != null) {
            progressListener.onReset();
        }
    }

    // 设置监听器
    public void setOnProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public int getTargetClickCount() {
        return targetClickCount;
    }

    public long getTimeWindow() {
        return timeWindow;
    }
}
