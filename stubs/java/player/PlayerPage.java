// Stand-in for the video controller page of the iPlayer video player (hty527; JitPack only, not
// served), under the renamed package the project imports: the touch layer over the picture that
// holds the control bars. Written for this project from its callers (VideoPreviewActivity).
package player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Locale;

import bar.BarHost;

/**
 * A tap shows or hides the controls; with double tap on, a double tap plays or pauses; with
 * gestures on, a sideways drag seeks (shown while dragging, done on release) and an up or down drag
 * changes the media volume.
 */
public class PlayerPage extends BarHost {

    /** What the page needs from the player under it. */
    public interface Engine {
        void start();

        void pause();

        void seekTo(long position);

        void replay();
    }

    private static final int DRAG_NONE = 0;
    private static final int DRAG_SEEK = 1;
    private static final int DRAG_VOLUME = 2;
    /** A drag across the whole width moves this far (or the whole video, if shorter). */
    private static final long SEEK_SPAN = 180000L;

    private final Engine engine;
    private final GestureDetector detector;
    private final AudioManager audioManager;
    private boolean gestureEnabled;
    private boolean doubleTapToggle;
    private int drag = DRAG_NONE;
    private long dragStartPosition;
    private long seekTarget;
    private int dragStartVolume;

    public PlayerPage(Context context, Engine engine) {
        super(context);
        this.engine = engine;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                drag = DRAG_NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setControlsVisible(!isControlsVisible());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToggle) {
                    return false;
                }
                togglePlay();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!gestureEnabled || e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (drag == DRAG_NONE) {
                    startDrag(Math.abs(dx) > Math.abs(dy));
                }
                if (drag == DRAG_SEEK) {
                    dragSeek(dx);
                } else if (drag == DRAG_VOLUME) {
                    dragVolume(dy);
                }
                return drag != DRAG_NONE;
            }
        });
    }

    public void setTitle(String title) {
        notifyTitle(title);
    }

    public void setGestureEnabled(boolean enabled) {
        gestureEnabled = enabled;
    }

    public void setDoubleTapTogglePlayEnabled(boolean enabled) {
        doubleTapToggle = enabled;
    }

    // ---- Touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            endDrag(action == MotionEvent.ACTION_UP);
        }
        return true;
    }

    private void startDrag(boolean sideways) {
        int state = getState();
        boolean loaded = state == STATE_PLAYING || state == STATE_PAUSED || state == STATE_COMPLETED;
        if (sideways) {
            if (loaded && getDuration() > 0) {
                drag = DRAG_SEEK;
                dragStartPosition = getPosition();
                seekTarget = dragStartPosition;
            }
        } else if (audioManager != null) {
            drag = DRAG_VOLUME;
            dragStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        if (drag != DRAG_NONE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void dragSeek(float dx) {
        long span = Math.min(getDuration(), SEEK_SPAN);
        long target = dragStartPosition + (long) (dx / Math.max(1, getWidth()) * span);
        seekTarget = Math.max(0, Math.min(getDuration(), target));
        notifyGestureHint(formatTime(seekTarget) + " / " + formatTime(getDuration()));
    }

    private void dragVolume(float dy) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Up is louder: a drag over the whole height goes from silent to full.
        int volume = dragStartVolume + Math.round(-dy / Math.max(1, getHeight()) * max);
        volume = Math.max(0, Math.min(max, volume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int percent = max > 0 ? volume * 100 / max : 0;
        notifyGestureHint(String.format(Locale.US, "音量 %d%%", percent));
    }

    private void endDrag(boolean apply) {
        if (drag == DRAG_SEEK && apply) {
            seekTo(seekTarget);
        }
        if (drag != DRAG_NONE) {
            notifyGestureHint(null);
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        drag = DRAG_NONE;
    }

    // ---- What the bars ask for ----

    @Override
    public void togglePlay() {
        switch (getState()) {
            case STATE_PLAYING:
                engine.pause();
                break;
            case STATE_PAUSED:
                engine.start();
                break;
            case STATE_PREPARING:
                break;
            default:
                engine.replay();
                break;
        }
    }

    @Override
    public void seekTo(long position) {
        engine.seekTo(position);
        notifyProgress(position, getDuration());
    }

    @Override
    public void replay() {
        engine.replay();
    }

    @Override
    public void exit() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
