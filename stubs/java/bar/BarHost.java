// Stand-in for the video controller of the iPlayer video player (hty527; JitPack only, not served),
// under the renamed package the project imports: holds the control layers (bars) over the picture.
// Written for this project from its callers (app.resources.BarSetup).
package bar;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The player tells the host its state and progress; the host passes them on to every bar, shows
 * and hides the controls (they hide 4 s into playback) and carries out what the bars ask for.
 */
public abstract class BarHost extends FrameLayout {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;

    private static final long HIDE_DELAY = 4000L;

    private final List<Bar> bars = new ArrayList<>();
    private int state = STATE_IDLE;
    private long position;
    private long duration;
    private String title = "";
    private boolean controlsVisible = true;
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            setControlsVisible(false);
        }
    };

    protected BarHost(Context context) {
        super(context);
    }

    /** Lays the bars over the player, the first lowest, and brings them up to date. */
    public void addBars(Bar... added) {
        if (added == null) {
            return;
        }
        for (Bar bar : added) {
            if (bar == null || bars.contains(bar)) {
                continue;
            }
            bars.add(bar);
            bar.attach(this);
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            bar.onTitleChanged(title);
            bar.onStateChanged(state);
            bar.onProgress(position, duration);
            bar.onControlsVisible(controlsVisible);
        }
    }

    public int getState() {
        return state;
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    /** 65000 ms as "01:05", an hour and more as "1:00:05". */
    public static String formatTime(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // ---- From the player ----

    public void notifyState(int newState) {
        state = newState;
        for (Bar bar : bars) {
            bar.onStateChanged(newState);
        }
        // Controls come back whenever playback stops; while it plays they hide after a while.
        if (newState == STATE_PLAYING) {
            scheduleHide();
        } else {
            setControlsVisible(true);
        }
    }

    public void notifyProgress(long newPosition, long newDuration) {
        position = newPosition;
        duration = newDuration;
        for (Bar bar : bars) {
            bar.onProgress(newPosition, newDuration);
        }
    }

    protected void notifyTitle(String newTitle) {
        title = newTitle == null ? "" : newTitle;
        for (Bar bar : bars) {
            bar.onTitleChanged(title);
        }
    }

    protected void notifyGestureHint(String hint) {
        for (Bar bar : bars) {
            bar.onGestureHint(hint);
        }
    }

    // ---- Controls ----

    public void setControlsVisible(boolean visible) {
        removeCallbacks(hideControls);
        if (controlsVisible != visible) {
            controlsVisible = visible;
            for (Bar bar : bars) {
                bar.onControlsVisible(visible);
            }
        }
        if (visible) {
            scheduleHide();
        }
    }

    /** Keeps the controls up for another HIDE_DELAY; a bar calls it when it is used. */
    public void scheduleHide() {
        removeCallbacks(hideControls);
        if (state == STATE_PLAYING && controlsVisible) {
            postDelayed(hideControls, HIDE_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(hideControls);
        super.onDetachedFromWindow();
    }

    // ---- What the bars ask for ----

    public abstract void togglePlay();

    public abstract void seekTo(long position);

    /** Plays again from the start (after the end or an error). */
    public abstract void replay();

    /** The user asked to leave the player (the back button of the tool bar). */
    public abstract void exit();
}
