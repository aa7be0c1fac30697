// Stand-in for the PatternLockView library (andrognito), not served by any registry: turns a drawn
// pattern into the string the app stores and back. Written for this project from its callers.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pattern is stored as the ids of its dots in drawing order, row by row from 0 to 8: the
 * Z shape 0-1-2-4-6-7-8 is "0124678".
 */
public final class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * The dots' ids joined. The list holds the dots a listener got; a plain number is taken as an
     * id itself.
     */
    public static String patternToString(PatternLockView view, List<?> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern == null) {
            return "";
        }
        for (Object item : pattern) {
            if (item instanceof PatternLockView.Dot) {
                sb.append(((PatternLockView.Dot) item).getId());
            } else if (item instanceof Number) {
                sb.append(((Number) item).intValue());
            }
        }
        return sb.toString();
    }

    /** Same as patternToString, the name some callers use. */
    public static String toPatternString(PatternLockView view, List<?> pattern) {
        return patternToString(view, pattern);
    }

    /**
     * The dots of a stored string, in its order. Characters that are no dot id (0 to 8) are
     * skipped.
     */
    public static List<PatternLockView.Dot> toPattern(PatternLockView view, String pattern) {
        List<PatternLockView.Dot> dots = new ArrayList<>();
        if (pattern == null) {
            return dots;
        }
        for (int i = 0; i < pattern.length(); i++) {
            int id = pattern.charAt(i) - '0';
            if (id >= 0 && id < PatternLockView.Dot.COUNT) {
                dots.add(new PatternLockView.Dot(id / 3, id % 3));
            }
        }
        return dots;
    }
}
