/*
 * Holds point keyframes and builds a PointAnimation over the same keyframe list it was given.
 */
package animatable;

import animation.Animation;
import animation.PointAnimation;
import value.Keyframe;

import java.util.List;

public class PointValue extends BaseValue {
    public PointValue(List<Keyframe> list) {
        super(list);
    }

    @Override
    public Animation createAnimation() {
        return new PointAnimation(this.keyframes);
    }
}
