/*
 * Animates a single hump: the output rises from zero to the full end-minus-start difference and
 * back, then stays at zero for the rest of the run.
 */
package unnamed;

import android.animation.TypeEvaluator;

public class SineEvaluator implements TypeEvaluator {
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction, (Number) startValue, (Number) endValue);
    }

    public Number interpolate(float fraction, Number startValue, Number endValue) {
        // Fraction 0.25 gives sin(π/2) = 1, the full difference; fraction 0.75 gives -1, which max
        // clamps to 0.
        double result = Math.sin(fraction * Math.PI * 2.0);
        double scale = Math.max(0, result);
        double diff = endValue.floatValue() - startValue.floatValue();
        return scale * diff;
    }
}
