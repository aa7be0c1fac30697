/*
 * Wraps a keyframe list and uses its first keyframe to choose the animation: a StaticAnimation or
 * a KeyframeAnimation.
 */
package animatable;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class KeyframeListValue implements AnimatableValue {
    public final List keyframes;

    public KeyframeListValue(List<Keyframe> list) {
        this.keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        // Only the first keyframe decides the kind; an empty list makes get(0) throw here.
        if (((Keyframe) this.keyframes.get(0)).isStatic()) {
            return new PointKeyframeAnimation(this.keyframes);
        }
        return new PathKeyframeAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Unlike BaseValue, this treats an empty list as not static.
        return this.keyframes.size() == 1 && ((Keyframe) this.keyframes.get(0)).isStatic();
    }
}
