/*
 * Callback through which a dragged view reports the new x and y for its window.
 */
package overlay;

public interface WindowMoveListener {
    void onMovie(float x, float y);
}
