/*
 * Kind of a command entry, told by the prefix of its text: local commands start with "loc:",
 * script commands with "js://"; anything else is None and ParsedEntry drops it.
 */
package app.entry;

import android.text.TextUtils;

public enum CommandType {
    None(null),
    Local("loc:"),
    Script("js://");

    private final String prefix;

    CommandType(String prefix) {
        this.prefix = prefix;
    }

    public static CommandType parse(String entry) {
        if (TextUtils.isEmpty(entry)) {
            return None;
        }
        String text = entry.trim();
        for (CommandType type : values()) {
            if (type.prefix != null && text.startsWith(type.prefix)) {
                return type;
            }
        }
        return None;
    }
}
