/*
 * Called once the user passed the check a password screen asks for before a change; it is run
 * through the feature gate like any Callback2.
 */
package vault;

import app.vault.Callback2;

public interface VerifyCallback extends Callback2 {
    void onVerified();

    @Override
    default void onComplete() {
        onVerified();
    }
}
