/*
 * Reads one mask object from a streaming JSON reader and builds an m.h_2 from its mode, path,
 * opacity and inverted flag. Keys may come in any order. Each known key fills a local, and unknown
 * keys are skipped so the reader stays lined up for whatever follows the object. A key that is
 * missing leaves its local null or false, and that value goes to the constructor as is.
 */
package lottie.parser;

import java.io.IOException;

public abstract class MaskParser {

    public static m.h_2 parseMask(q.c_2 reader, f.i_2 composition) throws IOException {
        String maskModeName = null;
        m.h_2.a_2 maskMode = null;
        l.d_2 opacity = null;
        boolean inverted = false;
        l.h_2 maskPath = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "mode" -> {
                    maskModeName = reader.nextString();
                    // Each mode letter maps to a mode constant. "i" also adds a warning to the
                    // composition. Any other letter falls back to add and logs a general warning,
                    // so maskMode is never null once a "mode" key has been read.
                    switch (maskModeName) {
                        case "n" -> maskMode = m.h_2.a_2.MASK_MODE_NONE;
                        case "a" -> maskMode = m.h_2.a_2.MASK_MODE_ADD;
                        case "s" -> maskMode = m.h_2.a_2.MASK_MODE_SUBTRACT;
                        case "i" -> {
                            composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = m.h_2.a_2.MASK_MODE_INTERSECT;
                        }
                        default -> {
                            r.f_2.warning("Unknown mask mode " + maskModeName + ". Defaulting to Add.");
                            maskMode = m.h_2.a_2.MASK_MODE_ADD;
                        }
                    }
                }
                // Path and opacity are handed to p.d_2 with the same reader and composition, and
                // it reads the whole value.
                case "pt" -> maskPath = p.d_2.i(reader, composition);
                case "o" -> opacity = p.d_2.f(reader, composition);
                case "inv" -> inverted = reader.nextBoolean();
                // skipValue consumes the unread value so the next nextName call starts at a key.
                default -> reader.skipValue();
            }
        }
        reader.endObject();

        return new m.h_2(maskMode, maskPath, opacity, inverted);
    }
}
