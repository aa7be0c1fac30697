/*
 * Follows a view's looping animation: started, paused while the view counts down, stopped.
 */
package listener;

import android.view.View;

public interface AnimationListener {

    void onAnimationStart(View view);

    void onAnimationPause(View view);

    void onAnimationStop(View view);
}
