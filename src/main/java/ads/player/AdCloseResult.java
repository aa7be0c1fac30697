/*
 * Outcome of one rewarded or splash ad, handed to PlayerListener.onAdClose when the ad is gone:
 * whether it earned its reward (valid), the server transaction id of the view, whether the user
 * clicked it, and the error text when it failed to show.
 */
package ads.player;

public class AdCloseResult {
    private String transId;
    private boolean valid;
    private boolean click;
    private String error;

    public AdCloseResult() {
    }

    public AdCloseResult(boolean valid) {
        this.valid = valid;
    }

    /**
     * A failed ad: not valid, with the reason kept in error.
     */
    public AdCloseResult(String error) {
        this.valid = false;
        this.error = error;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
