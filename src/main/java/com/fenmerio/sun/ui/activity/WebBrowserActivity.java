/*
 * Hosts one WebView that shows a URL, an asset page or an HTML string from the starting intent,
 * taken in that priority order, with a blank page as the fallback. initView must build the title
 * bar first, because setupTitleBar also creates the WebView and places it below the bar;
 * setupWebView and loadContent then configure and load it. Page events from WebViewClientHelper
 * and the chrome client drive the progress bar and the title. Back presses walk the WebView
 * history before the activity closes. Pages can call an "Android" JavaScript object to receive the
 * app name, version and a service address, or to email or copy that address.
 */
package com.fenmerio.sun.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.span.WebViewClientHelper;
import app.ui.binding.LoadingTitleBinding;
import app.util.DeviceInfo;
import app.util.SizeFormatter;
import app.util.ToastUtil;
import app.vault.ConfigManager;
import app.vault.UserSession;

/**
 * Receives page start and finish events from WebViewClientHelper through the WebViewCallback
 * methods.
 */
public class WebBrowserActivity extends BaseActivity<LoadingTitleBinding> implements
        WebViewClientHelper.WebViewCallback {

    /**
     * Created in setupTitleBar and set to null in onDestroy, after which JsBridge.appData returns
     * early.
     */
    public WebView webView;


    /**
     * Sets only the "url" extra, which loadContent checks first.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * 加载assets文件夹下的html文件
     */
    public static void openLocalFile(Context context, String assetName) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("local_file", assetName);
        context.startActivity(intent);
    }

    @Override
    public LoadingTitleBinding createBinding() {
        return LoadingTitleBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle bundle) {
        // Order matters: setupWebView and loadContent dereference webView, which setupTitleBar
        // creates.
        setupTitleBar();
        setupWebView();
        loadContent();
    }

    /**
     * The first non-empty extra wins, checked as url, then local_file, then html_content. The HTML
     * string is loaded with a null base URL as UTF-8 text/html, and with none of the three set the
     * page is about:blank.
     */
    public final void loadContent() {
        String url = getIntent().getStringExtra("url");
        String localFile = getIntent().getStringExtra("local_file");
        String htmlContent = getIntent().getStringExtra("html_content");

        if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        } else if (localFile != null && !localFile.isEmpty()) {
            webView.loadUrl("file:///android_asset/" + localFile);
        } else if (htmlContent != null && !htmlContent.isEmpty()) {
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("about:blank");
        }
    }

    public final void setupTitleBar() {
        binding.titleBar.setTitleWithListener("浏览器", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                // The title bar's back button goes back in page history first and closes the
                // activity only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });


        // 创建 WebView
        webView = new WebView(getApplicationContext());
        // The WebView is built with the application context and added at full size. The
        // constraints below then pin its top under the view with id m8 and its other edges to the
        // parent.
        binding.contentLayout.addView(webView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT));

        // 设置约束
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) webView.getLayoutParams();
        params.topToBottom = R.id.m8;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        webView.setLayoutParams(params);
    }

    public final void setupWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();

        // JavaScript must be on for the "Android" bridge and for the javascript: calls that
        // JsBridge makes back into the page.
        webSettings.setJavaScriptEnabled(true);

        // 启用 DOM 存储
        webSettings.setDomStorageEnabled(true);

        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);

        // 启用自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 启用缩放功能
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);

        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 启用文件访问
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // 禁止文件 URI 跨源访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Pages loaded from file URLs may not reach other file URLs or any other origin.
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 允许执行 JavaScript 创建窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用图片自动加载
        webSettings.setLoadsImagesAutomatically(true);

        // 允许播放媒体
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // 设置混合内容模式
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // 处理下载
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(
                    String url,
                    String userAgent,
                    String contentDisposition,
                    String mimetype,
                    long contentLength
            ) {
                // Downloads are not handled inside the WebView; the URL is handed to
                // SizeFormatter.openInBrowser.
                SizeFormatter.openInBrowser(getContext(), url);
            }
        });

        // 设置 WebViewClient
        webView.setWebViewClient(new WebViewClientHelper(this));

        // 设置 WebChromeClient
        webView.setWebChromeClient(new WebChromeClientImpl());

        // 添加 JavaScript 接口
        webView.addJavascriptInterface(new JsBridge(), "Android");
    }

    /**
     * Resets the bar to 0 and shows it, then titles the page with its title when non-empty and
     * with the URL otherwise.
     */
    @Override
    public void onPageStarted(String url, String title) {
        // 显示进度条
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.progressBar.setProgress(0);

        // 动态更新标题
        String currentUrl = title;
        if (!TextUtils.isEmpty(currentUrl)) {
            updateTitle(currentUrl);
        } else {
            updateTitle(url);
        }
    }

    /**
     * A null or empty title here falls back to the default "浏览器" title inside updateTitle.
     */
    @Override
    public void onPageLoaded(String url, String title) {
        // 隐藏进度条
        binding.progressBar.setVisibility(View.GONE);
        binding.progressBar.setProgress(0);

        // 更新标题
        updateTitle(title);
    }


    /**
     * 更新标题
     */
    public final void updateTitle(String url) {
        // Null, empty or about:blank gives the default title. setTitleWithListener always takes a
        // listener with the text, so each branch passes the same history-first back handler again.
        if (url == null || url.isEmpty() || url.equals("about:blank")) {
            binding.titleBar.setTitleWithListener("浏览器",
                    new TitleBar.OnTitleBarListener() {
                        @Override
                        public void onBackClick() {
                            // 检查是否可以返回上一页
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                onBackPressed();
                            }
                        }
                    });
        } else {
            // 截取标题长度，避免过长
            String title = url;
            if (title.length() > 30) {
                // Titles over 30 characters keep their first 27 plus "...": a 40-character title
                // becomes 27 + 3 = 30 characters.
                title = title.substring(0, 27) + "...";
            }

            // 更新标题
            binding.titleBar.setTitleWithListener(
                    title,
                    new TitleBar.OnTitleBarListener() {
                        @Override
                        public void onBackClick() {
                            // 检查是否可以返回上一页
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                onBackPressed();
                            }
                        }
                    });
        }
    }

    // 处理物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title bar: the key is consumed while history remains, otherwise default
        // handling applies.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 暂停 WebView
    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses and resumes the WebView's own processing along with the activity.
            webView.onPause();
        }
    }

    // 恢复 WebView
    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    // 销毁 WebView
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Stops loading, clears the cache, including disk files because of the true argument,
            // clears history and then destroys the view. Nulling the field afterwards makes
            // JsBridge.appData return without touching it.
            webView.stopLoading();
            webView.clearCache(true);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * WebChromeClient 实现
     */
    public class WebChromeClientImpl extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            // 更新进度条
            if (newProgress >= 100) {
                // Completion hides and resets the bar, the same as onPageLoaded.
                binding.progressBar.setVisibility(View.GONE);
                binding.progressBar.setProgress(0);
            } else {
                if (binding.progressBar.getVisibility() != View.VISIBLE) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                    binding.progressBar.setProgress(newProgress);
                }
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Titles reported by the chrome client go through the same 30-character truncation as
            // page events.
            super.onReceivedTitle(webView, title);
            // 更新标题
            updateTitle(title);
        }
    }


    /**
     * JavaScript 接口类，用于与 JavaScript 通信
     */
    public class JsBridge {

        @JavascriptInterface
        public void appData() {
            // Returns once onDestroy has cleared webView.
            if (webView == null) {
                return;
            }

            // WebView calls bridge methods on a background thread, so normally the else branch
            // runs and posts evaluateJavascript calls to the UI thread. On the main thread the
            // same page functions (appName, appVersion and, when a service is configured, service)
            // are called through javascript: URLs with loadUrl.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                // 调用 javascript 代码
                webView.loadUrl("javascript:appName('" + DeviceInfo.getAppName() + "')");
                webView.loadUrl("javascript:appVersion('" + DeviceInfo.getVersionName() + "')");
                String service = ConfigManager.getInstance().getConfig2().getService();
                if (!TextUtils.isEmpty(service)) {
                    webView.loadUrl("javascript:service('" + service + "')");
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 调用 javascript 代码
                        webView.evaluateJavascript("javascript:appName('" + DeviceInfo.getAppName() + "')", null);
                        webView.evaluateJavascript("javascript:appVersion('" + DeviceInfo.getVersionName() + "')", null);
                        String service = ConfigManager.getInstance().getConfig2().getService();
                        if (!TextUtils.isEmpty(service)) {
                            webView.evaluateJavascript("javascript:service('" + service + "')", null);
                        }
                    }
                });
            }
        }

        /**
         * 发送邮件
         */
        @JavascriptInterface
        public void email() {
            // Sends only when a service address is configured; the preset body includes the
            // current user ID.
            String service = ConfigManager.getInstance().getConfig2().getService();
            if (!TextUtils.isEmpty(service)) {
                SizeFormatter.sendEmail(getContext(), service, String.format("用户ID：%s\n反馈内容：请在此填写反馈内容，可在附件中添加截图", UserSession.getInstance().getUserId()));
            }
        }

        @JavascriptInterface
        public void emailCopy() {
            // Copies the configured service address and confirms with a toast; does nothing when
            // none is set.
            String service = ConfigManager.getInstance().getConfig2().getService();
            if (!TextUtils.isEmpty(service)) {
                DeviceInfo.copyToClipboard(getContext(), service);
                ToastUtil.showToast("已复制");
            }
        }
    }
}
