// Stand-in for the playback-finished layer of the iPlayer video player (hty527; JitPack only, not
// served), under the renamed package the project imports. Written for this project from its
// callers (app.resources.BarSetup).
package bars;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import bar.Bar;
import bar.BarHost;

/**
 * A replay button in the middle once the video has played to its end.
 */
public class CompletionBar extends Bar {

    public CompletionBar(Context context) {
        super(context);
        TextView replay = new TextView(context);
        replay.setText("重播");
        replay.setTextColor(Color.WHITE);
        replay.setTextSize(16);
        replay.setBackgroundColor(0xAA000000);
        replay.setPadding(dp(20), dp(10), dp(20), dp(10));
        replay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHost() != null) {
                    getHost().replay();
                }
            }
        });
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    protected void onStateChanged(int state) {
        setVisibility(state == BarHost.STATE_COMPLETED ? VISIBLE : GONE);
    }
}
