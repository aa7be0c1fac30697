package app.game2;

/**
 * Listener that GameFragment stores through bingGameImpl for success and pass notifications.
 */
public interface GameCallback {

    void gameSuccess();

    void gamePass();
}
