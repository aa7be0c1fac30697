/*
 * The item a drag gesture moves; DragCallback receives it with every event.
 */
package app.drag;

public class DragItem {
}
