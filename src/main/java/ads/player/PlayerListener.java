/*
 * Told once when a rewarded or splash ad closes, with what came of it.
 */
package ads.player;

public interface PlayerListener {

    void onAdClose(AdCloseResult result);
}
