/*
 * Hooks for dragging a drag item: start, end, clear and selection notices, a draw call with
 * bounds, and checks on where a drag may start and where it may drop.
 */
package app.touch;

import app.drag.DragItem;

public interface DragCallback {

    void onActionStart(DragItem item, int state);

    void onActionEnd(DragItem item);

    void onItemClear(DragItem item);

    void onItemSelected(DragItem item);

    void onItemDraw(DragItem item, int left, int top, int right, int bottom);

    boolean canDropOver(DragItem item, int from, int to);

    boolean canDrag(DragItem item, int x, int y);
}
