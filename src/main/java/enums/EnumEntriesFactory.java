/*
 * Wraps an enum constant array in an EnumEntriesList, rejecting a null array at once.
 */
package enums;

import kotlin.enums.EnumEntries;

import java.util.Objects;

public abstract class EnumEntriesFactory {

    public static final EnumEntries enumEntriesOf(Enum[] entries) {
        Objects.requireNonNull(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
