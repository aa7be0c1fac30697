/*
 * Holds shape keyframes and returns the exact ShapeAnimation type from createAnimation.
 */
package animatable;

import com.airbnb.lottie.animation.keyframe.ShapeKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeValue extends BaseValue {
    public ShapeValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public ShapeKeyframeAnimation createAnimation() {
        return new ShapeKeyframeAnimation(this.keyframes);
    }
}
