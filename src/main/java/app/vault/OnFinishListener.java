/*
 * Single-method callback whose onFinish takes no arguments and returns nothing.
 */
package app.vault;

public interface OnFinishListener{
    void onFinish();
}
