/*
 * Click hooks a QuickAdapter hands on to: a row click goes to onItemClick, a click on a
 * registered child view to onItemChildClick. Adapters often implement it themselves and register
 * with attachExtension(this).
 */
package app.ui.listener;

import android.view.View;

import app.ui.adapter.QuickAdapter;

public interface AdapterExtension<A extends QuickAdapter, T> extends ItemChildClickListener<A> {
    default void onItemClick(A adapter, View view, int position) {
    }

    /**
     * An extension that only handles row clicks takes a child click as a row click; the child is
     * passed as the view, so its id tells them apart.
     */
    @Override
    default void onItemChildClick(A adapter, View view, int position) {
        onItemClick(adapter, view, position);
    }
}
