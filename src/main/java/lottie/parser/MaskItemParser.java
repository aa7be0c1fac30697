/*
 * Reads the name, numeric type and hidden flag of an object that the caller has already opened,
 * and returns them as an m.i_2. Keys are matched by their position in NAMES. The caller must also
 * close the object, because this method never calls beginObject or endObject.
 */
package lottie.parser;

import java.io.IOException;

public abstract class MaskItemParser {
    public static final q.c_2.a_2 NAMES = q.c_2.a_2.of("nm", "mm", "hd");

    public static m.i_2 parseMaskItem(q.c_2 reader) throws IOException {
        String maskName = null;
        m.i_2.a_2 maskType = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            // selectName gives 0 for "nm", 1 for "mm" and 2 for "hd". Any other result means an
            // unknown key, and both its name and its value are skipped.
            switch (reader.selectName(NAMES)) {
                case 0 -> maskName = reader.nextString();
                case 1 -> maskType = m.i_2.a_2.forId(reader.nextInt());
                case 2 -> hidden = reader.nextBoolean();
                default -> {
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }

        return new m.i_2(maskName, maskType, hidden);
    }
}
