/*
 * Show listener of the ad views and the video screen: the AdPlayerListener callbacks, so these
 * views can be handed to the ad managers that show the ad.
 */
package ads.player;

import app.adbase.AdPlayerListener;

public interface VideoPlayListener extends AdPlayerListener {
}
