// Stand-in for the gesture feedback layer of the iPlayer video player (hty527; JitPack only, not
// served), under the renamed package the project imports. Written for this project from its
// callers (app.resources.BarSetup).
package bars;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import bar.Bar;

/**
 * Shows, in the middle of the picture, where a sideways drag will seek to or the volume an up or
 * down drag has set, while the drag lasts.
 */
public class GestureBar extends Bar {

    private final TextView hintView;

    public GestureBar(Context context) {
        super(context);
        hintView = new TextView(context);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(16);
        hintView.setBackgroundColor(0xAA000000);
        hintView.setPadding(dp(16), dp(10), dp(16), dp(10));
        hintView.setVisibility(GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onGestureHint(String hint) {
        if (hint == null) {
            hintView.setVisibility(GONE);
        } else {
            hintView.setText(hint);
            hintView.setVisibility(VISIBLE);
        }
    }
}
