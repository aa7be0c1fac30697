/*
 * Reads the name, numeric type and hidden flag of an object that the caller has already opened,
 * and returns them as a MergePaths. Keys are matched by their position in NAMES. The caller must also
 * close the object, because this method never calls beginObject or endObject.
 */
package lottie.parser;

import com.airbnb.lottie.model.content.MergePaths;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public abstract class MergePathsParser {
    public static final JsonReader.Options NAMES = JsonReader.Options.of("nm", "mm", "hd");

    public static MergePaths parse(JsonReader reader) throws IOException {
        String name = null;
        MergePaths.MergePathsMode mode = null;
        boolean hidden = false;

        while (reader.hasNext()) {
            // selectName gives 0 for "nm", 1 for "mm" and 2 for "hd". Any other result means an
            // unknown key, and both its name and its value are skipped.
            switch (reader.selectName(NAMES)) {
                case 0 -> name = reader.nextString();
                case 1 -> mode = MergePaths.MergePathsMode.forId(reader.nextInt());
                case 2 -> hidden = reader.nextBoolean();
                default -> {
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }

        return new MergePaths(name, mode, hidden);
    }
}
