/*
 * Holds scalar keyframes and builds a ScalarAnimation over the same keyframe list it was given.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.FloatKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ScalarValue extends BaseValue {
    public ScalarValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation(this.keyframes);
    }
}
