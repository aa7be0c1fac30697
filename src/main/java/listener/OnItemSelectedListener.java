/*
 * Reports that an item of a list or a tab was picked: the view tapped, its position (or view id)
 * and the item behind it.
 */
package listener;

import android.view.View;

public interface OnItemSelectedListener<T> {

    void onSelected(View view, int position, T item);
}
