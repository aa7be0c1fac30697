/*
 * Shows a web page inside a pull-to-refresh container with a loading and error overlay. load
 * passes the url and title as extras. onViewCreated reads them, styles the toolbar, gets a WebCore
 * from AppManager for the layout's web view and wires its clients. Page progress drives the
 * refresh spinner and the overlay, and both pull-to-refresh and the overlay's retry reload the
 * page. onDestroy calls resetWebCore on AppManager.
 */
package com.gardetec.noon.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ClientCertRequest;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import app.binding.BrowserBinding;

import app.game.AppManager;

import ui.WebCore;

import app.presenter.DeviceParamsPresenter;

public class BrowserActivity extends BaseActivity<BrowserBinding, DeviceParamsPresenter> implements ToolBarView.OnBackClickListener, SwipeRefreshLayout.OnRefreshListener, LoadingView.OnLoadRefreshListener, WebCore.ScrollListener {

    public static void load(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity, such as the application context, so callers may pass any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This stays null when the url extra is empty, which is why onPause, onResume and both reload
     * handlers check it.
     */
    public WebCore webView;
    public String url;

    @Override
    public BrowserBinding onCreateBinding() {
        return BrowserBinding.inflate(getLayoutInflater());
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        return null;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        useBlackStatusStyle(true);
        binding.toolBar.setTitle(getIntent().getStringExtra("title"));
        binding.toolBar.setOnToolBarBackListener(this);
        int color = Color.parseColor("#333333");
        binding.toolBar.setTitleColor(color);
        binding.toolBar.setSubTitleColor(color);
        binding.toolBar.setBackColor(color);
        binding.swipeRefresh.setOnRefreshListener(this);
        // Pulling stays disabled until the page finishes, an error is shown, or the page reports
        // it is scrolled to the top.
        binding.swipeRefresh.setEnabled(false);
        binding.loading.setOnLoadRefreshListener(this);
        url = getIntent().getStringExtra("url");
        // A missing or empty url shows the error overlay and returns before any WebCore is bound.
        if (TextUtils.isEmpty(url)) {
            showError3("未知的链接");
            return;
        }
        webView = AppManager.getInstance().bindWebCore(binding.webView);
        webView.setOnScrollListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                request.ignore();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Both the request-based error callback (main frame only) and the older code-based
                // one show their text in the overlay through showError3.
                if (request.isForMainFrame()) {
                    showError3(error.getDescription().toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showError3(description);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the load is done, so pulling is allowed, the spinner stops and the
                // overlay resets. Any lower value shows the spinner, and the isRefreshing check
                // avoids restarting it on every progress step.
                if (newProgress == 100) {
                    binding.swipeRefresh.setEnabled(true);
                    binding.swipeRefresh.setRefreshing(false);
                    binding.loading.showReset();
                } else {
                    if (!binding.swipeRefresh.isRefreshing()) {
                        binding.swipeRefresh.setRefreshing(true);
                    }
                }
            }
        });
        // Page scripts reach the bridge as window.Android. Only methods annotated with
        // @JavascriptInterface are callable from script.
        webView.addJavascriptInterface(new QqJsBridge(), "Android");
        binding.loading.showReset();
        webView.loadUrl(url);
    }

    // 页面暂停
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, so the
            // resumeTimers call in onResume must balance it.
            webView.pauseTimers();
        }
    }

    // 页面继续
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs even when no WebCore was bound because the url was empty.
        AppManager.getInstance().resetWebCore();
    }

    public final void showError3(String message) {
        // Pull-to-refresh is enabled so the user can retry even though progress never reached 100.
        binding.swipeRefresh.setEnabled(true);
        binding.loading.showError(message);
    }

    @Override
    public void onRequest(int requestCode) {

    }

    @Override
    public void onFailure(int requestCode, int code, String message) {

    }

    @Override
    public void onScrollTop(boolean top) {
        // Pulling down is allowed only while the page is at its top, so the gesture does not
        // compete with scrolling the page.
        binding.swipeRefresh.setEnabled(top);
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onLoadRefresh() {
        if (webView != null) {
            webView.reload();
        }
    }

    // Bridge exposed to page scripts as "Android"; its methods currently do nothing
    public class QqJsBridge {
        @JavascriptInterface
        public void qqGroup() {
        }

        @JavascriptInterface
        public void qqGroupCode() {
        }

        @JavascriptInterface
        public void qqService() {
        }
    }
}
