/*
 * Holds shape keyframes and returns the exact ShapeAnimation type from createAnimation.
 */
package animatable;

import animation.ShapeAnimation;
import value.Keyframe;

import java.util.List;

public class ShapeValue extends BaseValue {
    public ShapeValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public ShapeAnimation createAnimation() {
        return new ShapeAnimation(this.keyframes);
    }
}
