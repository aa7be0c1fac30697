/*
 * Holds point keyframes and builds a PointAnimation over the same keyframe list it was given.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointValue extends BaseValue {
    public PointValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new PointKeyframeAnimation(this.keyframes);
    }
}
