/*
 * The web view of the in-app browser. It tells a ScrollListener whether the page is scrolled to its
 * top, so that pull-to-refresh only starts there.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

public class WebCore extends WebView {

    public interface ScrollListener {
        void onScrollTop(boolean top);
    }

    public ScrollListener scrollListener;

    @SuppressLint("SetJavaScriptEnabled")
    public WebCore(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollTop(t == 0);
        }
    }
}
