/*
 * Marks an adapter whose rows may be dragged; it adds no members of its own.
 */
package app.module;

public interface DragExtension {
}
