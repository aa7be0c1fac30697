// Stand-in for the floating-window control of the iPlayer video player (hty527; JitPack only, not
// served), under the renamed package the project imports. Written for this project from its
// callers (app.resources.BarSetup).
package bars;

import android.content.Context;

import bar.Bar;

/**
 * The stand-in player has no floating-window mode, so this layer stays empty and hidden.
 */
public class WindowBar extends Bar {

    public WindowBar(Context context) {
        super(context);
        setVisibility(GONE);
    }
}
