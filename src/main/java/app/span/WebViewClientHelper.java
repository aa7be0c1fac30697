/*
 * Decides, for each link a page follows, whether the WebView loads it itself or hands it to
 * another app, and passes page start and finish to one optional callback. Both
 * shouldOverrideUrlLoading variants, the one taking a WebResourceRequest and the older one taking
 * a url string, go through handleUrl, so the scheme rule lives in one place.
 */
package app.span;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the in-app browser: http and https pages load in the WebView, other links
 * (mail, phone, app schemes) go to the app that handles them. Page start and finish are reported
 * with the url and the page title.
 */
public class WebViewClientHelper extends WebViewClient {

    public interface WebViewCallback {
        void onPageStarted(String url, String title);

        void onPageLoaded(String url, String title);
    }

    public final WebViewCallback callback;

    public WebViewClientHelper(WebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handleUrl(view.getContext(), request.getUrl());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view.getContext(), Uri.parse(url));
    }

    /**
     * Returns false for http, https, file and about, in any letter case, so the WebView loads them
     * itself; any other scheme, including a missing one (getScheme gives null), is sent out as
     * ACTION_VIEW.
     */
    private boolean handleUrl(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "about".equalsIgnoreCase(scheme)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets startActivity work when the view's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        // True even when no app could open the link, so the WebView never tries to load that
        // scheme itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The callback may be null; then nothing is reported.
        if (callback != null) {
            callback.onPageStarted(url, view.getTitle());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.onPageLoaded(url, view.getTitle());
        }
    }
}
