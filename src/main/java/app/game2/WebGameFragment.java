/*
 * The game screen MainActivity shows. The H5 game lies in the app assets; AssetHandler serves them
 * on the port AppManager keeps, and the preloaded GameCore web view shows the page given by
 * AString.gamePath (a format that takes that port). The page reports through the "GameBridge"
 * object, and the first finished load is the gameSuccess the activity waits for. The hooks of
 * GameFragment call the page's functions of the same name.
 */
package app.game2;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.gardetec.noon.R;

import java.io.IOException;

import app.core.AssetHandler;
import app.core.ThreadUtils;
import app.game.AppManager;
import app.game.SettingsManager;
import app.util.CommonUtils;
import ui.GameCore;

public class WebGameFragment extends GameFragment {

    public GameCore gameCore;
    public AssetHandler server;
    /**
     * Set by the first finished page load, so gameSuccess reaches the listener once per fragment.
     */
    public boolean loaded;

    @Override
    public int layoutView() {
        return R.layout.fragment_game;
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        int port = AppManager.getInstance().getGamePort(true);
        server = new AssetHandler(getContext().getApplicationContext(), port);
        try {
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        gameCore = AppManager.getInstance().bindGameCore((FrameLayout) getView());
        gameCore.getSettings().setJavaScriptEnabled(true);
        gameCore.addJavascriptInterface(new GameBridge(), "GameBridge");
        gameCore.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loaded) {
                    loaded = true;
                    if (listener != null) listener.gameSuccess();
                }
            }
        });
        gameCore.loadUrl(String.format(CommonUtils.getString().getGamePath(), port));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (gameCore != null) gameCore.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (gameCore != null) gameCore.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().resetGameEngin();
        gameCore = null;
        if (server != null) server.stop();
    }

    @Override
    public void gameContinue() {
        callGame("gameContinue()");
    }

    @Override
    public void gameGuide() {
        // The guide shows only while auto tips are allowed by the server and on in the settings.
        if (SettingsManager.isAutoGuide()) callGame("gameGuide()");
    }

    @Override
    public void dataSuccess() {
        callGame("dataSuccess()");
    }

    @Override
    public void gameMusicUpdate() {
        callGame("gameMusic(" + GameConfig.isMusic() + ")");
    }

    public void callGame(String script) {
        if (gameCore != null) gameCore.evaluateJavascript(script, null);
    }

    /**
     * Called by the page on the web view's own thread; the callbacks go on on the main thread.
     */
    public class GameBridge {

        @JavascriptInterface
        public void gamePass() {
            ThreadUtils.runMainThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.gamePass();
                }
            });
        }

        @JavascriptInterface
        public boolean isSound() {
            return GameConfig.isSound();
        }

        @JavascriptInterface
        public boolean isMusic() {
            return GameConfig.isMusic();
        }
    }
}
