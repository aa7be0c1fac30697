/*
 * The web view the H5 game runs in. It keeps JavaScript, DOM storage and media playback without a
 * tap switched on, as a game page needs them.
 */
package ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class GameCore extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public GameCore(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }
}
