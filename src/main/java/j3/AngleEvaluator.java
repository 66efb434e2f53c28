/*
 * Interpolates an angle for animations along the shorter arc, so a change of more than 180 degrees
 * turns the other way, and reduces the result with the remainder by 360.
 */
package j3;

import android.animation.TypeEvaluator;

/**
 * 角度动画计算器
 */
public class AngleEvaluator implements TypeEvaluator<Number> {
    public static final AngleEvaluator INSTANCE = new AngleEvaluator();

    @Override
    public Float evaluate(float fraction, Number startAngle, Number endAngle) {
        float result;

        float start = startAngle.floatValue();
        float delta = endAngle.floatValue() - start;

        // From 350 to 10 the delta is -340, which becomes 20, so at fraction 0.5 the result is 360
        // and the remainder brings it to 0.
        if (delta > 180) {
            delta = delta - 360;
        } else if (delta < -180) {
            delta = 360 + delta;
        }
        result = start + delta * fraction;

        result = result % 360;
        return result;
    }
}
