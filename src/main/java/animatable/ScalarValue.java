/*
 * Holds scalar keyframes and builds a ScalarAnimation over the same keyframe list it was given.
 */
package animatable;

import animation.Animation;
import animation.ScalarAnimation;
import value.Keyframe;

import java.util.List;

public class ScalarValue extends BaseValue {
    public ScalarValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public Animation createAnimation() {
        return new ScalarAnimation(this.keyframes);
    }
}
