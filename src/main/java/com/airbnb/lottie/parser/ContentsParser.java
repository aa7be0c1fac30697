/*
 * Parses a contents value with the device dp scale and PathParser.INSTANCE, then wraps the result
 * in a PathKeyframe bound to the composition. It lives in Lottie's parser package because
 * KeyframeParser is visible only there.
 */
package com.airbnb.lottie.parser;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.animation.keyframe.PathKeyframe;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;

public abstract class ContentsParser {

    public static PathKeyframe parseContents(JsonReader reader, LottieComposition composition) throws IOException {
        // peek does not consume the token, so KeyframeParser.parse still reads the value from its start.
        boolean hasMatch = reader.peek() == JsonReader.Token.BEGIN_OBJECT;

        Keyframe<PointF> contents = KeyframeParser.parse(
                reader,
                composition,
                Utils.dpScale(),
                PathParser.INSTANCE,
                hasMatch,
                false
        );
        return new PathKeyframe(composition, contents);
    }
}
