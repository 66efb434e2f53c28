/*
 * Holds the settings for one animation: two interpolators, a duration, colors, start and end
 * values, repeat count and mode, flags and an order value. The constructor sets each public final
 * field once from its argument.
 */
package app.animation2;

import android.view.animation.Interpolator;

/**
 * 插值器定义
 */
public class InterpolatorSpec {

    public final Interpolator primaryInterpolator;
    public final Interpolator secondaryInterpolator;
    public final float duration;
    public final int[] colors;
    public final float startValue;
    public final float endValue;
    public final int repeatCount;
    public final int repeatMode;
    public final int flags;
    public final int order;

    public InterpolatorSpec(Interpolator primaryInterpolator,
                            Interpolator secondaryInterpolator,
                            float duration,
                            int[] colors,
                            float startValue,
                            float endValue,
                            int repeatCount,
                            int repeatMode,
                            int flags,
                            int order) {
        this.primaryInterpolator = primaryInterpolator;
        this.secondaryInterpolator = secondaryInterpolator;
        this.duration = duration;
        // The caller's array reference is kept, not copied, so later changes to that array show
        // through this field.
        this.colors = colors;
        this.startValue = startValue;
        this.endValue = endValue;
        this.repeatCount = repeatCount;
        this.repeatMode = repeatMode;
        this.flags = flags;
        this.order = order;
    }
}
