/*
 * Animates a position as two independent ScalarValue tracks, one for x and one for y, and combines
 * them into a SplitPathAnimation. The value is static only when both tracks are.
 */
package animatable;

import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.SplitDimensionPathKeyframeAnimation;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class SplitPathValue implements AnimatableValue {
    public final ScalarValue xValue;
    public final ScalarValue yValue;

    public SplitPathValue(ScalarValue xValue, ScalarValue yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }

    @Override
    public BaseKeyframeAnimation createAnimation() {
        return new SplitDimensionPathKeyframeAnimation(this.xValue.createAnimation(), this.yValue.createAnimation());
    }

    @Override
    public List<Keyframe> getKeyframes() {
        // There is no single keyframe list to return, so callers must read xValue and yValue
        // instead.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public boolean isStatic() {
        return this.xValue.isStatic() && this.yValue.isStatic();
    }
}
