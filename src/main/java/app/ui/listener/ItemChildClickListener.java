/*
 * Callback for a click on a child view of a QuickAdapter row: only children whose ids the adapter
 * registered with addChildClickViewIds report here.
 */
package app.ui.listener;

import android.view.View;

import app.ui.adapter.QuickAdapter;

public interface ItemChildClickListener<A extends QuickAdapter> {
    void onItemChildClick(A adapter, View view, int position);
}
