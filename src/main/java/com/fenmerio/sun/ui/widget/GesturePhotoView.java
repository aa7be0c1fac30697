/*
 * Extends a zoomable photo view to report single taps and to decide when a horizontal drag belongs
 * to this view rather than its parent. onTouchEvent tracks one pointer. Once a mostly horizontal
 * move happens at minimum zoom, it stops ancestors from intercepting until the gesture ends. Every
 * event still reaches PhotoView for its own zoom and pan handling. A release that was not a drag
 * and lies close to the down point fires the tap listener.
 */
package com.fenmerio.sun.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.chrisbanes.photoview.PhotoView;

public class GesturePhotoView extends PhotoView {

    public interface OnSingleTapListener {
        void onTap();
    }

    public OnSingleTapListener tapListener;
    public float lastX;
    public float lastY;
    /**
     * Down position, compared on release to tell a tap from a move.
     */
    public float downX, downY;
    public boolean dragging = false;
    /**
     * Id of the tracked pointer, so moves follow one finger while others join or leave.
     */
    public int pointerId = MotionEvent.INVALID_POINTER_ID;

    public GesturePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                pointerId = event.getPointerId(0);
                downX = event.getX(0);
                downY = event.getY(0);
                lastX = downX;
                lastY = downY;
                dragging = false;
                // Each new gesture starts with interception allowed again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pointerId == MotionEvent.INVALID_POINTER_ID) {
                    break;
                }
                final int index = event.findPointerIndex(pointerId);
                if (index == -1) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Deltas are against the previous move event, not the down point, so the 10 px
                // threshold must be crossed between two successive events.
                float dx = x - lastX;
                float dy = y - lastY;

                if (!dragging) {
                    if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > 10) {
                        // kick in disable parent only when zoom is at its minimum scale.
                        if (getScale() <= getMinimumScale() + 0.01f) {
                            dragging = true;
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }

                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean wasDragging = dragging;
                if (dragging) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    dragging = false;
                }
                pointerId = MotionEvent.INVALID_POINTER_ID;
                // A Manhattan distance under 20 px from the down point counts as a tap, checked
                // for both up and cancel; event.getX() reads the first pointer.
                if (tapListener != null && !wasDragging) {
                    float upX = event.getX();
                    float upY = event.getY();
                    float dx = Math.abs(upX - downX);
                    float dy = Math.abs(upY - downY);
                    if (dx + dy < 20) {
                        tapListener.onTap();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = event.getActionIndex();
                int pointerIdUp = event.getPointerId(pointerIndex);
                if (pointerIdUp == pointerId) {
                    // Hands tracking to another pointer: if the tracked one was at index 0 the
                    // next is index 1, otherwise index 0.
                    int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                    pointerId = event.getPointerId(newIndex);
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases any interception block left by a drag still in progress when the view was
        // detached.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }
}
