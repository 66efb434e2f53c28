/*
 * Maps input in 0..1 through evenly spaced sample values, interpolating linearly between the two
 * samples around the input.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * 自定义插值器基类
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    /**
     * 自定义插值器每一段计算值
     */
    public final float[] values;

    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Needs at least two values; with one, the division gives an infinite step.
        step = 1 / ((float) (values.length - 1));
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }

        if (input <= 0f) {
            return 0f;
        }

        // With five values step is 0.25; input 0.6 gives position 2 and fraction 0.4, so values[2]
        // + 0.4*(values[3]-values[2]); the min keeps position+1 inside the array.
        int position = Math.min((int) ((values.length - 1) * input), values.length - 2);

        float quantized = position * step;

        return values[position] + ((input - quantized) / step) * (values[position + 1] - values[position]);
    }

}
