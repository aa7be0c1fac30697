/*
 * Holds color keyframes and builds a ColorAnimation from them; a single ColorData can also be
 * given, and BaseValue wraps it in one keyframe.
 */
package animatable;

import animation.Animation;
import animation.ColorAnimation;
import value.ColorData;
import value.Keyframe;

import java.util.List;

public class ColorValue extends BaseValue {
    public ColorValue(List<Keyframe> list) {
        super(list);
    }

    public ColorValue(ColorData colorData) {
        super(colorData);
    }

    @Override
    public Animation createAnimation() {
        return new ColorAnimation(this.keyframes);
    }
}
