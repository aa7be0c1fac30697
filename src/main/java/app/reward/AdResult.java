/*
 * Outcome of one ad show or load: success when the ad filled and played, rewarded when a rewarded
 * video reached its reward.
 */
package app.reward;

public class AdResult {
    public boolean success;
    public boolean rewarded;

    public boolean isSuccess() {
        return success;
    }

    public boolean isRewarded() {
        return rewarded;
    }
}
