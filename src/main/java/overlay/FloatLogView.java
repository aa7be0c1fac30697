/*
 * A draggable overlay panel that shows a growing log and the current rx/tx speeds, with copy,
 * clean and close buttons. onViewCreated wires the buttons and the floatMove drag handle to this
 * view. Drag touches become new window coordinates, which are passed to the WindowMoveListener;
 * FloatWindowManager sets itself as that listener. updateLog and updateRxSpeed post their work to
 * the text views, so the text changes run on the view's UI thread.
 */
package overlay;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.gardetec.noon.R;

import app.binding.FloatRecordBinding;

import app.presenter.BaseBindingView;
import app.presenter.DeviceParamsPresenter;

import app.util.CommonUtils;
import app.util.ToastHelper;
import app.util.ViewUtils;

import listener.ViewClickListener;

public class FloatLogView extends BaseBindingView<FloatRecordBinding, DeviceParamsPresenter> implements ViewClickListener, View.OnTouchListener {
    /**
     * These are static, so every instance shares the finger's down point.
     */
    public static float downRawX, downRawY;
    public WindowMoveListener listener;
    /**
     * Window position captured at touch down; each move is measured from it.
     */
    public int initialX, initialY;

    public FloatLogView(Context context) {
        super(context);
    }

    public FloatLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 before the text is laid out. Otherwise it adds the top and bottom compound padding
     * to the top of the line past the last one, which is the bottom of all the text.
     */
    private int getTextHeight() {
        int height = 0;
        Layout layout = binding.floatLog.getLayout();
        if (layout != null) {
            height = binding.floatLog.getLineCount();
            height = (binding.floatLog.getCompoundPaddingTop() + binding.floatLog.getCompoundPaddingBottom()) + layout.getLineTop(height);
        }
        return height;
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    public void destroy() {
        binding.floatCopy.setOnClickListener(null);
        binding.floatClose.setOnClickListener(null);
        binding.floatMove.setOnTouchListener(null);
        listener = null;
    }

    @Override
    public FloatRecordBinding onCreateBinding() {
        return FloatRecordBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the handle moves with the window, so
                // view-relative coordinates would shift during the drag.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                final WindowManager.LayoutParams layoutParams = FloatWindowManager.getInstance().getLayoutParams();
                if (layoutParams != null){
                    initialX = layoutParams.x;
                    initialY = layoutParams.y;
                }
                // Returning true on down keeps the following move events coming to this listener.
                return true;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                if (listener != null){
                    float deltaX = event.getRawX() - downRawX;
                    float deltaY = event.getRawY() - downRawY;
                    // e.g. a window at (80, 0) dragged 30 px right and 50 px down moves to (110,
                    // 50).
                    int currentX = (int)(initialX + deltaX),currentY = (int)(initialY + deltaY);
                    listener.onMovie(currentX, currentY);
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onViewClick(View view) {
        // The toast appears only when ViewUtils.copyString reports success.
        if (R.id.floatCopy == view.getId()) {
            if(ViewUtils.copyString(binding.floatLog.getText().toString())){
                ToastHelper.toast("已复制");
            }
        } else if (R.id.floatClose == view.getId()) {
            // Closing goes through the manager, which calls destroy on this view and removes the
            // window.
            FloatWindowManager.getInstance().destroy();
        } else if (R.id.floatClean == view.getId()) {
            // Resets to the initial text and scrolls to the top, since a scroll offset kept from
            // the longer log could leave the short text out of view.
            binding.floatLog.setText(null);
            binding.floatLog.setText(CommonUtils.getString().getInit0());
            binding.floatLog.scrollTo(0, 0);
        }
    }

    @Override
    public void onViewCreated() {
        binding.floatCopy.setOnClickListener(this);
        binding.floatClose.setOnClickListener(this);
        binding.floatClean.setOnClickListener(this);
        binding.floatMove.setOnTouchListener(this);
        binding.floatLog.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.floatLog.setScrollbarFadingEnabled(false);
        binding.floatLog.setText(CommonUtils.getString().getInit0());
    }

    public void setOnWindowMoveListener(WindowMoveListener windowMoveListener) {
        this.listener = windowMoveListener;
    }

    public void updateLog(final String log) {
        // Null or empty logs are ignored.
        if (!TextUtils.isEmpty(log)) {
            binding.floatLog.post(new Runnable() {
                @Override
                public void run() {
                    CharSequence charSequence = binding.floatLog.getText();
                    // Appends after a newline; e.g. existing text a and log b become a, a newline,
                    // then b, while empty text yields a leading newline before b.
                    StringBuilder buff = new StringBuilder().append(TextUtils.isEmpty(charSequence) ? "" : charSequence).append("\n").append(log);
                    binding.floatLog.setText(buff.toString());
                    // Measured after setText so the height includes the new line; e.g. 600 px of
                    // text in a 400 px view scrolls to 200.
                    int textHeight = getTextHeight();
                    // Keep the newest line visible
                    if (textHeight > binding.floatLog.getHeight()) {
                        binding.floatLog.scrollTo(0, textHeight - binding.floatLog.getHeight());
                    }
                }
            });
        }
    }

    public void updateRxSpeed(int rxSpeed, int txSpeed) {
        // Posted like updateLog; the format string from CommonUtils receives rx, then tx, as its
        // two arguments.
        binding.floatSpeed.post(new Runnable() {
            @Override
            public void run() {
                String format = CommonUtils.getString().getCacheSpeed();
                binding.floatSpeed.setText(String.format(format, rxSpeed, txSpeed));
            }
        });
    }
}
