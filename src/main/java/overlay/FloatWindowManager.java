/*
 * Owns the single floating log overlay. openWindowRecord creates a FloatLogView, registers itself
 * as the view's move listener, sizes the window and adds it to the system WindowManager. Drags
 * arrive through onMovie, which writes the new position into the shared LayoutParams and updates
 * the window layout. updateRecord and updateRxSpeed forward data only while the view exists.
 * destroy removes the view and clears the view, the params and the cached manager, so a later
 * openWindowRecord starts fresh.
 */
package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.gardetec.noon.R;

import app.util.ViewUtils;

public class FloatWindowManager implements WindowMoveListener {
    /**
     * windowManager is static, so it is cached across calls and shared by every instance; destroy
     * resets it to null.
     */
    public volatile static FloatWindowManager instance;
    public static WindowManager windowManager;
    public LayoutParams layoutParams;
    public FloatLogView floatView;

    /**
     * The static synchronized method already holds the class monitor, so the inner block re-enters
     * the same lock.
     */
    public static synchronized FloatWindowManager getInstance() {
        synchronized (FloatWindowManager.class) {
            if (instance == null) {
                instance = new FloatWindowManager();
            }
        }
        return instance;
    }

    public final WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public final void initWindowParams(Context context, int width, int height) {
        LayoutParams layoutParams = this.layoutParams;
        // The first call builds every parameter; later calls only resize and keep the current
        // position.
        if (layoutParams == null) {
            this.layoutParams = new LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                this.layoutParams.type = LayoutParams.TYPE_PHONE;
            }
            // Not focusable and not touch modal, so key input and touches outside the window go to
            // whatever lies behind it.
            this.layoutParams.flags = LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_NOT_TOUCH_MODAL | LayoutParams.FLAG_NOT_FOCUSABLE;
            this.layoutParams.format = PixelFormat.RGBA_8888;
            this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // Centres the window horizontally at the top; e.g. a 1080 px screen and a 920 px
            // window give startX 80.
            final float startX = (ViewUtils.getScreenWidth() - width) / 2;
            float startY = 0;
            new StringBuilder().append("initWindowParams-->width:").append(width)
                    .append(",height:").append(height)
                    .append(",startX:").append(startX)
                    .append(",startY:").append(startY);
            this.layoutParams.width = width;
            this.layoutParams.height = height;
            this.layoutParams.x = (int) startX;
            this.layoutParams.y = (int) startY;
            this.layoutParams.windowAnimations = R.style.WindowAnimation;
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;
    }

    public void destroy() {
        if (this.floatView != null) {
            this.floatView.destroy();
            if (windowManager != null) {
                windowManager.removeViewImmediate(this.floatView);
            }
            ViewUtils.removeParent(this.floatView);
            this.floatView = null;
            this.layoutParams = null;
            // The params and the manager are cleared together with the view, so the next
            // openWindowRecord rebuilds them all.
            windowManager = null;
        }
    }

    public LayoutParams getLayoutParams() {
        return this.layoutParams;
    }

    public boolean isShowing() {
        return this.floatView != null;
    }

    @Override
    public void onMovie(float x, float y) {
        if (this.layoutParams != null) {
            this.layoutParams.x = (int) x;
            // A y of -1 keeps the current vertical position.
            if (-1.0f != y) {
                this.layoutParams.y = (int) y;
            }
            // Passing null relies on the manager cached by openWindowRecord. destroy also clears
            // layoutParams, so the check above stops this call once the manager is gone.
            getWindowManager(null).updateViewLayout(this.floatView, this.layoutParams);
        }
    }

    public void openWindowRecord(Context context) {
        // Skips when a view is already showing, so repeat calls never add a second overlay.
        if (this.floatView == null) {
            ViewManager manager = getWindowManager(context);
            this.floatView = new FloatLogView(context);
            this.floatView.setOnWindowMoveListener(this);
            // Width is the screen width less 64 dp and height is 200 dp, both converted to pixels.
            initWindowParams(context, ViewUtils.getScreenWidth() - ViewUtils.dipToPx(64),
                    ViewUtils.dipToPx(200));
            manager.addView(this.floatView, this.layoutParams);
        }
    }

    public void updateRecord(String log) {
        if (this.floatView != null) {
            this.floatView.updateLog(log);
        }
    }

    public void updateRxSpeed(int rxSpeed, int txSpeed) {
        if (this.floatView != null) {
            this.floatView.updateRxSpeed(rxSpeed, txSpeed);
        }
    }
}
