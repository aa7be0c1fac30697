/*
 * Cache listener of the ad views and the video screen: the same two callbacks as AdCacheListener,
 * so these views can be handed to the ad caches directly.
 */
package ads.player;

import app.adbase.AdCacheListener;

public interface VideoCacheListener extends AdCacheListener {
}
