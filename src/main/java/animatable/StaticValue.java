/*
 * Holds keyframes that always produce a StaticAnimation, whatever the keyframes contain.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class StaticValue extends BaseValue {
    public StaticValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new PointKeyframeAnimation(this.keyframes);
    }
}
