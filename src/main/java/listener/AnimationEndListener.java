/*
 * Told when an animation has run to its end.
 */
package listener;

public interface AnimationEndListener {

    void onAnimationEnd();
}
