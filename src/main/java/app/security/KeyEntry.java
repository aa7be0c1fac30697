/*
 * Holds a key, an integer version and a value, all final.
 */
package app.security;

public final class KeyEntry {
    public final String key;
    public final int version;
    public final String value;

    public KeyEntry(String key, int version, String value) {
        this.key = key;
        this.version = version;
        this.value = value;
    }
}
