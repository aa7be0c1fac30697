/*
 * Touch listener for a dialog's window that lets touches inside the content area pass and turns
 * touches outside it into events the dialog treats as outside touches. It rebuilds the content
 * bounds by offsetting the content view's position by the left and top of the datum rect given at
 * construction.
 */
package app.ui.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchOutsideListener implements View.OnTouchListener {

    public final int left;
    public final int top;
    public final int touchSlop;
    public final Dialog dialog;

    public TouchOutsideListener(Dialog dialog, Rect datumRect) {
        this.dialog = dialog;
        left = datumRect.left;
        top = datumRect.top;
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View decorView = v.findViewById(android.R.id.content);
        // For example, left 100, content left 20 and width 300 give bounds 120 to 420, so a touch
        // at x 450 counts as outside.
        int decorLeft = left + decorView.getLeft();
        int decorRight = decorLeft + decorView.getWidth();
        int decorTop = top + decorView.getTop();
        int decorBottom = decorTop + decorView.getHeight();
        RectF decorRf = new RectF(decorLeft, decorTop, decorRight, decorBottom);
        if (decorRf.contains(event.getX(), event.getY())) {
            //点击了 decor view 内部。
            return false;
        }
        //点击了 decor view 外部。
        MotionEvent cancel = MotionEvent.obtain(event);
        // 抬起时改为 ACTION_OUTSIDE 交给 dialog 处理
        if (event.getAction() == MotionEvent.ACTION_UP) {
            cancel.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Android 9.0 以下改为落在窗口外的 ACTION_DOWN
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // On these versions this overrides the ACTION_OUTSIDE change, and the location sits
            // one pixel beyond the slop margin so the dialog sees a touch outside its window.
            cancel.setAction(MotionEvent.ACTION_DOWN);
            cancel.setLocation(-touchSlop - 1, -touchSlop - 1);
        }
        v.performClick();
        return dialog.onTouchEvent(cancel);
    }
}
