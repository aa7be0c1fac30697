/*
 * Holds integer keyframes; createAnimation narrows its return type to IntegerAnimation, so callers
 * get that type without a cast.
 */
package animatable;

import animation.IntegerAnimation;
import value.Keyframe;

import java.util.List;

public class IntegerValue extends BaseValue {
    public IntegerValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public IntegerAnimation createAnimation() {
        return new IntegerAnimation(this.keyframes);
    }
}
