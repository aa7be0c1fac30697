/*
 * Colors ranges of a SpannableString and makes each range clickable, reporting the index of the
 * tapped range to one OnResultListener. Every LinkSpan reads the listener and the underline flag
 * from its helper at click or draw time, so applying spans again with the same helper changes both
 * for spans set earlier.
 */
package app.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.vault.OnResultListener;

/**
 * 为文本片段设置颜色和点击事件
 *
 */
public class ClickableSpanHelper {

    public boolean underlined = false;
    public OnResultListener listener;

    public static OnResultListener getListener(ClickableSpanHelper helper) {
        return helper.listener;
    }

    public static boolean isUnderlined(ClickableSpanHelper helper) {
        return helper.underlined;
    }

    /**
     * 应用span
     */
    public void applySpans(SpannableString span, int[] starts, int[] ends, int[] colors, OnResultListener listener) {
        applySpansWithUnderline(span, starts, ends, colors, false, listener);
    }

    /**
     * 应用span
     */
    public void applySpansWithUnderline(SpannableString span, int[] starts, int[] ends, int[] colors, boolean underlined, OnResultListener listener) {

        this.underlined = underlined;
        this.listener = listener;
        // starts, ends and colors are read in parallel by index, so ends and colors need at least
        // starts.length entries. For example, starts {0, 6} and ends {4, 10} report 0 for a tap on
        // characters 0 to 3 and 1 for a tap on characters 6 to 9.
        for (int i = 0, len = starts.length; i < len; i++) {
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(colors[i]);
            span.setSpan(foregroundSpan, starts[i], ends[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 点击span事件
            span.setSpan(new LinkSpan(i), starts[i], ends[i], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    public class LinkSpan extends ClickableSpan {

        public int index;

        // 构造span
        public LinkSpan(int index) {
            this.index = index;
        }

        @Override
        public void onClick(@NonNull View view) {

            // 处理点击事件
            if (ClickableSpanHelper.getListener(ClickableSpanHelper.this) != null) {
                ClickableSpanHelper.getListener(ClickableSpanHelper.this).onResult(index);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            // 设置下划线
            ds.setUnderlineText(isUnderlined(ClickableSpanHelper.this));
        }
    }

}
