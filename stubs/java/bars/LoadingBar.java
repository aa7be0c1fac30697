// Stand-in for the loading layer of the iPlayer video player (hty527; JitPack only, not served),
// under the renamed package the project imports. Written for this project from its callers
// (app.resources.BarSetup).
package bars;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import bar.Bar;
import bar.BarHost;

/**
 * A spinner in the middle while the video is being opened.
 */
public class LoadingBar extends Bar {

    public LoadingBar(Context context) {
        super(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    protected void onStateChanged(int state) {
        setVisibility(state == BarHost.STATE_PREPARING ? VISIBLE : GONE);
    }
}
