/*
 * Callbacks for games: it adds game index and game status results to the request, success and
 * failure hooks that ParamsView inherits, each keyed by a request code.
 */
package listeners;

import com.gardetec.noon.bean.GameIndex;
import com.gardetec.noon.bean.GameStatus;

import app.presenter.ParamsView;

public interface GameListener extends ParamsView {
    @Override
    void onFailure(int requestCode, int errorCode, String message);

    void onGameIndex(GameIndex gameIndex);
    void onGameStatus(GameStatus gameStatus);

    @Override
    void onRequest(int requestCode);

    @Override
    void onSuccess(int requestCode);
}
