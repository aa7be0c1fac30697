/*
 * Callback for an ad request of the vault app. Ad views and AdManager report through onResult;
 * a caller overrides whichever of onResult, onAdResult or onFinished reads best where it is used,
 * as each hands on to the next.
 */
package app.reward;

public abstract class AdCallback {

    public void onResult(AdResult result) {
        onAdResult(result);
    }

    public void onAdResult(AdResult result) {
        onFinished(result);
    }

    public void onFinished(AdResult result) {
    }

    /**
     * A banner or native ad finished loading. The ad and its info may be null; it counts as a
     * successful result.
     */
    public void onLoaded(Object ad, Object adInfo) {
        AdResult result = new AdResult();
        result.success = true;
        onResult(result);
    }
}
