/*
 * Load result of a rewarded video requested through RewardVideoLoader.
 */
package adsupport;

public interface RewardVideoListener {
    void onAdReady();

    void onAdFailed(String reason);
}
