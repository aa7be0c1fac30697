/*
 * Single-method callback whose onChange takes no arguments and returns nothing.
 */
package app.vault;

public interface OnChangeListener {
    void onChange();
}
