/*
 * Colors ranges of a SpannableString and makes them clickable, sending every click to one listener
 * along with the range's index. The underline flag and the listener live on the helper, so every
 * span it created reads whatever the latest setSpannable call stored.
 */
package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.game.SoundPlayer;
import listener.ItemClickListener;

public class SpannableHelper<T> {

    public boolean underline;
    public ItemClickListener listener;

    public void setSpannable(SpannableString string, int[] starts, int[] ends, int[] colors, ItemClickListener listener) {
        setSpannable(string, starts, ends, colors, false, listener);
    }

    public void setSpannable(SpannableString string, int[] starts, int[] ends, int[] colors, boolean underline, ItemClickListener listener) {
        this.underline = underline;
        this.listener = listener;

        int i = 0;
        // starts sets the count, so ends and colors must hold at least as many entries. A null
        // colors array gives color 0, which Android draws as fully transparent.
        for (int len = starts.length; i < len; ++i) {

            string.setSpan(new ForegroundColorSpan(colors == null ? 0 : colors[i]), starts[i], ends[i],
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            string.setSpan(new ClickSpan(i), starts[i], ends[i],
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public class ClickSpan extends ClickableSpan {
        public int index;

        public ClickSpan(int index) {
            this.index = index;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(underline);
        }

        @Override
        public void onClick(View widget) {
            SoundPlayer.getInstance().click();
            if (null != listener) {
                // index is the range's position in the arrays; for example, the second range
                // reports 1.
                listener.onClick(null, index, null);
            }
        }
    }
}
