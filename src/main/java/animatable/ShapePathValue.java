/*
 * Prepares shape path keyframes so that each keyframe's start and end ShapeData carry position
 * arrays of the same length before a ShapePathAnimation uses them. The constructor runs the list
 * through fixKeyframes, which replaces each element with the result of fixKeyframe. fixKeyframe
 * builds the shared positions with mergeFloats.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.GradientColorKeyframeAnimation;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

public class ShapePathValue extends BaseValue {
    public ShapePathValue(List<Keyframe> list) {
        super(fixKeyframes(list));
    }

    public static Keyframe fixKeyframe(Keyframe keyframe) {
        GradientColor startData = (GradientColor) keyframe.startValue;
        GradientColor endData = (GradientColor) keyframe.endValue;
        // Only a keyframe whose two ends both exist and hold different position counts is
        // rewritten; matching counts or a null end pass through unchanged.
        if (!(startData == null || endData == null || startData.getPositions().length == endData.getPositions().length)) {
            float[] mergeFloats = mergeFloats(startData.getPositions(), endData.getPositions());
            keyframe = keyframe.copyWith(startData.copyWithPositions(mergeFloats), endData.copyWithPositions(mergeFloats));
        }
        return keyframe;
    }

    public static List<Keyframe> fixKeyframes(List<Keyframe> list) {
        for (int i = 0; i < list.size(); i++) {
            // Writes back into the caller's list, so the list must support set.
            list.set(i, fixKeyframe(list.get(i)));
        }
        return list;
    }

    // Merges both position arrays into one sorted array without repeated values.
    public static float[] mergeFloats(float[] first, float[] second) {
        int length = first.length + second.length;
        float[] merged = new float[length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        Arrays.sort(merged);
        // NaN never equals any float, so the first sorted element is always kept; e.g. {0, 0.5}
        // and {0.5, 1} sort to {0, 0.5, 0.5, 1} and compact to {0, 0.5, 1}.
        float previous = Float.NaN;
        int count = 0;
        for (int i = 0; i < length; i++) {
            float f = merged[i];
            if (f != previous) {
                merged[count] = f;
                count++;
                previous = merged[i];
            }
        }
        return Arrays.copyOfRange(merged, 0, count);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new GradientColorKeyframeAnimation(this.keyframes);
    }
}
