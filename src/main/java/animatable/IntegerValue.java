/*
 * Holds integer keyframes; createAnimation narrows its return type to IntegerAnimation, so callers
 * get that type without a cast.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.IntegerKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerValue extends BaseValue {
    public IntegerValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public IntegerKeyframeAnimation createAnimation() {
        return new IntegerKeyframeAnimation(this.keyframes);
    }
}
