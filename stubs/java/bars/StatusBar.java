// Stand-in for the playback-status layer of the iPlayer video player (hty527; JitPack only, not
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
 * When the video cannot be played, says so in the middle; a tap on the message tries again.
 */
public class StatusBar extends Bar {

    public StatusBar(Context context) {
        super(context);
        TextView message = new TextView(context);
        message.setText("播放失败，点击重试");
        message.setTextColor(Color.WHITE);
        message.setBackgroundColor(0xAA000000);
        message.setPadding(dp(16), dp(10), dp(16), dp(10));
        message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHost() != null) {
                    getHost().replay();
                }
            }
        });
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    @Override
    protected void onStateChanged(int state) {
        setVisibility(state == BarHost.STATE_ERROR ? VISIBLE : GONE);
    }
}
