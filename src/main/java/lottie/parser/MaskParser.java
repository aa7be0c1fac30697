/*
 * Reads one mask object from a streaming JSON reader and builds a Mask from its mode, path,
 * opacity and inverted flag. Keys may come in any order. Each known key fills a local, and unknown
 * keys are skipped so the reader stays lined up for whatever follows the object. A key that is
 * missing leaves its local null or false, and that value goes to the constructor as is.
 */
package lottie.parser;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.Mask;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Logger;

import java.io.IOException;

public abstract class MaskParser {

    public static Mask parseMask(JsonReader reader, LottieComposition composition) throws IOException {
        String maskModeName = null;
        Mask.MaskMode maskMode = null;
        AnimatableIntegerValue opacity = null;
        boolean inverted = false;
        AnimatableShapeValue maskPath = null;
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
                        case "n" -> maskMode = Mask.MaskMode.MASK_MODE_NONE;
                        case "a" -> maskMode = Mask.MaskMode.MASK_MODE_ADD;
                        case "s" -> maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
                        case "i" -> {
                            composition.addWarning("Animation contains intersect masks. They are not supported but will be treated like add masks.");
                            maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
                        }
                        default -> {
                            Logger.warning("Unknown mask mode " + maskModeName + ". Defaulting to Add.");
                            maskMode = Mask.MaskMode.MASK_MODE_ADD;
                        }
                    }
                }
                // Path and opacity are handed to AnimatableValueParser with the same reader and composition, and
                // it reads the whole value.
                case "pt" -> maskPath = AnimatableValueParser.parseShapeData(reader, composition);
                case "o" -> opacity = AnimatableValueParser.parseInteger(reader, composition);
                case "inv" -> inverted = reader.nextBoolean();
                // skipValue consumes the unread value so the next nextName call starts at a key.
                default -> reader.skipValue();
            }
        }
        reader.endObject();

        return new Mask(maskMode, maskPath, opacity, inverted);
    }
}
