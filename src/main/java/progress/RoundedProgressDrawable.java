/*
 * Concrete progress bar drawable with uniformly rounded corners, an 800 ms decelerating animation
 * and colours that can be changed after creation.
 */
package progress;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class RoundedProgressDrawable extends SmoothProgressDrawable {
    public static final long DURATION = 800;
    public float cornerRadius;
    public int foregroundColor;
    public int backgroundColor;

    public RoundedProgressDrawable(float cornerRadius, int foregroundColor, int backgroundColor) {
        this.cornerRadius = cornerRadius;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public long getDuration() {
        return DURATION;
    }

    @Override
    public int getForegroundColor() {
        return foregroundColor;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        // A new interpolator per call; the base class asks for it once per animated setProgress.
        return new DecelerateInterpolator();
    }

    /**
     * Path.addRoundRect takes x and y radii for each of the four corners, so the same radius is
     * repeated eight times.
     */
    @Override
    public float[] getCornerRadii() {
        return new float[]{
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
        };
    }

    /**
     * Invalidates so the next draw, which reads the colour through getForegroundColor, repaints
     * with it.
     */
    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
        invalidateSelf();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidateSelf();
    }
}
