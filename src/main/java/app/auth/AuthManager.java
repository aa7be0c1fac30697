package app.auth;

import android.content.Context;

import com.gardetec.noon.Game;

/**
 * Hands the sign-in HTTP client (app.http.client.HttpRequester) the context of the running
 * game-centre app. Before Game has started the context is null, and the client then reports
 * every request as not initialised.
 */
public final class AuthManager {

    public static AuthInfo getAuthInfo() {
        return new AuthInfo();
    }

    public static final class AuthInfo {

        public Context getContext() {
            Game game = Game.getInstance();
            return game == null ? null : game.getContext();
        }
    }
}
