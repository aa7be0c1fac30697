/*
 * Handles press-back-twice-to-exit. The first press, or a press after the window has passed,
 * records the time, shows a toast and reports the press as consumed. A second press within
 * exitWindow milliseconds cancels the toast, runs the optional custom exit action and returns
 * false, so the caller lets the default back behaviour go ahead. reset clears the timer.
 */
package app.util;

/**
 * @desc 双击回退相关
 */
public class BackPressExitHelper {

    public long lastBackPressTime;
    public long exitWindow; // 双击窗口（毫秒）
    public String exitMessage;
    public Runnable customExitAction;

    public BackPressExitHelper(long exitWindow) {
        this.exitWindow = exitWindow;
        this.lastBackPressTime = 0;
        // Default message from the shared strings; setExitMessage keeps it when given null.
        this.exitMessage = CommonUtils.getString().getGameTips();
    }

    public boolean handleBackPress() {
        long now = System.currentTimeMillis();
        // With a 2000 ms window, presses at t=0 and t=1500 exit, while presses at t=0 and t=2500
        // only show the toast again.
        if (lastBackPressTime == 0 || now - lastBackPressTime > exitWindow) {
            lastBackPressTime = now;
            showExitMessage();
            return true; // 已消费
        } else {
            cancelToast();
            runCustomExitAction();
            return false; // 未消费
        }
    }

    public final void runCustomExitAction() {
        if (customExitAction != null) {
            customExitAction.run();
        }
    }

    public void setCustomExitAction(Runnable action) {
        this.customExitAction = action;
    }

    public void setExitMessage(String message) {
        if (message != null) this.exitMessage = message;
    }

    
    public void reset() {
        lastBackPressTime = 0;
        cancelToast();
    }

    public final void cancelToast() {
        ToastHelper.cancel();
    }

    public final void showExitMessage() {
        cancelToast();
        ToastHelper.toast(exitMessage);

    }

    public void destroy() {
        cancelToast();
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }
}
