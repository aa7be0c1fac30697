/*
 * Callback for a tap on one entry of a list or of a text's link ranges: the view tapped (may be null),
 * the entry's position and the entry itself (may be null).
 */
package listener;

import android.view.View;

public interface ItemClickListener<T> {
    void onClick(View view, int position, T item);
}
