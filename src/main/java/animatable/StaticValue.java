/*
 * Holds keyframes that always produce a StaticAnimation, whatever the keyframes contain.
 */
package animatable;

import animation.Animation;
import animation.StaticAnimation;
import value.Keyframe;

import java.util.List;

public class StaticValue extends BaseValue {
    public StaticValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public Animation createAnimation() {
        return new StaticAnimation(this.keyframes);
    }
}
