// Stand-in for the base control widget of the iPlayer video player (hty527; JitPack only, not
// served), under the renamed package the project imports: one layer of the player's controls.
// Written for this project from its callers (app.resources.BarSetup).
package bar;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A control layer laid over the whole player. It lets touches through except on its own buttons,
 * and hears from its BarHost about the playback state, the progress, the title, whether the
 * controls are shown and the gesture under way.
 */
public abstract class Bar extends FrameLayout {

    private BarHost host;

    public Bar(Context context) {
        super(context);
    }

    /** Names this layer; the host finds it again by this tag. */
    public void setTarget(String target) {
        setTag(target);
    }

    protected BarHost getHost() {
        return host;
    }

    void attach(BarHost host) {
        this.host = host;
    }

    /** One of the BarHost.STATE_* values. */
    protected void onStateChanged(int state) {
    }

    protected void onProgress(long position, long duration) {
    }

    protected void onTitleChanged(String title) {
    }

    protected void onControlsVisible(boolean visible) {
    }

    /** A text describing the drag under way (seek target, volume), or null when it ended. */
    protected void onGestureHint(String hint) {
    }

    protected int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
