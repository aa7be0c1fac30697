/*
 * Read-only list view over an array of enum constants that answers contains and indexOf by ordinal
 * lookup instead of scanning, which relies on each constant sitting at the index equal to its
 * ordinal.
 */
package enums;

import kotlin.enums.EnumEntries;

import java.io.Serializable;

import java.util.Objects;

public final class EnumEntriesList extends kotlin.collections.AbstractList implements EnumEntries, Serializable {
    /**
     * The array is stored as passed, so later changes to it show through the list.
     */
    public final Enum[] entries;

    public EnumEntriesList(Enum[] entries) {
        super();
        Objects.requireNonNull(entries, "entries");
        this.entries = entries;
    }

    public boolean containsElement(Enum element) {
        Objects.requireNonNull(element, "element");
        // The identity check rejects a constant from another enum that shares the ordinal: ordinal
        // 1 of a different enum finds entries[1], which is not the same object, so the result is
        // false.
        Enum found = element.ordinal() >= 0 && element.ordinal() < this.entries.length ? this.entries[element.ordinal()] : null;
        return found == element;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        } else {
            return this.containsElement((Enum) element);
        }
    }

    @Override
    public int getSize() {
        return this.entries.length;
    }

    @Override
    public Enum get(int index) {
        // An index outside 0..size-1 throws IndexOutOfBoundsException.
        Objects.checkIndex(index, this.entries.length);
        return this.entries[index];
    }

    public int indexOfElement(Enum element) {
        Objects.requireNonNull(element, "element");
        int ordinal = element.ordinal();
        Enum found = ordinal >= 0 && ordinal < this.entries.length ? this.entries[ordinal] : null;
        // Returns the ordinal when the constant is at that slot, else -1.
        return found == element ? ordinal : -1;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            return this.indexOfElement((Enum) element);
        }
    }

    public int lastIndexOfElement(Enum element) {
        Objects.requireNonNull(element, "element");
        // Each enum constant appears once, so its last index is the same as its first.
        return this.indexOf(element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        } else {
            return this.lastIndexOfElement((Enum) element);
        }
    }
}
