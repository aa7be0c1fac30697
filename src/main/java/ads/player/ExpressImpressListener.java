/*
 * Told when a native (express) ad has been shown, with the size it took on screen.
 */
package ads.player;

public interface ExpressImpressListener {

    void onImpressed(int width, int height);
}
