/*
 * Turns the "name" string of a JSON object into command entries. The string is split on
 * semicolons, and each piece is classified by CommandType.parse. Each piece that is not None
 * becomes a ParsedEntry holding the arguments found between its parentheses. applyTidEntry then
 * acts on an entry whose arguments start with "tid" and number exactly three, saving the other two
 * through TrackerHelper.
 */
package app.entry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.fenmerio.sun.App;
import app.tracking.TrackerHelper;

public class ParsedEntry {
    public String[] parts;
    public String name;
    public CommandType type;

    /**
     * Never returns null: a null object, a missing or empty "name", or no recognised pieces all
     * give an empty list.
     */
    public static List parseEntries(JSONObject json) {
        if (json == null) {
            return new ArrayList();
        }
        List arrayList = new ArrayList();
        String[] entries = splitEntries(json.optString("name", ""));
        if (entries == null) {
            return arrayList;
        }
        for (int i = 0; i < entries.length; i++) {
            CommandType type = CommandType.parse(entries[i]);
            if (type != CommandType.None) {
                ParsedEntry parsedEntry = new ParsedEntry(entries[i], type);
                // parts stays null when the piece has no matching pair of parentheses.
                parsedEntry.parts = parseArguments(entries[i]);
                arrayList.add(parsedEntry);
            }
        }
        return arrayList;
    }

    public static void applyTidEntry(ParsedEntry parsedEntry) {
        String[] parts = parsedEntry.getParts();
        // For example, "x('tid','k','v')" gives parts {"tid","k","v"}, and only then are "k" and
        // "v" saved. Any other count is ignored.
        if (parts == null || parts.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", parts[0])) {
            TrackerHelper trackerHelper = TrackerHelper.getInstance(App.getInstance().getContext());
            if (!TextUtils.isEmpty(parts[1]) && !TextUtils.isEmpty(parts[2])) {
                trackerHelper.save(parts[1], parts[2]);
            }
        }
    }

    public static String[] splitEntries(String str) {
        // String.split drops trailing empty pieces, but an empty piece in the middle, as in
        // "a;;b", is kept.
        if (!TextUtils.isEmpty(str)) {
            return str.split(";");
        }
        return null;
    }

    // Extracts the quoted, comma-separated arguments between the outer parentheses
    public static String[] parseArguments(String str) {
        ArrayList arrayList = new ArrayList();
        // 40 and 41 are the char codes for '(' and ')'. The last ')' is used, so nested
        // parentheses stay inside the argument text.
        int start = str.indexOf(40);
        int end = str.lastIndexOf(41);
        if (start != -1 && end != -1 && end > start) {
            // Splits on quote-comma-quote with optional spaces, and limit -1 keeps empty
            // arguments. For example, "f('a', 'b')" gives "'a" and "b'", which become "a" and "b"
            // once the quotes are stripped.
            for (String argument : str.substring(start + 1, end).split("' *, *'", -1)) {
                arrayList.add(argument.trim().replaceAll("'", "").replaceAll("\"", ""));
            }
            return (String[]) arrayList.toArray(new String[0]);
        }
        return null;
    }

    public ParsedEntry(String str, CommandType commandType) {
        this.name = str;
        this.type = commandType;
    }

    public CommandType getType() {
        return this.type;
    }

    public String[] getParts() {
        return this.parts;
    }
}
