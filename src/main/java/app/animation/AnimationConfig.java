/*
 * Immutable holder of animation parameters: two interpolators, a start and end scale, a color
 * array, a pivot, a duration, repeat settings and an offset, all assigned once by the constructor
 * and read through public final fields.
 */
package app.animation;

import android.view.animation.Interpolator;

/**
 * 动画配置
 */
public class AnimationConfig {

    /**
     * 透明度变化插值器
     */
    public final Interpolator alphaInterpolator;

    /**
     * 缩放大小变化插值器
     */
    public final Interpolator scaleInterpolator;

    /**
     * 缩放起点
     */
    public final float startScale;

    /**
     * Final fixes only the reference; the array is stored as passed, so a caller's later changes
     * to its elements show through here.
     */
    public final int[] colors;

    /**
     * 缩放最大值
     */
    public final float endScale;

    public final float pivotX;

    /**
     * 动画持续时间
     */
    public final int duration;

    public final int repeatCount;

    public final int offsetX;

    public final int repeatMode;

    public AnimationConfig(Interpolator alphaInterpolator, Interpolator scaleInterpolator,
            float startScale, int[] colors, float endScale, float pivotX,
            int duration, int repeatCount, int offsetX, int repeatMode) {
        this.alphaInterpolator = alphaInterpolator;
        this.scaleInterpolator = scaleInterpolator;
        this.startScale = startScale;
        this.colors = colors;
        this.endScale = endScale;
        this.pivotX = pivotX;
        this.duration = duration;
        this.repeatCount = repeatCount;
        this.offsetX = offsetX;
        this.repeatMode = repeatMode;
    }
}
