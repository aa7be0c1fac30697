/*
 * Click callback for views that hand themselves to setOnClickListener: the framework's onClick is
 * passed on to onViewClick, so implementors write only onViewClick.
 */
package listener;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener {

    void onViewClick(View v);

    @Override
    default void onClick(View v) {
        onViewClick(v);
    }
}
