/*
 * Holds color keyframes and builds a ColorAnimation from them; a single ColorData can also be
 * given, and BaseValue wraps it in one keyframe.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ColorValue extends BaseValue {
    public ColorValue(List<Keyframe> list) {
        super(list);
    }

    public ColorValue(Integer colorData) {
        super(colorData);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new ColorKeyframeAnimation(this.keyframes);
    }
}
