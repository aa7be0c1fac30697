/*
 * Go-ahead callback with no arguments, called once a gate lets the action through: feature checks
 * call onDone or onComplete, confirm dialogs onConfirm. Every name hands on to the next one down
 * (onDone, onComplete, onConfirm, onAllowed, onPermissionGranted, run), so an implementation
 * overrides the one that reads best at its call site.
 */
package app.vault;

public interface Callback2 {
    default void onDone() {
        onComplete();
    }

    default void onComplete() {
        onConfirm();
    }

    default void onConfirm() {
        onAllowed();
    }

    default void onAllowed() {
        onPermissionGranted();
    }

    default void onPermissionGranted() {
        run();
    }

    default void run() {
    }
}
