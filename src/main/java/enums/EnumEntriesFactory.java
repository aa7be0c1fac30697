package enums;

import x7.g_2;

/**
 * Returns a list view backed directly by the given array.
 */
public abstract class EnumEntriesFactory {

    public static final EnumEntries enumEntriesOf(Enum[] entries) {
        g_2.e(entries, "entries");
        return new EnumEntriesList(entries);
    }
}
