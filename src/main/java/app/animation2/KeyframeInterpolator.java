/*
 * Maps an input onto a piecewise-linear curve through evenly spaced keyframe values, with inputs
 * at or outside 0 and 1 clamped.
 */
package app.animation2;

import android.view.animation.Interpolator;

/**
 * 关键帧插值
 */
public abstract class KeyframeInterpolator implements Interpolator {

    public final float[] keyframes;
    public final float step;

    public KeyframeInterpolator(float[] keyframes) {
        this.keyframes = keyframes;
        this.step = 1.0f / (keyframes.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Capping at length minus two keeps the last segment for inputs near 1. Example: five
        // keyframes with input 0.6 give index 2 and weight 0.4.
        int index = Math.min((int) (input * (keyframes.length - 1)), keyframes.length - 2);
        float stepInterval = step;
        float quantity = index * stepInterval;
        float diff = input - quantity;
        float weight = diff / stepInterval;

        float dx = keyframes[index + 1] - keyframes[index];
        return keyframes[index] + weight * dx;
    }
}
