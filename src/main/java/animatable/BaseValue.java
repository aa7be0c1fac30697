/*
 * Shared base for keyframe-backed animatable values: it stores the list as given, returns it
 * unchanged and decides whether the value is static. Each subclass only chooses its Animation
 * type.
 */
package animatable;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class BaseValue implements AnimatableValue {
    public final List keyframes;

    // Wraps a single value in one keyframe.
    public BaseValue(Object obj) {
        this(Collections.singletonList(new Keyframe(obj)));
    }

    public BaseValue(List list) {
        this.keyframes = list;
    }

    @Override
    public abstract BaseKeyframeAnimation createAnimation();

    @Override
    public List<Keyframe> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // An empty list or a single static keyframe counts as static; e.g. two keyframes are never
        // static, whatever they hold.
        return this.keyframes.isEmpty() || (this.keyframes.size() == 1 && ((Keyframe) this.keyframes.get(0)).isStatic());
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        // An empty list prints as an empty string rather than values=[].
        if(!this.keyframes.isEmpty()) {
            builder.append("values=");
            builder.append(Arrays.toString(this.keyframes.toArray()));
        }
        return builder.toString();
    }
}
