/*
 * Common face of the ad caches (reward video, interstitial, banner, native): their state, the
 * number of loaded ads, whether they preload by themselves, and their teardown.
 */
package app.adbase;

import com.anythink.core.api.ATAdStatusInfo;

public interface AdManager {

    ATAdStatusInfo checkStatus();

    int getCachesSize();

    boolean isAllowAutoPreload();

    boolean isLoading();

    boolean isReady();

    void onDestroy();

    void release();
}
