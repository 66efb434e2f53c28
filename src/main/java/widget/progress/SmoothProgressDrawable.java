/*
 * Concrete progress drawable with colors and corner radius fixed at construction, an 800 ms
 * decelerating animation, and setters that recolor and redraw.
 */
package widget.progress;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class SmoothProgressDrawable extends BaseSmoothProgressDrawable {

    public float cornerRadius;
    public int backgroundColor;
    public int progressColor;
    public static final long ANIMATION_DURATION = 800L;

    public SmoothProgressDrawable(float cornerRadius, int backgroundColor, int progressColor) {
        this.cornerRadius = cornerRadius;
        this.backgroundColor = backgroundColor;
        this.progressColor = progressColor;
    }

    @Override
    public long getAnimationDuration() {
        return ANIMATION_DURATION;
    }


    /**
     * Path radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
     * the top corners are rounded and the bottom ones stay square.
     */
    @Override
    public float[] getCornerRadii() {
        return new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0};
    }

    @Override
    public int getProgressColor() {
        return progressColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // A new interpolator is built on each call, which means once per animated setProgress.
        return new DecelerateInterpolator();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidateSelf();
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidateSelf();
    }
}
