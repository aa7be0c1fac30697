/*
 * Lets the user drag a CoordinatorLayout child vertically and keeps it moving with a fling after
 * release. Subclasses decide how offsets apply through clampDragOffset, getCurrentOffset and the
 * drag limits. A drag starts on ACTION_DOWN inside the child when canDragView allows it.
 * onInterceptTouchEvent then claims moves past the touch slop, and onTouchEvent turns each move
 * into dragBy. On ACTION_UP the tracked velocity starts an OverScroller fling, which FlingRunnable
 * steps each frame through scrollTo until onFlingFinished. isBeingDragged, activePointerId,
 * lastTouchY and velocityTracker are shared by both touch callbacks and cleared on up or cancel.
 */
package app.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * Behavior that lets its view be dragged and flung vertically.
 *
 * @param <V> The View type.
 */
public abstract class FlingBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * Drag Related
     */
    public VelocityTracker velocityTracker;
    /**
     * 是否处于拖拽中（处于此状态会拦截整个调度序列）
     */
    public boolean isBeingDragged;
    /**
     * 可用于处理多点触摸
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * -1 means not yet read. It is filled from ViewConfiguration on the first intercepted event.
     */
    public int touchSlop = -1;
    /**
     * Y of the active pointer at the last handled event, in pixels; each move measures its dy
     * against it.
     */
    public int lastTouchY;
    /**
     * Created by the first fling and reused for later ones.
     */
    public OverScroller scroller;
    /**
     * Frame callback of the running fling, kept so that a new fling can remove it first.
     */
    public Runnable flingRunnable;

    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // Move events are only intercepted once ACTION_DOWN has already started a drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) return false;

            // Grab the pointer for the current gesture
            final int pointerIndex = ev.findPointerIndex(activePointerId);
            if (pointerIndex == -1) return false;

            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastTouchY);
            // Example: touch slop 8, lastTouchY 100 and y 110 give yDiff 10, so the gesture is
            // claimed and lastTouchY becomes 110. A y of 105 would stay inside the slop.
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the previous pointer first, so a down that misses the child
            // leaves no active pointer.
            activePointerId = MotionEvent.INVALID_POINTER_ID;

            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            // A drag starts only when the subclass allows it and the touch lies inside the child's
            // bounds.
            isBeingDragged = canDragView(child) && parent.isPointInChildBounds(child, x, y);
            if (isBeingDragged) {
                lastTouchY = y;
                activePointerId = ev.getPointerId(0);
                initVelocityTracker();
                // If we have a currently running Fling, stop it
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    // A touch that catches a running fling stops it and claims the gesture at
                    // once.
                    return true;
                }
            }
        }

        if (velocityTracker != null) {
            // The tracker records every intercepted event while it exists, so the later velocity
            // includes the start of the gesture.
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        boolean touchEventHandle = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Velocity in pixels per second, read for the active pointer only.
                    velocityTracker.computeCurrentVelocity(1000);
                    float yVel = velocityTracker.getYVelocity(activePointerId);
                    // The fling is bounded between the negated minimum drag offset and 0.
                    fling(parent, child, -getMinDragOffset(child), 0, yVel);
                    touchEventHandle = true;
                }
                // Falls through to reset the drag state
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and frees the tracker. The method then returns true only for an
                // ACTION_UP that still had a tracker.
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move for a pointer that is no longer present is ignored and returns false.
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) return false;
                final int y = (int) ev.getY(activePointerIndex);
                // dy is positive when the finger moves up. For example, lastTouchY 300 and y 280
                // give dy 20, which dragBy subtracts from the current offset.
                final int dy = lastTouchY - y;
                lastTouchY = y;

                // getMaxDragOffset is passed as the lower bound and 0 as the upper bound to
                // clampDragOffset.
                dragBy(parent, child, dy, getMaxDragOffset(child), 0);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, one of the first two pointers takes over: index 0 lifting
                // hands over to index 1, and any other index hands over to index 0.
                int index = ev.getActionIndex() == 0 ? 1 : 0;
                // Change our ActivePointerId
                activePointerId = ev.getPointerId(index);
                // Rounds the new pointer's y so the next move measures from that pointer rather
                // than from the one that lifted.
                lastTouchY = (int) (ev.getY(index) + 0.5f);
                break;
            default:
                break;
        }
        if (velocityTracker != null) {
            // After up or cancel the tracker is already null, so events are only recorded here
            // while a gesture is tracked.
            velocityTracker.addMovement(ev);
        }
        // If we're being dragged, return true to make sure we receive all
        // events
        return isBeingDragged || touchEventHandle;
    }

    public final boolean fling(CoordinatorLayout parent, View child, int minOffset, int maxOffset, float vel) {
        // Removes the frame callback of any fling still running before a new one starts.
        if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
        }
        if (scroller == null) {
            scroller = new OverScroller(child.getContext());
        }

        // Flings on the y axis only, starting from the current top offset and bounded by minOffset
        // and maxOffset.
        scroller.fling(
                0, getTopAndBottomOffset(),
                0, Math.round(vel),
                0, 0,
                minOffset, maxOffset);
        // computeScrollOffset returns false when the fling has nothing left to do, and subclasses
        // are then told it finished straight away.
        if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(parent, child);
            ViewCompat.postOnAnimation(child, flingRunnable);
            return true;
        } else {
            onFlingFinished(parent, child);
            return false;
        }
    }

    public final int dragBy(CoordinatorLayout coordinatorLayout, View child, int dy, int minOffset, int maxOffset) {
        // Example: current offset -50 and dy 20 request -70, which the subclass then clamps.
        return clampDragOffset(coordinatorLayout, child, getCurrentOffset() - dy, minOffset, maxOffset);
    }

    public int scrollTo(CoordinatorLayout coordinatorLayout, View child, int offset) {
        // The limits are unbounded, so only the subclass's own rules restrict the target offset.
        return clampDragOffset(coordinatorLayout, child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public abstract boolean canDragView(View view);

    public abstract int clampDragOffset(CoordinatorLayout parent, View child, int offset, int minOffset, int maxOffset);

    public abstract int getCurrentOffset();

    public abstract int getMaxDragOffset(View view);

    public abstract int getMinDragOffset(View view);

    public abstract void onFlingFinished(CoordinatorLayout parent, View layout);

    /**
     * Utility method to create a new velocity tracker when needed.
     */
    public final void initVelocityTracker() {
        // One tracker serves the whole gesture; it is recycled and set to null on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Moves the child one fling step per animation frame and reposts itself until the scroller
     * stops.
     */
    public class FlingRunnable implements Runnable {
        public final CoordinatorLayout parent;
        public final View child;

        public FlingRunnable(CoordinatorLayout parent, View child) {
            this.parent = parent;
            this.child = child;
        }

        @Override
        public void run() {
            if (child != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    // The scroller's current y is used as an absolute offset, not as a delta.
                    scrollTo(parent, child, scroller.getCurrY());

                    // Post ourselves so that we run on the next animation
                    ViewCompat.postOnAnimation(child, this);
                } else {
                    // Finally, notify subclasses that scrolling has finished
                    onFlingFinished(parent, child);
                }
            }
        }
    }
}
